/*
 * CORBA system exception for filter suppression. Constructors that omit them default the message
 * to "Filter Suppressed", the minor code to 0 and the completion status to COMPLETED_MAYBE.
 */
package IE.Gallerel.OrbixWeb.Features;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.SystemException;

////////////////////////////////////////////////////
// Filters
//

public class FILTER_SUPPRESS extends org.omg.CORBA.SystemException 
{
  public FILTER_SUPPRESS()
  { super ("Filter Suppressed", 0, CompletionStatus.COMPLETED_MAYBE);}	

  public FILTER_SUPPRESS(String reason)
  { super (reason, 0, CompletionStatus.COMPLETED_MAYBE);}	

  public FILTER_SUPPRESS(int minor, CompletionStatus compl_status)
  { super ("Filter Suppressed", minor, compl_status);}

  public FILTER_SUPPRESS(String reason, int minor, CompletionStatus compl_status)
  { super (reason, minor, compl_status);}

  /**
   * Returns this same object typed as its SystemException supertype, not a copy.
   */
  public SystemException toSystemException()
      {return (SystemException) this;}

}
