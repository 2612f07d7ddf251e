package IE.Gallerel.OrbixWeb.CORBA;

import org.omg.CORBA.CompletionStatus;

/**
 * This class is used to store exception details for throwing.
 * There are two types of exception details, one for user 
 * exceptions and one for system exceptions.
 */
public class exceptionDetails
{
    private boolean	_isUserException;
    private String      _className;
    private String      _exceptId;
    private int		_minor;
    private CompletionStatus	_status;
    private String	_reason;

    // ------------------------------------------------------------------
    // Public member methods
    //

    /**
     * Default no arg constructor
     */
    public exceptionDetails()
    {
	// empty
    }

    /**
     * Constructor for System Exception
     */
    public exceptionDetails(String clazz, int minor, CompletionStatus status, String reason)
    {
        // System-exception details leave _exceptId null, so exceptId() returns null for them.
        this._className = clazz;
	this._minor = minor;
	this._status = status;
	this._isUserException = false;
	this._reason = reason;
    }

    /**
     * Constructor for User Exception
     */
    public exceptionDetails(String clazz, String id)
    {
        // User-exception details leave _minor at 0 and _status and _reason null; only className()
        // and exceptId() carry data.
        _isUserException = true;
        _exceptId = id;
        _className = clazz;
    }

    /**
     * Get class name
     */
    public String className()
    {
        return _className;
    }

    /**
     * Get except id
     */
    public String exceptId()
    {
        return _exceptId;
    }

    /**
     * Return true if user exception otherwise false.
     */
    public boolean isUserException()
    {
        // Callers should branch on this before reading the other accessors, since each constructor
        // fills only its own fields.
        return _isUserException;
    }

    /**
     * Get minor
     */
    public int minor()
    {
        return _minor;
    }

    /**
     * Get reason
     */
    public String reason()
    {
        return _reason;
    }

    /**
     * Get completion status
     */
    public CompletionStatus status()
    {
        return _status;
    }

}
