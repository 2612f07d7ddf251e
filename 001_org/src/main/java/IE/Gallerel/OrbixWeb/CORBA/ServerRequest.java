/*
 * Represents one incoming request on the server side and turns it into a reply. The same coder
 * first holds the request and is then reset and reused for the reply. The target object is found
 * in the ORB's object table, or through the loaders when that fails. Request arguments are read
 * from the coder into the caller's NVList, and reply arguments and the result are written back by
 * protocol order. The auth filter and then each process filter see the request after unmarshaling
 * and the reply before marshaling; any one of them can veto with FILTER_SUPPRESS.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Features.Config;
import IE.Gallerel.OrbixWeb.Features.FILTER_SUPPRESS;
import IE.Gallerel.OrbixWeb.IIOP.CDRcoder;
import IE.Gallerel.OrbixWeb.IIOP.IOR;
import IE.Gallerel.OrbixWeb.OrbixProt.HDRcoder;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.Bounds;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INV_OBJREF;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.Streamable;

 // ServerRequest

/**
 * @exclude
 */


public class ServerRequest
       extends Request {

    /**
     * When true, convertToReply and convertToException leave the coder untouched, so no reply body
     * is built.
     */
    public boolean    _isOneway;
    /**
     * Reply kind read by the protocol when it builds the header: 0 normal reply, 1 user exception,
     * 2 system exception, 3 location forward.
     */
    public int        _exceptionType;
    public int        _reply_seqn;
    public Protocol   _prot;
    public String     _return_tc,
		      _caller;
    /**
     * The superclass gets a null target; _target is only set later, by getTarget or forward.
     */
    public ServerRequest(String marker, String type_n, String server_n, 
			 int _reply_seqn, String operation, 
			 boolean isOneway, boolean _raw,
			 MarshalBuffer in_coder, ClientConnection conn, 
			 String _caller, Protocol prot){
	super(null, operation, _raw, in_coder, conn);
	this._prot = prot;
	this._isOneway  = isOneway;
	this._reply_seqn  = _reply_seqn;
	this._caller    = _caller;
	this._marker = marker;
	this._type = type_n;
	this._server = server_n;
    }
    
    
    //======================================================================
    // Interceptors
    //


    private String _marker, 
                  _server,
		  _type;
    
    /**
     * Chooses a lookup by what the request carries: a non-empty marker searches by marker and
     * type, a type alone searches by type, and with neither it returns null without logging.
     */
    private ServerObjectMgr lookUpTarget() {
	ServerObjectMgr objMgr = null;
	
	if (this._marker != null && this._marker.length() != 0)
	    objMgr = _CORBA.Orbix.orbixObjectTable()
		      	.consultByMarker(this._marker, this._type);
	else if (this._type != null)
	    objMgr = _CORBA.Orbix.orbixObjectTable()
		      	.consultByType(this._type);
	else return null;
	
	// Only diagnostic level 3 or higher logs a failed table lookup.
	if (objMgr == null && ORB.diag >= 3) {
	    System.out.println(
					"[ Object '" + 
					this._marker + 
					"' of type '" + 
					this._type + 
					"' not found in object table ]");
	}
	
	return objMgr;
    }

    /**
     * May return null when no object is found; a placeholder
     * target is set in that case.
     */
     protected ServerObjectMgr getTarget() {
	ServerObjectMgr objMgr = lookUpTarget();

	// Loaders are tried only after the table lookup fails and only when they are enabled; a loaded
	// object supplies its manager through its BaseObject.
	if (objMgr == null && _CORBA.Orbix.doUseLoaders()) {
	    org.omg.CORBA.Object obj;
	    if ((obj = _CORBA.Orbix.tryLoaders(this._marker, 
					   this._type, 
					   false)) != null) {
		objMgr = ((BaseObject)_OrbixWeb.Object(obj))._objMgr();
	    }
	}

	// _target is always set afterwards, even when no object is found: a placeholder BaseObject for
	// this host and server keeps later code, such as forward, from seeing a null target.
	if (objMgr != null)
	    this._target = (BaseObject) objMgr.getObj();
	else
	    this._target = new BaseObject(_CORBA.Orbix.myHost(), _CORBA.Orbix.myServer(), 
					  this._marker, "", "IFR", this._type);

	return objMgr;
    }

    /**
     * Build reply to current to be a 
     * given return TC no values.
     */
     public void convertToReply(String return_tc) {
	// Discards whatever the coder held and writes a fresh reply header with no values; the
	// reply-side filters run after the header is built.
	if (!_isOneway) {

	    coder.reset();
	    _have_response = false;
	    _is_reply      = true;
	    _exceptionType = 0;           // no exception
	    _return_tc=return_tc;
	    _prot.buildReply(this);

	    try {
		outReplyPreMarshal();
	    }
	    catch(SystemException se) {
		// A filter veto becomes an exception reply with filtering off, so outReplyPreMarshal is
		// not run a second time on the same reply.
		convertToException(se, false);
	    }
	    
	}
    }

    /**
     * Build reply to current to be an exception.
     */
    public void convertToException(Exception except) {
	convertToException(except, true);
    }

    /**
     * A null exception means a user exception whose body is the Any in _except; a SystemException
     * is written itself. Only these two cases set _exceptionType and build the header. The filter
     * flag is kept in doFiltering, which forward reads.
     */
    public void convertToException(Exception except, boolean filter) {
	
	this.doFiltering = filter;
	if (!_isOneway) {
	    
	    coder.reset();
	    _have_response = false;
	    _is_reply      = true;
	    if (except == null){
		
                _exceptionType = 1;       // user exception
		_prot.buildReply(this);
	    } else if (except instanceof SystemException) {
		_exceptionType = 2;       // system exception
		_prot.buildReply(this);
	    }
	   
	    // A SystemException from a pre-marshal filter or from outReplyFailure replaces the
	    // exception to be sent.
	    if (filter) {
		try {
		    outReplyPreMarshal();
		}
		catch(SystemException se) {
		    except=se;
		}
	    }

	    try {
		outReplyFailure(except);
	    }	
	    catch(SystemException se) {
		except = se;
	    }
	    
	    // For type 2 the written exception may be the filter's SystemException rather than the
	    // argument.
	    if (_exceptionType == 2)
		coder.insertException(except);
	    else 
		coder.insertException(_except);
	}
    }

    /**
     * Build a reply to the current request 
     * that forwards the client to a new location.
     * Non-IIOP protocols get an INV_OBJREF exception instead.
     */
    public void forward(String host, int port) {
	doFiltering = doFiltering;
	coder.reset();
	_have_response = false;
	_is_reply      = true;
	_exceptionType = 3;               // location forward
	// The header is built before the oneway check, so even a oneway request has its coder reset
	// and a forward header written.
	_prot.buildReply(this);

	if (!_isOneway) {
	    if (doFiltering) {
		try {
		    outReplyPreMarshal();
		}
		catch (SystemException e) {
		    // ignored
		}
	    }

	    // Protocol 1 uses a CDRcoder, so an IOR can be written; any other protocol gets an
	    // INV_OBJREF body.
	    if (_prot.targetProtocol() == 1) {
		IOR ior;
		// With no resolved target, a placeholder for the given host is built so the IOR has an
		// object key to carry.
		if (this._target == null)
		    this._target = new BaseObject(host, this._server, this._marker, "", 
						  "IR", this._type);
		
		ior = new IOR("", host, port, this._target._getBytes());
		((CDRcoder)coder).insertIOR(ior, true);
	    }
	    else {
		coder.insertException(new INV_OBJREF("IIOP locate forward exception in response to a non-IIOP request"));
	    }

	}
    }

    /**
     * All four filter hooks keep one order: the auth filter first, then each process filter in
     * array order, stopping at the first veto. A false result throws FILTER_SUPPRESS code 10502,
     * so these methods return true or throw; request-side hooks report COMPLETED_NO.
     */
    public boolean inRequestPreMarshal() {

	if (_CORBA.auth_filter != null) {
	    if (!_CORBA.auth_filter.inRequestPreMarshal(this))
		throw new FILTER_SUPPRESS(ErrorMsgs.getMessage(10502, null), 
					10502, CompletionStatus.COMPLETED_NO);
	}
			    
	if (_CORBA.process_filters != null) {
	    for (int i = 0; 
		 i < _CORBA.process_filters.length; 
		 i++) 
		if (! _CORBA.process_filters[i].inRequestPreMarshal(this)) {
		    throw new FILTER_SUPPRESS(ErrorMsgs.getMessage(10502, null), 
					      10502, 
					      CompletionStatus.COMPLETED_NO);
		}
	}
        return true;
    }

    
    public boolean inRequestPostMarshal() {

	if (_CORBA.auth_filter != null) {
	    if (!_CORBA.auth_filter.inRequestPostMarshal(this))
		throw new FILTER_SUPPRESS(ErrorMsgs.getMessage(10502, null), 
					  10502, 
					  CompletionStatus.COMPLETED_NO);
	}

	if (_CORBA.process_filters != null) {
	    for (int i = 0; 
		 i < _CORBA.process_filters.length; 
		 i++) 
		if (! _CORBA.process_filters[i].inRequestPostMarshal(this)) {
		    throw new FILTER_SUPPRESS(ErrorMsgs.getMessage(10502, null), 
					      10502, 
					      CompletionStatus.COMPLETED_NO);
		}
	}

        return true;    
    }


    /**
     * Notifies every filter of the failure; no filter can veto here.
     */
    public void outReplyFailure(Exception except) {

	if (_CORBA.auth_filter != null) {
	    _CORBA.auth_filter.outReplyFailure(this, except);
	}

	if (_CORBA.process_filters != null) {
	    for (int i = 0; 
		 i < _CORBA.process_filters.length; 
		 i++) 
		_CORBA.process_filters[i].outReplyFailure(this, except);
	}
    }

    /**
     * Reply-side vetoes report COMPLETED_YES, since the operation has already run.
     */
    public boolean outReplyPreMarshal() {

	if (_CORBA.auth_filter != null) {
	    if (!_CORBA.auth_filter.outReplyPreMarshal(this))
		throw new FILTER_SUPPRESS(ErrorMsgs.getMessage(10502, null), 
				     10502,
				     CompletionStatus.COMPLETED_YES);
	}
	
	if (_CORBA.process_filters != null) {
	    for (int i = 0; 
		 i < _CORBA.process_filters.length; 
		 i++) 
		if (! _CORBA.process_filters[i].outReplyPreMarshal(this)) {
		    throw new FILTER_SUPPRESS(ErrorMsgs.getMessage(10502, null), 
					      10502, 
					      CompletionStatus.COMPLETED_YES);
		}
	}
	return true;    
    }

    public boolean outReplyPostMarshal() {

	if (_CORBA.auth_filter != null) {
	    if (!_CORBA.auth_filter.outReplyPostMarshal(this))
		throw new FILTER_SUPPRESS(ErrorMsgs.getMessage(10502, null), 
				     10502, 
				     CompletionStatus.COMPLETED_YES);
	}
     
	if (_CORBA.process_filters != null) {
	    for (int i = 0; 
		 i < _CORBA.process_filters.length; 
		 i++) 
		if (! _CORBA.process_filters[i].outReplyPostMarshal(this)) {
		    throw new FILTER_SUPPRESS(ErrorMsgs.getMessage(10502, null), 
					      10502, 
					      CompletionStatus.COMPLETED_YES);
		}
	}

	return true;    
    }


    //======================================================================
    // * General Methods
    //======================================================================

    public boolean isOneway() {
	return _isOneway; 
    }

    public int _get_seqn() {
	return _reply_seqn;
    }
    
    public Protocol getProt() {
	return _prot;
    }
    
    /**
     * A null list means nothing is left to read, so only the post-unmarshal filters run.
     */
    public void arguments(org.omg.CORBA.NVList args) {
	
	this._arguments = args;
	
	if (this._arguments == null) {
	    // Assume argument unmarshaling complete ...
	    
	    inRequestPostMarshal();
	    return;
	}
	    
	int count = _arguments.count();
	NamedValue values[] = ((NVList) _arguments )._list ;
	
	coder.requestCoder(true);
	coder._conn = this._conn;

	for (int j=0; j < count; j++){
	    
	    // The low two flag bits give the direction; only pure out arguments (value 2) are skipped,
	    // so in and inout values are read from the request.
	    org.omg.CORBA.NamedValue nv = values[j];

	    // everything except pure out arguments is read from the request
	    if ((nv.flags() & 3) != 2) {
		Any element = (Any)nv.value();
		
		Streamable streamable;
		
		if ((streamable = element.getStreamable()) != null) {
		    coder.extract (streamable);
		}
		else {
		    // An Any whose coder speaks another protocol gets a new coder of the request's kind
		    // (CDR for 1, HDR otherwise) before the value is copied into it.
		    if (element.coder().targetProtocol() != coder.targetProtocol()) {
			if (coder.targetProtocol() == 1)
			    element.coder(new CDRcoder(Config.get_ANY_BUFFER_SIZE()));
			else
			    element.coder(new HDRcoder(Config.get_ANY_BUFFER_SIZE()));
		    }
		    
		    // Truncating to zero and rewinding after the copy leave the Any holding just this
		    // value, ready to be read from its start.
		    element.coder().length(0) ;		
		    MarshalHelper.remarshal(coder, element.coder(), element.type());
		    element.resetPosition();
		    element.coder()._conn = this._conn;
		}
	    }
	}
	
	inRequestPostMarshal();
    }

    

    /* Override */
    protected void marshalReplyArgs() {
	
	// The protocol decides whether the result goes before the out arguments or after them; exactly
	// one of the two result checks can fire.
	if (_result_value != null && getProt().resultFirst() ) {
	    marshalResult();
	}

	Any         element = null ;
	int         count   = 0;
	
	if (_arguments != null) {
	    count = _arguments.count();
	    for (int i = 0; i < count; i++) {
		org.omg.CORBA.NamedValue arg = null ;
		// An index outside the list is reported as BAD_TYPECODE.
		try {
		    arg = _arguments.item(i);
		    element = (Any) (arg.value());
		}catch(Bounds e){    throw new BAD_TYPECODE(); }
		
		// Only out and inout arguments are written into the reply.
		if ( outarg(arg.flags()) ) {
		    
		    Streamable streamable;
		    
		    if ((streamable = element.getStreamable()) != null) {
			coder.insert(streamable);
		    }
		    else {	
			// The stored value is read from position 0 so all of it is copied, whatever the Any
			// was last read to.
			element.coder().position(0);
			MarshalHelper.remarshal(element.coder(), coder, element.type()) ;
		    }
		}
	    }
	}
	
	if (_result_value != null && !getProt().resultFirst()) {
	    marshalResult();
	}
    }
    
    /**
     * A value with a Streamable is written directly; otherwise its bytes are copied by the
     * result's TypeCode.
     */
    private void marshalResult() {
	Any _element = (Any) _result_value;

	Streamable streamable;
			    
	if ((streamable = _element.getStreamable()) != null) {
	    coder.insert(streamable);
	}
	else {
	    _element.coder().position(0);
	    MarshalHelper.remarshal(_element.coder(), coder, _result_value.type());
	}
    }

    //======================================================================
    // * Context class support
    //======================================================================

    public org.omg.CORBA.Context ctx() {
	// Each call builds a new Context bound to this request.
	return new Context(this);
    }  

    public org.omg.CORBA.Principal get_principal() {
	return new Principal(_caller);
    }

    //======================================================================
    // * Method to locate implementation object
    //======================================================================

    public String server_name(){
	return _server;
    }

    /**
     * Calls getTarget, so it also sets _target; null means no object was found, even through the
     * loaders.
     */
    public org.omg.CORBA.Object target(){
	ServerObjectMgr objMgr = getTarget();

	if (objMgr == null)
	    return null;

	return objMgr.getImplObj();
    }

    /**
     * Stays true unless convertToException is called with filtering off; forward reads it to
     * decide whether to run the pre-marshal filters.
     */
    public boolean doFiltering = true;
    public org.omg.CORBA.Any _except;

}
