/*
 * Holds at most one exception for a call; a new exception replaces any earlier one, and clear
 * resets it to null.
 */
package IE.Gallerel.OrbixWeb.CORBA;

public class Environment extends org.omg.CORBA.Environment {

    private Exception _ex;

    public void exception(Exception except) {
        _ex = except;
    }

    public Exception exception() {
        return _ex;
    }

    public void clear() {
        _ex = null;
    }
}
