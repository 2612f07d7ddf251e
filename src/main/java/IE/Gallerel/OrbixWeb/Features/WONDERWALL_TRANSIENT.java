/*
 * A CORBA SystemException whose constructors fill in any argument left out: the message defaults
 * to "Wonderwall Transient", the minor code to 0 and the completion status to COMPLETED_MAYBE.
 * toSystemException returns the instance itself.
 */
package IE.Gallerel.OrbixWeb.Features;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.SystemException;

public class WONDERWALL_TRANSIENT extends SystemException {

	public WONDERWALL_TRANSIENT() {
		super("Wonderwall Transient", 0, CompletionStatus.COMPLETED_MAYBE);
	}
	public WONDERWALL_TRANSIENT(String message) {
		super(message, 0, CompletionStatus.COMPLETED_MAYBE);
	}
	public WONDERWALL_TRANSIENT(int reason, CompletionStatus completionStatus) {
		super("Wonderwall Transient", reason, completionStatus);
	}

	public WONDERWALL_TRANSIENT(String message, int reason, CompletionStatus completionStatus){
		super(message, reason, completionStatus);
	}

	public SystemException toSystemException() {
		return this;
	}

}
