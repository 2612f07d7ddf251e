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
 * This class extends <code>org.omg.CORBA.SystemException</code> by adding in
 * the ability to use static helper methods to create and throw exceptions.
 * These use the <code>IE.Gallerel.OrbixWeb.CORBA.ErrorMsgs</code> class to provide
 * exception text.
 * <br><br>
 * The class can be used in two ways. It is used by all
 * <code>throw_..._Exception</code> methods defined below, but can also be
 * used to create exceptions when:
 * <br><br><pre><code>
 *  {@literal throw} new DJException( 12001 , CompletionStatus.COMPLETED_MAYBE );
 * </code></pre>
 * 
 * <br>If used in this manner, the remainder of the OrbixWeb message will not
 * be included.
 */

public final class DJException extends SystemException {
/**
 * Create a new exception with a minor code of 0 and a
 * <code>CompletionStatus</code> of <code>COMPLETED_MAYBE</code>.
 */
public DJException() {
	// No reason text is attached. Use the static throw methods when the ErrorMsgs text is wanted.
	super(null,0,CompletionStatus.COMPLETED_MAYBE);
}
/**
 * Create a new exception with the specified minor code and completion status.
 * 
 * @param new_minor
 * <code>int</code> value denoting the minor code in the
 * <code>SystemException</code> that is to be created.
 * @param completed
 * the completion status.
 */
public DJException(int new_minor, CompletionStatus completed) {
	super(null,new_minor,completed);
}
/**
 * Create a new exception with the specified reason and a minor code of 0.
 * 
 * @param reason
 * a message with information about the reason for the exception.
 */
public DJException(String reason) {
	super(reason,0,CompletionStatus.COMPLETED_MAYBE);
}
/**
 * Create a new exception with the specified reason and minor code.
 * 
 * @param reason
 * a message with information about the reason for the exception.
 * @param minor
 * <code>int</code> value denoting the minor code in the
 * <code>SystemException</code> that is to be created.
 * @param completed
 * the completion status.
 */
public DJException(String reason, int minor, CompletionStatus completed) {
	super(reason, minor, completed);
}
/**
 * Looks up the ErrorMsgs text for errorcode, with param available to that text. A code with no
 * text falls back to the general message for 12001, so an unknown code still produces a message.
 */
private static String getMessage( int errorcode, String param ) {
	String message = ErrorMsgs.getMessage( errorcode, param );
	if (message == null)
		message = ErrorMsgs.getMessage( 12001, null );	/* fallback */
	return message;
}
/**
 * Use this method to throw a
 * <code>CORBA.BAD_CONTEXT</code>
 * exception.
 * The completion status is set to
 * <code>COMPLETED_NO</code>.
 * 
 * @param minor
 * <code>int</code> value denoting the minor code that is to appear in the
 * new exception.
 * <br>Please note that this also allows you to specify an ErrorMsgs code.
 * @param param
 * a <code>String</code> that can be referenced within the ErrorMsgs text.
 * 
 * @exception SystemException
 */
public static void throw_BAD_CONTEXT_Exception( int minor, String param )
		throws SystemException {
	// The minor code is also the ErrorMsgs lookup code, so one number picks both the message and
	// the minor code of the thrown exception.
	String message = DJException.getMessage( minor, param );
	// This never returns normally. Callers rely on that, for example by following a null check
	// with code that assumes a non-null value.
	throw new BAD_CONTEXT( message, minor, CompletionStatus.COMPLETED_NO );
}
/**
 * Use this method to throw a
 * <code>CORBA.BAD_OPERATION</code>
 * exception.
 * The completion status is set to
 * <code>COMPLETED_NO</code>.
 * 
 * @param minor
 * <code>int</code> value denoting the minor code that is to appear in the
 * new exception.
 * <br>Please note that this also allows you to specify an ErrorMsgs code.
 * @param param
 * a <code>String</code> that can be referenced within the ErrorMsgs text.
 * 
 * @exception SystemException
 */
public static void throw_BAD_OPERATION_Exception( int minor, String param )
		throws SystemException {
	String message = DJException.getMessage( minor, param );
	// COMPLETED_NO, as in every throw method here, reports that the request had no effect before
	// it failed.
	throw new BAD_OPERATION(message,minor,CompletionStatus.COMPLETED_NO);
}
/**
 * Use this method to throw a
 * <code>CORBA.BAD_PARAM</code>
 * exception.
 * The completion status is set to
 * <code>COMPLETED_NO</code>.
 * 
 * @param minor
 * <code>int</code> value denoting the minor code that is to appear in the
 * new exception.
 * <br>Please note that this also allows you to specify an ErrorMsgs code.
 * @param param
 * a <code>String</code> that can be referenced within the ErrorMsgs text.
 * 
 * @exception SystemException
 */
public static void throw_BAD_PARAM_Exception( int minor, String param )
		throws SystemException {
	String message = DJException.getMessage( minor, param );
	// Used for unknown class names in findClass and for null or missing input in update and
	// updateMarker.
	throw new BAD_PARAM(message, minor, CompletionStatus.COMPLETED_NO);
}
/**
 * Use this method to throw a
 * <code>CORBA.INTERNAL</code>
 * exception.
 * The completion status is set to
 * <code>COMPLETED_NO</code>.
 * 
 * @param minor
 * <code>int</code> value denoting the minor code that is to appear in the
 * new exception.
 * <br>Please note that this also allows you to specify an ErrorMsgs code.
 * @param param
 * a <code>String</code> that can be referenced within the ErrorMsgs text.
 * 
 * @exception SystemException
 */
public static void throw_INTERNAL_Exception( int minor, String param )
		throws SystemException {
	String message = DJException.getMessage( minor, param );
	throw new INTERNAL( message, minor, CompletionStatus.COMPLETED_NO);
}
/**
 * Use this method to throw a
 * <code>CORBA.NO_IMPLEMENT</code>
 * exception.
 * The completion status is set to
 * <code>COMPLETED_NO</code>.
 * 
 * @param minor
 * <code>int</code> value denoting the minor code that is to appear in the
 * new exception.
 * <br>Please note that this also allows you to specify an ErrorMsgs code.
 * @param param
 * a <code>String</code> that can be referenced within the ErrorMsgs text.
 * 
 * @exception SystemException
 */
public static void throw_NO_IMPLEMENT_Exception( int minor, String param )
		throws SystemException {
	String message = DJException.getMessage( minor, param );
	throw new NO_IMPLEMENT(message, minor, CompletionStatus.COMPLETED_NO);
}
/**
 * Use this method to throw a
 * <code>CORBA.NO_PERMISSION</code>
 * exception.
 * The completion status is set to
 * <code>COMPLETED_NO</code>.
 * 
 * @param minor
 * <code>int</code> value denoting the minor code that is to appear in the
 * new exception.
 * <br>Please note that this also allows you to specify an ErrorMsgs code.
 * @param param
 * a <code>String</code> that can be referenced within the ErrorMsgs text.
 * 
 * @exception SystemException
 */
public static void throw_NO_PERMISSION_Exception( int minor, String param )
		throws SystemException {
	String message = DJException.getMessage( minor, param );
	throw new NO_PERMISSION(message,minor,CompletionStatus.COMPLETED_NO);
}
}
