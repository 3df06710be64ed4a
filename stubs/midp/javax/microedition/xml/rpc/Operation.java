// Stand-in for JSR-172's javax.microedition.xml.rpc.Operation: a document/literal SOAP 1.1 call
// over HTTP POST (MIDP HttpConnection), the answer read with SAX into the output element's shape.
package javax.microedition.xml.rpc;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.xml.namespace.QName;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.Stub;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class Operation {

	public static final String SOAPACTION_URI_PROPERTY = "javax.xml.rpc.soap.http.soapaction.uri";

	private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String XSI_NS = "http://www.w3.org/2001/XMLSchema-instance";

	private final Element input;
	private final Element output;
	private final Hashtable properties = new Hashtable();

	protected Operation(Element input, Element output) {
		this.input = input;
		this.output = output;
	}

	public static Operation newInstance(QName name, Element input, Element output) {
		return new Operation(input, output);
	}

	public void setProperty(String name, String value) {
		if (name == null || value == null) {
			throw new IllegalArgumentException("null property");
		}
		properties.put(name, value);
	}

	/**
	 * Sends the input element built from params (an Object[] for a complex type) to the endpoint
	 * address property and returns the answer: Object[] for a complex type, String or Integer for
	 * a simple one. Faults, HTTP errors and unreadable answers raise JAXRPCException.
	 */
	public Object invoke(Object params) throws JAXRPCException {
		String endpoint = (String) properties.get(Stub.ENDPOINT_ADDRESS_PROPERTY);
		if (endpoint == null) {
			throw new JAXRPCException("No endpoint address");
		}
		HttpConnection http = null;
		InputStream in = null;
		try {
			StringBuffer xml = new StringBuffer("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"")
					.append(SOAP_NS).append("\" xmlns:xsi=\"").append(XSI_NS).append("\"><soap:Body>");
			if (input != null) {
				write(xml, input, params, "");
			}
			xml.append("</soap:Body></soap:Envelope>");
			byte[] request = xml.toString().getBytes("UTF-8");

			http = (HttpConnection) Connector.open(endpoint);
			http.setRequestMethod(HttpConnection.POST);
			http.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			String action = (String) properties.get(SOAPACTION_URI_PROPERTY);
			http.setRequestProperty("SOAPAction", "\"" + (action == null ? "" : action) + "\"");
			OutputStream out = http.openOutputStream();
			out.write(request);
			out.close();

			int code = http.getResponseCode();
			Node result = null;
			try {
				in = http.openInputStream();
				Node body = parse(in).child("Envelope").child("Body");
				result = body.children.isEmpty() ? null : (Node) body.children.elementAt(0);
			} catch (Exception e) {
				if (code == HttpConnection.HTTP_OK) {
					throw new JAXRPCException("Unreadable SOAP answer: " + e, e);
				}
			}
			if (result != null && result.name.equals("Fault")) {
				throw new JAXRPCException("SOAP fault " + result.child("faultcode").text + ": " + result.child("faultstring").text);
			}
			if (code != HttpConnection.HTTP_OK) {
				throw new JAXRPCException("HTTP " + code + " " + http.getResponseMessage());
			}
			if (output == null) {
				return null;
			}
			if (result == null || !result.name.equals(output.name.getLocalPart())) {
				throw new JAXRPCException("Expected " + output.name.getLocalPart() + " in the SOAP answer");
			}
			return read(output.contentType, result);
		} catch (JAXRPCException e) {
			throw e;
		} catch (Exception e) {
			throw new JAXRPCException(e.toString(), e);
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (http != null) {
					http.close();
				}
			} catch (Exception e) {
				// already closed
			}
		}
	}

	private static void write(StringBuffer xml, Element e, Object value, String parentNs) {
		String ns = e.name.getNamespaceURI();
		String tag = e.name.getLocalPart();
		xml.append('<').append(tag);
		if (!ns.equals(parentNs)) {
			xml.append(" xmlns=\"").append(escape(ns)).append('"');
		}
		if (value == null) {
			xml.append(" xsi:nil=\"true\"/>");
			return;
		}
		xml.append('>');
		if (e.contentType instanceof ComplexType) {
			Element[] parts = ((ComplexType) e.contentType).elements;
			Object[] values = (Object[]) value;
			for (int i = 0; i < parts.length; i++) {
				write(xml, parts[i], values[i], ns);
			}
		} else {
			xml.append(escape(value.toString()));
		}
		xml.append("</").append(tag).append('>');
	}

	private static String escape(String s) {
		StringBuffer b = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '&') {
				b.append("&amp;");
			} else if (c == '<') {
				b.append("&lt;");
			} else if (c == '>') {
				b.append("&gt;");
			} else if (c == '"') {
				b.append("&quot;");
			} else {
				b.append(c);
			}
		}
		return b.toString();
	}

	private static Object read(Type type, Node node) {
		if (node.nil) {
			return null;
		}
		if (type instanceof ComplexType) {
			Element[] parts = ((ComplexType) type).elements;
			Object[] values = new Object[parts.length];
			for (int i = 0; i < parts.length; i++) {
				Node child = node.find(parts[i].name.getLocalPart());
				values[i] = child == null ? null : read(parts[i].contentType, child);
			}
			return values;
		}
		String text = node.text.toString();
		return type == Type.INT ? (Object) Integer.valueOf(text.trim()) : text;
	}

	private static Node parse(InputStream in) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		try {
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (Exception e) {
			// not every parser knows this feature
		}
		final Node root = new Node(null, "");
		factory.newSAXParser().parse(in, new DefaultHandler() {
			private Node current = root;

			public void startElement(String uri, String localName, String qName, Attributes atts) {
				Node n = new Node(current, localName);
				n.nil = "true".equals(atts.getValue(XSI_NS, "nil"));
				current.children.addElement(n);
				current = n;
			}

			public void endElement(String uri, String localName, String qName) {
				current = current.parent;
			}

			public void characters(char[] ch, int start, int length) {
				current.text.append(ch, start, length);
			}
		});
		return root;
	}

	/** An element of the answer: local name, text and child elements. */
	static final class Node {
		final Node parent;
		final String name;
		final Vector children = new Vector();
		final StringBuffer text = new StringBuffer();
		boolean nil;

		Node(Node parent, String name) {
			this.parent = parent;
			this.name = name;
		}

		Node find(String childName) {
			for (int i = 0; i < children.size(); i++) {
				Node n = (Node) children.elementAt(i);
				if (n.name.equals(childName)) {
					return n;
				}
			}
			return null;
		}

		Node child(String childName) throws JAXRPCException {
			Node n = find(childName);
			if (n == null) {
				throw new JAXRPCException("No " + childName + " in the SOAP answer");
			}
			return n;
		}
	}
}
