/*
 * Holds at most one exception for a call; clear resets it to null.
 */
package IE.Gallerel.OrbixWeb.CORBA;

public class Environment extends org.omg.CORBA.Environment {
    public void clear() {
	_ex = null;
    }

    public Exception exception() {
	return _ex;
    }

    public void exception(Exception ex) {
	_ex = ex;
    }

    private Exception _ex;
}
