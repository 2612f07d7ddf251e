/*
 * Client proxy for a round-robin object group built on Dynamic Invocation. Every method creates a
 * named Request, prepares its return Any, in-arguments and expected user exceptions, blocks in
 * invoke and then decodes the reply. Declared exceptions from addMember, removeMember and
 * getMember are rethrown as their Java types, and other user exceptions come back as MARSHAL. The
 * static _interfaces array is also what the round-robin skeleton returns from _ids.
 */
package IE.Gallerel.OrbixWeb.LoadBalancing;

/** implementation of stub (proxy) for LoadBalancing.RoundRobinObjectGroup interface. */
public class _RoundRobinObjectGroupStub extends org.omg.CORBA.portable.ObjectImpl implements RoundRobinObjectGroup  {

    // dereference the stub.
    public java.lang.Object _deref() {
	// No local implementation object stands behind a stub, hence null.
	return null;
    }



    /** get the ids for this interface . */

    public String[] _ids() {
	return _interfaces;
    }
    /**
     * The most derived id comes first, then ObjectGroup; ObjectImpl's _is_a matches either.
     * _RoundRobinObjectGroupSkeleton reports this same list, which keeps client and server ids
     * identical.
     */
    public static final String[] _interfaces = {
    	"IDL:omg.org/LoadBalancing/RoundRobinObjectGroup:1.0",
    	"IDL:omg.org/LoadBalancing/ObjectGroup:1.0"         };

    /** operation _get_id. */
    public  java.lang.String id( )
    {
        // This matches the "_get_id" branch in _RoundRobinObjectGroupSkeleton; the attribute is
        // never invoked as "id".
        org.omg.CORBA.Request _request = _request( "_get_id" );
        org.omg.CORBA.Any _result      = _request.return_value();
	// Typing the return Any before invoke tells the request to decode a string reply.
	_result.type( org.omg.CORBA.ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.tk_string ) );
	
        // invoke operation
        _request.invoke();
	return _result.extract_string();
    }

    /** operation members. */
    public  java.lang.String[] members( )
    {
        org.omg.CORBA.Request _request = _request( "members" );
        org.omg.CORBA.Any _result      = _request.return_value();
	IE.Gallerel.OrbixWeb.LoadBalancing.memberIdListHolder _tmp = new IE.Gallerel.OrbixWeb.LoadBalancing.memberIdListHolder();
	// Inserting the empty holder sets the sequence type on the return Any; the result is taken
	// from _tmp.value, not from _result.
	_result.insert_Streamable( _tmp );
	
        // invoke operation
        _request.invoke();
	return _tmp.value;
    }

    /** operation addMember. */
    public  void addMember(IE.Gallerel.OrbixWeb.LoadBalancing.member object) 
	throws IE.Gallerel.OrbixWeb.LoadBalancing.duplicate_member
    {
        // parameters
        org.omg.CORBA.Request _request = _request( "addMember" );
        // This entry lets a duplicate_member reply arrive as an UnknownUserException that wraps
        // the exception's Any.
        _request.exceptions().add( IE.Gallerel.OrbixWeb.LoadBalancing.duplicate_memberHelper.type() );
	IE.Gallerel.OrbixWeb.LoadBalancing.memberHelper.insert( _request.add_in_arg(), object ); 
	
        // invoke operation
        _request.invoke();
        // handle exceptions
        if (_request.env()         != null && 
            _request.env().exception() != null)
        {
            Throwable _exception = _request.env().exception();
	    if (_exception instanceof org.omg.CORBA.UnknownUserException)
	    {
                org.omg.CORBA.UnknownUserException _uu = 
                    (org.omg.CORBA.UnknownUserException) _exception;
                // The type code comparison selects the declared exception, which the helper reads
                // out of the Any before it is thrown; any other user exception raises MARSHAL with
                // the original text.
                if (_uu.except.type().equal(IE.Gallerel.OrbixWeb.LoadBalancing.duplicate_memberHelper.type()))  
                    throw IE.Gallerel.OrbixWeb.LoadBalancing.duplicate_memberHelper.extract( _uu.except );
	        else    
                    throw new org.omg.CORBA.MARSHAL( _exception.toString() );
	    }
	}
    }

    /** operation removeMember. */
    public  void removeMember(java.lang.String id) 
	throws IE.Gallerel.OrbixWeb.LoadBalancing.no_such_member
    {
        // parameters
        org.omg.CORBA.Request _request = _request( "removeMember" );
        _request.exceptions().add( IE.Gallerel.OrbixWeb.LoadBalancing.no_such_memberHelper.type() );
	// The id goes out as the one string in-argument.
	_request.add_in_arg().insert_string( id ); 
	
        // invoke operation
        _request.invoke();
        // handle exceptions
        if (_request.env()         != null && 
            _request.env().exception() != null)
        {
            Throwable _exception = _request.env().exception();
	    if (_exception instanceof org.omg.CORBA.UnknownUserException)
	    {
                org.omg.CORBA.UnknownUserException _uu = 
                    (org.omg.CORBA.UnknownUserException) _exception;
                if (_uu.except.type().equal(IE.Gallerel.OrbixWeb.LoadBalancing.no_such_memberHelper.type()))  
                    throw IE.Gallerel.OrbixWeb.LoadBalancing.no_such_memberHelper.extract( _uu.except );
	        else    
                    throw new org.omg.CORBA.MARSHAL( _exception.toString() );
	    }
	}
    }

    /** operation getMember. */
    public  org.omg.CORBA.Object getMember(java.lang.String id) 
	throws IE.Gallerel.OrbixWeb.LoadBalancing.no_such_member
    {
        // parameters
        org.omg.CORBA.Request _request = _request( "getMember" );
        org.omg.CORBA.Any _result      = _request.return_value();
        _request.exceptions().add( IE.Gallerel.OrbixWeb.LoadBalancing.no_such_memberHelper.type() );
	_request.add_in_arg().insert_string( id ); 
	// Set after the argument is added and before invoke, so the object reference result can be
	// decoded.
	_result.type( org.omg.CORBA.ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.tk_objref ) );
	
        // invoke operation
        _request.invoke();
        // handle exceptions
        if (_request.env()         != null && 
            _request.env().exception() != null)
        {
            Throwable _exception = _request.env().exception();
	    if (_exception instanceof org.omg.CORBA.UnknownUserException)
	    {
                org.omg.CORBA.UnknownUserException _uu = 
                    (org.omg.CORBA.UnknownUserException) _exception;
                if (_uu.except.type().equal(IE.Gallerel.OrbixWeb.LoadBalancing.no_such_memberHelper.type()))  
                    throw IE.Gallerel.OrbixWeb.LoadBalancing.no_such_memberHelper.extract( _uu.except );
	        else    
                    throw new org.omg.CORBA.MARSHAL( _exception.toString() );
	    }
	}
	// Returns the decoded reference when no declared exception was rethrown.
	return _result.extract_Object();
    }

    /** operation pick. */
    public  org.omg.CORBA.Object pick( )
    {
        org.omg.CORBA.Request _request = _request( "pick" );
        org.omg.CORBA.Any _result      = _request.return_value();
	_result.type( org.omg.CORBA.ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.tk_objref ) );
	
        // invoke operation
        _request.invoke();
	// The choice of member is made by the server; this side only decodes the reference.
	return _result.extract_Object();
    }

    /** operation destroy. */
    public  void destroy( )
    {
        // A void call with no arguments or declared exceptions needs nothing beyond the operation
        // name.
        org.omg.CORBA.Request _request = _request( "destroy" );
	
        // invoke operation
        _request.invoke();
    }
}
