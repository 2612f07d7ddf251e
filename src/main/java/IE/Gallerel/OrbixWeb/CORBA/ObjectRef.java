package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Features.LoaderClass;
import IE.Gallerel.OrbixWeb.Features.Stringable;
import IE.Gallerel.OrbixWeb.IIOP.IOR;

/**
 * The general superclass of all client objects which can be
 * stringified.
 */
public interface ObjectRef 
     extends org.omg.CORBA.Object, Stringable {

    /** A PING signal is sent to the target.

        Throws an exception if the host is

        - not running, or

        - no channel can be established.
    */ 
    public void _IT_PING();

    /** returns the IOR for this Object */
    public IOR _getIOR() ;

    /** checks for existing connection */
    public boolean _hasValidOpenChannel();

    /** If isRemote() returns true, returns the name of the host on 
     * which this Object's implementation resides. If isRemote() returns
     * false, returns null.
     */
    public  String _host();

    /** Returns the CORBA identifier for this Object.
     * <pre>
     *   The string returned by idif is of the form: 
     * 
     *   ID: <interface>:<import location>:<marker>:<id>:<implementation>
     * </pre> 
     * The <id> field is always empty.
     */
    public  String _id() ;

    /** If ObjectRef is not remote, or if it is remote but is represented in
     * this OrbixWeb process, returns the name of the implementation
     * code for this Object. If it is remote and is not represented in
     * this OrbixWeb process, returns null.
     */
    public  String _implementation();

    /** Returns the host where this Object was created. */
    public String _interfaceHost();
    
    /** Returns the name of the implementation code specified at the time 
     * this Object was created.
     */
    public String _interfaceImplementation();

    /** Returns the creation <marker> specified at the time this Object was
     * created .
     */
    public String _interfaceMarker();

    /** Returns true if the receiver's implementation reside in OrbixWeb Daemon.
     */
    public boolean _isRemote();

    /** Loader pointer */
    public LoaderClass _loader();

    /** Returns the marker string indicating how this object was created
     *
     * @see IE.Gallerel.OrbixWeb.Features.Stringable
     */
    public  String _marker();
    
    /** The boolean value returned indicates whether or not the marker
     * was changed successfully.
     *
     * @see IE.Gallerel.OrbixWeb.Features.Stringable
     *
     */
    public boolean _marker(String marker);

    /**
     * Reference is binded to this name
     * If null then no name.
     */
    public String _name();

    /** Returns a string representation of this Object.
     *
     * @see IE.Gallerel.OrbixWeb.Features.Stringable
     */
    public  String _object_to_string();
    
    /**
     * Overload of _object_to_string taking the kind of reference to give:
     * _CORBA.IT_INTEROPERABLE_OR_KIND for an IOR, _CORBA.IT_ORBIX_OR_KIND for an Orbix reference.
     */
    public  String _object_to_string(int kind);
    
    /**
     * Return the orb of this object
     */
    public ORB _orb();

    /** If isRemote() returns true, returns the host port number to 
     * which this Object can be addressed. If isRemote() 
     * returns false, returns 0.
     */
    public int _port();

    /**
     * This save method must be called in order for the _object_to_string()
     * and _orb methods to work.
     *
     * @see IE.Gallerel.OrbixWeb.Features.Stringable
     */
    public void _save();

    /**
     * sets ior for this objectref.
     * used by _bind to save copy of bound object reference.
     */
    public void _setIOR(IOR ior) ;

    /**
     * Shorter text form, alongside the full toString.
     */
    public  String toShortString();

    public String toString();
}
