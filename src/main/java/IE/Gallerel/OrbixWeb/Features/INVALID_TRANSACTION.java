/*
 * CORBA system exception whose message is the fixed id string
 * "CORBA::StExcep::INVALID_TRANSACTION". The no-argument form uses minor 0 and COMPLETED_MAYBE and
 * leaves _id and _detail null. The other constructors also set _id, and only the three-argument
 * one stores the caller's detail.
 */
package IE.Gallerel.OrbixWeb.Features;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.SystemException;

public class INVALID_TRANSACTION
     extends org.omg.CORBA.SystemException 
{
     String _id;
     String _detail;
     public INVALID_TRANSACTION ()
     { 
       super("CORBA::StExcep::INVALID_TRANSACTION",
             0, CompletionStatus.COMPLETED_MAYBE); 
     }
     public INVALID_TRANSACTION (int minor, CompletionStatus compl_status)
     { 
       super("CORBA::StExcep::INVALID_TRANSACTION",
             minor, compl_status); 
       _id = "CORBA::StExcep::INVALID_TRANSACTION";
     }
     public INVALID_TRANSACTION (String detail, int minor, CompletionStatus compl_status)
     { 
       super("CORBA::StExcep::INVALID_TRANSACTION",
             minor, compl_status);
       _id = "CORBA::StExcep::INVALID_TRANSACTION";
       _detail = detail;
     } 
     /**
      * Returns this object typed as its SystemException supertype.
      */
     public SystemException toSystemException()
     {	return (SystemException) this; }
}
