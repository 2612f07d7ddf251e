/*
 * User exception that carries a reason string, passing DivByZeroHelper's repository id up to
 * UserException.
 */
package example;

public final class DivByZero extends org.omg.CORBA.UserException
{
    public String reason;

    /**
     * Leaves reason null; DivByZeroHelper.read uses the other constructor.
     */
    public DivByZero() {
        super(DivByZeroHelper.id());
    }

    public DivByZero(String reason) {
        super(DivByZeroHelper.id());
        this.reason = reason;
    }
}
