/*
 * CORBA TRANSACTION system exception, raised with a minor code and completion status under the
 * name CORBA::StExcep::TRANSACTION.
 */
package IE.Gallerel.OrbixWeb.Features;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.SystemException;

/**
 * System exception reporting a transaction error.
 */

public class TRANSACTION extends SystemException {

    /**
     * Uses minor code 0 and COMPLETED_MAYBE.
     */
    public TRANSACTION() {
        super("CORBA::StExcep::TRANSACTION", 0, CompletionStatus.COMPLETED_MAYBE);
    }

    public TRANSACTION(int minor, CompletionStatus compl_status) {
        super("CORBA::StExcep::TRANSACTION", minor, compl_status);
	_id = "CORBA::StExcep::TRANSACTION";
    }

    public TRANSACTION(String detail, int minor, CompletionStatus compl_status) {
        super("CORBA::StExcep::TRANSACTION", minor, compl_status);
	_id = "CORBA::StExcep::TRANSACTION";
	_detail = detail;
    }

    public SystemException toSystemException() {
        return this;
    }
    
    /**
     * _id is set only by the constructors taking a minor code, _detail only by the one taking a
     * detail string; otherwise both stay null.
     */
    String _id;
    String _detail;
}
