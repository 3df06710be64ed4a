// Stand-in for JSR-172's javax.microedition.xml.rpc.Type (MicroEmulator has no JAX-RPC): the simple types the stubs use.
package javax.microedition.xml.rpc;

public class Type {

	public static final Type INT = new Type();
	public static final Type STRING = new Type();

	Type() {
	}
}
