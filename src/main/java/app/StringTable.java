package app;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * This class holds the texts of this App, read from a KEY=value resource
 *
 */
public final class StringTable {

	/**
	 * Keys map to values, both Strings; a key that appears twice keeps its last value.
	 */
	private Hashtable entries = new Hashtable();

	/**
	 * Load the table of a locale, or the default table when locale is null
	 */
	public static StringTable load(String locale) {

		StringTable table = new StringTable();
		InputStream in = null;
		if (locale != null) {
			in = table.getClass().getResourceAsStream("/strings_" + locale + ".txt");
		}
		if (in == null) {
			in = table.getClass().getResourceAsStream("/strings.txt");
		}
		// With no resource the table stays empty, so get returns every key unchanged.
		if (in == null) {
			return table;
		}

		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[512];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			// The whole input is decoded in one go, so a multi-byte UTF-8 character split across
			// two 512-byte reads stays intact.
			String text = new String(out.toByteArray(), "UTF-8");
			int start = 0;
			while (start < text.length()) {
				int end = text.indexOf('\n', start);
				if (end == -1) {
					end = text.length();
				}
				// trim also removes the '\r' that CRLF line ends leave.
				String line = text.substring(start, end).trim();
				int separator = line.indexOf('=');
				if (separator > 0 && line.charAt(0) != '#') {
					// Only the first '=' splits, so "a=b=c" maps "a" to "b=c".
					table.entries.put(line.substring(0, separator).trim(), line.substring(separator + 1).trim());
				}
				start = end + 1;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				in.close();
			} catch (IOException e) {

			}
		}
		return table;
	}

	/**
	 * Give the text of a key, or the key itself when it is missing
	 */
	public String get(String key) {

		String value = (String) entries.get(key);
		return value != null ? value : key;
	}

}
