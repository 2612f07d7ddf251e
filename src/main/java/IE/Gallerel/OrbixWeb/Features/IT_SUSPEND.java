/*
 * CORBA system exception whose message is the fixed id "CORBA::StExcep::IT_SUSPEND". The
 * no-argument form uses minor 0 and COMPLETED_MAYBE and leaves _id and _detail null. The other
 * constructors set _id, and only the three-argument one also stores detail.
 */
package IE.Gallerel.OrbixWeb.Features;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.SystemException;

public class IT_SUSPEND
     extends org.omg.CORBA.SystemException 
{
     String _id;
     String _detail;
     public IT_SUSPEND ()
     { 
       super("CORBA::StExcep::IT_SUSPEND",
             0, CompletionStatus.COMPLETED_MAYBE); 
     }
     public IT_SUSPEND (int minor, CompletionStatus compl_status)
     { 
       super("CORBA::StExcep::IT_SUSPEND",
             minor, compl_status); 
       _id = "CORBA::StExcep::IT_SUSPEND";
     }
     public IT_SUSPEND (String detail, int minor, CompletionStatus compl_status)
     { 
       super("CORBA::StExcep::IT_SUSPEND",
             minor, compl_status);
       _id = "CORBA::StExcep::IT_SUSPEND";
       _detail = detail;
     } 
     public SystemException toSystemException()
     {	return (SystemException) this; }
}
