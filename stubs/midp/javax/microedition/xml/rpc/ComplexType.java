// Stand-in for JSR-172's javax.microedition.xml.rpc.ComplexType: a sequence of elements.
package javax.microedition.xml.rpc;

public class ComplexType extends Type {

	public Element[] elements;

	public ComplexType() {
	}
}
