package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

final class TextFetcher {

	/**
	 * Reset at the start of each fetch and set true only when readBody reads a body to the end.
	 */
	protected boolean success = false;

	public TextFetcher() {

	}

	protected final synchronized String fetch(final String url) {

		HttpConnection http = null;
		success = false;
		try {
			http = (HttpConnection) Connector.open(url);

		} catch (Exception e) {
			return "Nodata";
		}
		try {
			if (http.getResponseCode() == HttpConnection.HTTP_MOVED_TEMP) {
				String str = http.getHeaderField("Location");
				// A missing Location header makes trim throw, which the outer catch turns into
				// "Nodata".
				System.out.println("Actual URL ??????????: " + str.trim());
				String newStr = decodeUrl(str);
				if (newStr.startsWith("http://")) {
					try {

						http.close();
						http = (HttpConnection) Connector.open(newStr);

					} catch (Exception e) {
						if (http != null) {
							http.close();
						}
						return "Nodata";
					}
					String t = readBody(http);
					if (http != null) {
						http.close();
					}
					return t;

				} else {
					if (http != null) {
						http.close();
					}
					return "Nodata";
				}
			} else if (http.getResponseCode() == HttpConnection.HTTP_OK) {
				String t = readBody(http);
				if (http != null) {
					http.close();
				}

				return t;
			}

			http.close();
			return "Nodata";
		} catch (Exception e) {
			try {
				http.close();
			} catch (IOException ie) {
				ie.printStackTrace();
			}
			return "Nodata";
		}
	}

	/**
	 * Reads byte by byte, one char per byte, using Content-Length when known; returns "Nodata"
	 * when the stream cannot be opened or a read fails, and closes the stream and connection after
	 * a full read.
	 */
	private String readBody(HttpConnection con) {
		try {
			StringBuffer str = new StringBuffer("");
			long l = 0;
			int i;
			InputStream is = null;
			try {

				is = con.openInputStream();

			} catch (IOException ie) {

				if (con != null) {
					con.close();
				}

				return "Nodata";
			}
			try {
				l = con.getLength();

				// With a known length, l reads are made and -1 results are skipped, so a shorter
				// body just ends the text early.
				if (l != -1) {
					for (i = 0; i < l; i++) {
						int ch;
						if ((ch = is.read()) != -1) {
							str.append((char) ch);
						}

					}
				} else {
					int ch;
					while ((ch = is.read()) != -1) {
						is.available();
						str.append((char) ch);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				is.close();
				return "Nodata";
			}

			if (is != null) {
				is.close();
			}
			if (con != null) {
				con.close();
			}
			System.out.println("");
			success = true;
			return str.toString();
		} catch (ConnectionNotFoundException d) {
			d.printStackTrace();
		} catch (SecurityException s) {
			s.printStackTrace();
		} catch (IOException ie) {
			ie.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "Nodata";
	}

	public static synchronized String decodeUrl(String enc) {
		String dec = "";
		try {
			if (enc.startsWith("http://") || enc.startsWith("http://", 2) || enc.startsWith("9999Vserv")) {
				dec = enc;

			} else if (enc.startsWith("http")) {

				if (enc.startsWith("http%") || enc.startsWith("http%", 2)) {
					ByteArrayOutputStream out = new ByteArrayOutputStream(enc.length());

					for (int i = 0; i < enc.length(); i++) {
						char c = enc.charAt(i);
						if (c == '+') {
							out.write(' ');
						} else if (c == '%') {
							int b1 = Character.digit(enc.charAt(++i), 16);
							int b2 = Character.digit(enc.charAt(++i), 16);
							out.write((char) ((b1 << 4) + b2));
						} else {
							out.write(c);
						}
					}
					dec = out.toString();
				}

			} else {

				ByteArrayOutputStream out = new ByteArrayOutputStream(enc.length());

				for (int i = 0; i < enc.length(); i++) {
					char c = enc.charAt(i);
					if (c == '+') {
						out.write(' ');
					} else if (c == '%') {
						int b1 = Character.digit(enc.charAt(++i), 16);
						int b2 = Character.digit(enc.charAt(++i), 16);
						out.write((char) ((b1 << 4) + b2));
					} else {
						out.write(c);
					}
					// keeps the part decoded so far if a later escape is malformed
					dec = out.toString();
				}
			}
		} catch (Exception e) {
			System.out.println("System    ==========Banner ads====================   " + e);
		}
		return dec;
	}
}
