package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.CORBA.ErrorMsgs;

import org.omg.CORBA.BAD_CONTEXT;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.NO_PERMISSION;
import org.omg.CORBA.SystemException;

/**
 *  A specialized subclass of {@link org.omg.CORBA.SystemException}
 * and its relatives which provide OrbixWeb-specific exception messages.
 * Presents several of the standard exception types via a simplified
 * interface.
 */
 public final class DJException extends SystemException
 {
   /**
    * Constructor:  default.  Constructs an SystemException
    * like {@link org.omg.CORBA.SystemException}, but
    * with a {@link org.omg.CORBA.CompletionStatus} of
    * {@link org.omg.CORBA.CompletionStatus#COMPLETED_MAYBE completed_maybe}
    * and <tt>minor</tt> = 0 (no minor code).
    */
   public DJException ()
   {
      super (null,                                  // detail
             0,                                             // minor
             CompletionStatus.COMPLETED_MAYBE	);             // command complete status
   }

     /**
      * Constructor:  creates a <tt>DJException</tt> with minor code <tt>minor</tt>
      * and command completion status <tt>command_status</tt>. <tt>minor</tt>
      * is an enumeration, specifying the exact exception.
      *
      * @param  minor               the minor code.
      * @param  completion_status   CompletionStatus.COMPLETED_NO, CompletionStatus.COMPLETED_YES, or CompletionStatus.COMPLETED_MAYBE
      */
     public DJException (int minor,  CompletionStatus completion_status)
     { 
   super (null,                         // detail
              minor,                                   // minor
              completion_status);                      // command complete status
   }

     /**
 * Constructor:  constructs a <tt>SystemException</tt> with
 * a string detail message <tt>reason</tt>.
     */
    public DJException (String reason)
    {
   super (reason,                                 // detail
     0,                                        // minor
     CompletionStatus.COMPLETED_MAYBE);        // command complete status
    }

    /**
     * Constructor:  constructs a <tt>SystemException</tt> with
     * a detail message <tt>reason</tt>, completion status
     * <tt>comp</tt>, and minor code <tt>minor</tt>.
     */
     public DJException (String reason, 
                          int minor,
                          CompletionStatus comp)
     {
      super (reason,                        // detail
             minor,                         // minor
             comp);                         // command complete
   }

    

   // E x c e p t i o n   t h r o w i n g   m e t h o d s

   /**
     * Throws an <CODE>INTERNAL</CODE> ORB exception
     *
     * @param minor The minor code
     * @param detail The detail message
 * @exception org.omg.CORBA.INTERNAL <code>INTERNAL</code>
     */
   public static void throw_INTERNAL_Exception
      (int minor, String detail)
      throws SystemException
       { 
   // -- Get the text associated with this exception type and minor code --
   String errorMessage = DJException.getMessage (minor, detail);
   throw new INTERNAL (errorMessage, minor, CompletionStatus.COMPLETED_NO);
   }

    /**
     * Throws an <CODE>NO_PERMISSION</CODE> ORB exception
     *
     * @param minor The minor code
     * @param detail The detail message
 * @exception org.omg.CORBA.NO_PERMISSION <code>NO_PERMISSION</code>
     */
   public static void throw_NO_PERMISSION_Exception
      (int minor, String detail)
      throws SystemException
       { 
   // -- Get the text associated with this exception type and minor code --
   String errorMessage = DJException.getMessage (minor, detail);
   throw new NO_PERMISSION (errorMessage, minor, CompletionStatus.COMPLETED_NO);
   }
   
   /**
     * Throws a <CODE>BAD_PARAM</CODE> ORB exception
     *
     * @param minor The minor code
     * @param detail The detail message
 * @exception org.omg.CORBA.BAD_PARAM <code>BAD_PARAM</code>
     */
   public static void throw_BAD_PARAM_Exception
      (int minor, String detail)
      throws SystemException
       { 
   // -- Get the text associated with this exception type and minor code --
   String errorMessage = DJException.getMessage (minor, detail);
   throw new BAD_PARAM (errorMessage, minor, CompletionStatus.COMPLETED_NO);
   }
   
   /**
     * Throws a <CODE>BAD_OPERATION</CODE> ORB exception
     *
     * @param minor The minor code
     * @param detail The detail message
 * @exception org.omg.CORBA.BAD_OPERATION <code>BAD_OPERATION</code>
     */
   public static void throw_BAD_OPERATION_Exception
      (int minor, String detail)
      throws SystemException
       { 
   // -- Get the text associated with this exception type and minor code --
   String errorMessage = DJException.getMessage (minor, detail);
   throw new BAD_OPERATION (errorMessage, minor, CompletionStatus.COMPLETED_NO);
   }
    
   /**
     * Throws a <CODE>NO_IMPLEMENT</CODE> ORB exception
     *
     * @param minor The minor code
     * @param detail The detail message
 * @exception org.omg.CORBA.NO_IMPLEMENT <code>NO_IMPLEMENT</code>
     */
   public static void throw_NO_IMPLEMENT_Exception
      (int minor, String detail)
      throws SystemException
       { 
   // -- Get the text associated with this exception type and minor code --
   String errorMessage = DJException.getMessage (minor, detail);
   throw new NO_IMPLEMENT (errorMessage, minor, CompletionStatus.COMPLETED_NO);
   }
       
   /**
     * Throws a <CODE>BAD_CONTEXT</CODE> ORB exception
     *
     * @param minor The minor code
     * @param detail The detail message
 * @exception org.omg.CORBA.BAD_CONTEXT <code>BAD_CONTEXT</code>
     */
   public static void throw_BAD_CONTEXT_Exception
      (int minor, String detail)
      throws SystemException
       { 
   // -- Get the text associated with this exception type and minor code --
   String errorMessage = DJException.getMessage (minor, detail);
   throw new BAD_CONTEXT (errorMessage, minor, CompletionStatus.COMPLETED_NO);
   }
    
   // P r i v a t e   h e l p e r s

   /**
     * Looks up the message for the minor code, falling back to the
     * message for unrecognised exceptions
     *
     * @param minor The minor code
     * @param detail The detail message
     */
   private static String getMessage(int minor, String detail)
   {
      String errorMessage = ErrorMsgs.getMessage (minor, detail);
      if (errorMessage == null)
          errorMessage = ErrorMsgs.getMessage (12001, null);
      return errorMessage;
   }
}
