package IE.Gallerel.OrbixWeb.CORBA;

import org.omg.CORBA.CompletionStatus;

/** exceptionDetails is a 'helper' class which is used to pass exception classname, Id and
    type (userException or systemException) during exception processing.
*/
public class exceptionDetails {
    private boolean 	_isUserException;
    private String  	_className;
    private String	_exceptId;
    private int		_minor;
    private CompletionStatus _status;
    private String	_reason;

    /**
     * All fields keep their defaults: not a user exception, minor 0, and null strings and status.
     */
    public exceptionDetails () 
    {
    }

    /**
     * Minor, status and reason are left unset for user exceptions.
     */
    public exceptionDetails (String classname, String exceptId) 
    { // constructor for user exceptions
      _isUserException = true;
      _exceptId	= exceptId;
      _className 	= classname;
    }

    /**
     * exceptId stays null for system exceptions.
     */
    public exceptionDetails (String classname, int minor, CompletionStatus status, String reason) 
    { // constructor for system exceptions
      _className 	= classname;
      _minor		= minor;
      _status		= status;
      _isUserException = false;
      _reason		= reason;
    }

    public String className() 
    {
      return _className;
    }

    public String exceptId() 
    {
      return _exceptId;
    }

    public boolean isUserException()
    {
      return _isUserException;
    }
    public int minor()
    {
      return _minor;
    }

    public CompletionStatus status()
    {
      return _status;
    }

    public String reason()
    {
      return _reason;
    }
	
}
