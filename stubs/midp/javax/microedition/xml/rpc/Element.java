// Stand-in for JSR-172's javax.microedition.xml.rpc.Element: a named part of a SOAP message.
package javax.microedition.xml.rpc;

import javax.xml.namespace.QName;

public class Element extends Type {

	public final QName name;
	public final Type contentType;

	public Element(QName name, Type type) {
		this.name = name;
		this.contentType = type;
	}
}
