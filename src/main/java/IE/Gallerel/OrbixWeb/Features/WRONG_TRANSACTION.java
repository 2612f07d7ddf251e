package IE.Gallerel.OrbixWeb.Features;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.SystemException;

/** 
* A CORBA System Exception WRONG_TRANSACTION.
*/

public class WRONG_TRANSACTION extends org.omg.CORBA.SystemException {
    /**
     * Minor code 0 and COMPLETED_MAYBE; _id and _detail stay null with this constructor.
     */
    public WRONG_TRANSACTION() {
        super("CORBA::StExcep::WRONG_TRANSACTION",
              0,
              CompletionStatus.COMPLETED_MAYBE);
    }

    /**
     * Constructor with CORBA minor code and completion status
     * @param minor CORBA minor code
     * @param compl_status Completion status.
     */

    public WRONG_TRANSACTION(int minor, CompletionStatus compl_status) {
        
        super("CORBA::StExcep::WRONG_TRANSACTION",minor,compl_status);
        _id    = "CORBA::StExcep::WRONG_TRANSACTION";
    }

    public WRONG_TRANSACTION(String detail, int minor, CompletionStatus compl_status) {
        super("CORBA::StExcep::WRONG_TRANSACTION",minor,compl_status);
        _id    = "CORBA::StExcep::WRONG_TRANSACTION";
        _detail= detail;
    }
    /**
     * Returns this instance itself, which already is a SystemException.
     */
    public  SystemException toSystemException(){
	return this;
    } 
    
    String _id;
    String _detail;

}
