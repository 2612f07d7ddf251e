/*
 * CORBA TRANSACTION_REQUIRED system exception, carrying a minor code and completion status under
 * the name CORBA::StExcep::TRANSACTION_REQUIRED.
 */
package IE.Gallerel.OrbixWeb.Features;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.SystemException;

public class TRANSACTION_REQUIRED extends SystemException {

    /**
     * Minor code 0 and COMPLETED_MAYBE are used when none are given.
     */
    public TRANSACTION_REQUIRED() {
        super("CORBA::StExcep::TRANSACTION_REQUIRED", 0, CompletionStatus.COMPLETED_MAYBE);
    }

    public TRANSACTION_REQUIRED(int minor, CompletionStatus compl_status) {
        super("CORBA::StExcep::TRANSACTION_REQUIRED", minor, compl_status);
	_id = "CORBA::StExcep::TRANSACTION_REQUIRED";
    }

    public TRANSACTION_REQUIRED(String detail, int minor, CompletionStatus compl_status) {
        super("CORBA::StExcep::TRANSACTION_REQUIRED", minor, compl_status);
	_id = "CORBA::StExcep::TRANSACTION_REQUIRED";
	_detail = detail;
    }

    /**
     * Returns this object, as it already is a SystemException.
     */
    public SystemException toSystemException() {
        return this;
    }

    /**
     * Both fields stay null unless a constructor with a minor code sets _id, or the detail
     * constructor sets _detail too.
     */
    String _id;
    String _detail;
}
