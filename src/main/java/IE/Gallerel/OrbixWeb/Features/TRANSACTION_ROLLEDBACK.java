/*
 * CORBA TRANSACTION_ROLLEDBACK system exception, carrying a minor code and completion status under
 * the name CORBA::StExcep::TRANSACTION_ROLLEDBACK.
 */
package IE.Gallerel.OrbixWeb.Features;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.SystemException;

public class TRANSACTION_ROLLEDBACK extends SystemException {

    /**
     * Defaults to minor code 0 with COMPLETED_MAYBE.
     */
    public TRANSACTION_ROLLEDBACK() {
        super("CORBA::StExcep::TRANSACTION_ROLLEDBACK", 0, CompletionStatus.COMPLETED_MAYBE);
    }

    public TRANSACTION_ROLLEDBACK(int minor, CompletionStatus compl_status) {
        super("CORBA::StExcep::TRANSACTION_ROLLEDBACK", minor, compl_status);
	_id = "CORBA::StExcep::TRANSACTION_ROLLEDBACK";
    }

    public TRANSACTION_ROLLEDBACK(String detail, int minor, CompletionStatus compl_status) {
        super("CORBA::StExcep::TRANSACTION_ROLLEDBACK", minor, compl_status);
	_id = "CORBA::StExcep::TRANSACTION_ROLLEDBACK";
	_detail = detail;
    }

    /**
     * Returns itself, since no conversion is needed for a SystemException.
     */
    public SystemException toSystemException() {
        return this;
    }

    /**
     * _id is null after the no-argument constructor, and _detail is null unless the detail string
     * constructor was used.
     */
    String _id;
    String _detail;
}
