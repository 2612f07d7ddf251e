package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Features.FILTER_SUPPRESS;
import IE.Gallerel.OrbixWeb.IIOP.CDRcoder;
import IE.Gallerel.OrbixWeb.IIOP.IOR;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.Bounds;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INV_OBJREF;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.UnknownUserException;

/**
 * Server-side view of an incoming request: unmarshals in and inout arguments, runs the filter
 * points, and builds the normal, exception or forward reply through the request's protocol.
 */
public class ServerRequest extends Request
{
	/**
	 * Builds a request with no operation, no target marker, type or server and no response
	 * expected. Only the protocol and IIOP minor version are recorded.
	 */
	public ServerRequest(
		MarshalBuffer p_cdrBuf, 				// marshal buffer 
		ClientConnection p_conn, 				// ref to connection
		Protocol p_prot,						// protocol used 
		byte       p_iiop_minor
		)
	{
		super(null, false, p_cdrBuf, p_conn);
		_specialReply = true;
		_prot = p_prot;
		_iiop_minor = p_iiop_minor;
		_isOneway = false;
	}

	public ServerRequest(
		String p_marker,									// target's marker
		String p_type,										// target's type
		String p_server,									// target's server
		int p_seqn,		// request sequence number
		String p_op,  									// operation name
		boolean p_isOneway,
		boolean p_response_expected,  					// reply required flag
		MarshalBuffer p_cdrBuf,         				// marshal buffer 
		ClientConnection p_conn, 						// ref to connection
		String p_caller,								// caller's id
		Protocol p_prot,
		byte       p_iiop_minor
	)
	{
		super(p_op, p_response_expected, p_cdrBuf, p_conn);
		_prot = p_prot;
		_isOneway = p_isOneway;
		_reply_seqn = p_seqn;
		_caller = p_caller;
		_marker = p_marker;
		_type   = p_type;
		_server = p_server;
		_iiop_minor = p_iiop_minor;
	}

	public int _get_seqn()
	{
		return _reply_seqn;
	}
	
	/** Used to set the parameter list of a ServerRequest object. Argument values
	 *  will be unmarshalled into this parameter list.
	 *
	 *@param     p_p NVList 
	 */
	public void arguments(org.omg.CORBA.NVList p_p)
	{
		if (diagOn())
			log("parameter list set to : ", false);
			
		_arguments = p_p;
		if(_arguments == null)
		{
			// With no parameter list nothing is unmarshalled, but the post-marshal filters still
			// run.
			inRequestPostMarshal();
			return;
		}

		int argumentCount = _arguments.count();
		org.omg.CORBA.NamedValue arg;
		Any anyValue;
		// The cast requires p_p to be this package's NVList. Any other NVList implementation
		// throws ClassCastException here.
		NamedValue[] p = ((NVList) _arguments)._list;  //fast way to get values
		coder.requestCoder(true);
		coder._conn = _conn;  // create_input_stream holds on to dst
		if (diagOn())
			log("unmarshalling in request arguments ", true);

		for(int argumentNo = 0; argumentNo < argumentCount; argumentNo++)
		{
			arg = p[argumentNo];
			anyValue = (Any) arg.value();            
			anyValue.forReq(true);  //tack on Request object to Any's value
			// skip pure out arguments (mode bits 3, out = 2)
			if((arg.flags() & 3) != 2)                  
			{
				if (diagOn())
					log("unmarshalling argument "+argumentNo, true);
				// Arguments are read one after another from the request stream in list order, so
				// the list order must match the order on the wire.
				anyValue.read_value(coder.create_input_stream());
			}
		}
		
		// Runs only after every in and inout value is read. A filter returning false throws
		// FILTER_SUPPRESS with COMPLETED_NO.
		inRequestPostMarshal();		
	}

	/** Convert this ServerRequest into an exception.
	*/
	public void convertToException(Exception e)
	{
		convertToException(e, true);
	}

	/** Convert this ServerRequest into an exception.
	 *  A null exception denotes a user exception.
	 */
	public void convertToException(Exception e, boolean doFilter)
	{
		// _exceptionType is 1 when e is null (user exception) and 2 when e is a SystemException.
		// Oneway requests get no reply, so nothing is built for them.
		doFiltering = doFilter;
		if(!_isOneway)
		{
			coder = _prot.getReplyCoder(this);  // destination stream for reply
			_have_response = false;
			_is_serverside_reply = true;  //for filter messages
			if (e == null)
			{
				if (diagOn()) 
					log("corba user exception thrown", false);
				_exceptionType = 1;
				_prot.buildReply(this);
			}
			else
			{
				if (e instanceof SystemException)
				{
					if (diagOn())
					{
						log("corba system exception thrown, returning it to client", false);
						log("exception thrown : "+e, false);
					}
					_exceptionType = 2;
					_prot.buildReply(this);
				}
			}
			if(doFilter)
			{
				try 
				{
					// A SystemException from a pre-marshal filter replaces e. It reaches the reply
					// only when _exceptionType is 2.
					outReplyPreMarshal();
				} 
				catch (SystemException e1) 
				{
					e=e1;
				}
			}
			if(_exceptionType==2)
			{
				_setException(e);
			}
			else
			{
				// For a user exception, the value sent is _except rather than e.
				_setException(new UnknownUserException(_except));
			}
			if(doFilter)
			{
				try 
				{
					// Failure filters see the exception that is about to be sent. One thrown here
					// replaces it for a system-exception reply.
					outReplyFailure(e);
				} 
				catch (SystemException e1) 
				{
				  	// we could be replacing or inserting the exception
					e=e1;
					if(_exceptionType==2)
						_setException(e);
				}
			}
			if(_exceptionType==2)
			{
				coder.insertException(e);
			}
			else
			{
				coder.insertException(_except);
			}
		}
	}
	
	/** Converts this ServerRequest into a normal reply whose result has the
	 *  given typecode.
	 */
	public void convertToReply(String resultName)
	{
		if(!_isOneway)
		{
			coder = _prot.getReplyCoder(this);  // destination stream for reply
			_have_response = false;
			_is_serverside_reply = true;  //for filter messages
			_exceptionType = 0; // no exception
			// Must be set before buildReply, which reads the result typecode.
			_return_tc = resultName;
			_prot.buildReply(this);
			try 
			{
				outReplyPreMarshal();
			} 
			catch (SystemException e) 
			{
				// Filtering is turned off for this exception reply, so the failing filter is not
				// called again.
				convertToException(e, false);
			}
		}
	}
	
	
	/**
	 * Returns a pseudo object reference representing the context of the
	 * request.
	 */
	public org.omg.CORBA.Context ctx()
	{
		return (org.omg.CORBA.Context) new Context(this);
	}

	/**
	 * Tests if server level communication tracing is on.
	 */
	public boolean diagOn()
	{
		// Server tracing is bit 0x20 of the ORB's diag level.
		return ((_orb.diag() & 0x20)!=0);
	}

	/** Called by an implementation to reply to a request and redirect the client
	 *  to a subsequent implementation.
	 */
	public void forward(String p_host, int p_port)
	{
		// Discards anything already marshalled. The reply becomes a location forward,
		// _exceptionType 3.
		coder.reset();
		_have_response = false;
		_is_serverside_reply = true;  //for filter messages
		_exceptionType = 3; // location forward
		_prot.buildReply(this);
		if (!_isOneway)
		{
			// A filter exception is ignored here; the forward is sent regardless.
			if(doFiltering)
			{
				try 
				{
					outReplyPreMarshal();
				} 
				catch (SystemException e) 
				{
				}
			}
			
			// Only IIOP can carry the forwarding IOR. Any other protocol gets INV_OBJREF instead.
			if(_prot.targetProtocol() == 1) // IIOP
			{
				if(_target == null)
				{
					// With no looked-up target, a proxy is built from the marker, type and server
					// retained from the request.
					_target = new BaseObject(p_host, _server, _marker, "", "IR", _type, _orb);
				}
				IOR tmp = new IOR("", p_host, p_port, _target._getBytes(), false, _orb);
				((CDRcoder)coder).insertIOR(tmp, true);
			}
			else
			{
				coder.insertException(new INV_OBJREF("IIOP locate forward exception in response to a non-IIOP request"));
			}
		}
	}
	public Protocol			 getProt()	{return _prot;}
	
	/**
	 * Order: cached servant, then another server (pseudo proxy, returns null), then the object
	 * table, then loaders, then a pseudo proxy. Every path except the cached one sets _target.
	 */
	protected ServerObjectMgr getTarget()
	{
		// if in sobj of servant then use this
		if(sobj != null)return sobj;  
		
		// if in some other server then create BaseObject for forward		
		if((_server != null) && (!_server.equals(_orb.boa().myImplementationName())))
		{
			// make up a dummy request to be sent for this target in callbacks
			_target = new BaseObject(_orb.myHost(), _orb.myServer(), "", "", "IFR", "CORBA_Object", _orb);				
			return null;
		}

		sobj = lookUpTarget();
		if(sobj == null && _CORBA.Orbix.doUseLoaders())
		{
			org.omg.CORBA.Object objImpl = null;
			try 
			{
				if(diagOn())log("asking BOA to load target", false);
				objImpl = _orb.tryLoaders(_marker, _type, false);
			} 
			catch(SystemException ex) 
			{
				// unable to load target, create dummy Base object to allow raise of exception
				if(diagOn())log("unable to load target, creating pseudo target proxy", false);
				// _target is set before rethrowing, so the exception can still be raised against a
				// target.
				_target = new BaseObject(_orb.myHost(), _orb.myServer(), "", "", "IFR", "CORBA_Object", _orb);				
				throw ex;
			}
			
			if(objImpl == null)
				sobj = null;
			else
				sobj = ((BaseObject) _OrbixWeb.Object(objImpl))._objMgr();  // actual ObjectMgr of servant
		}
		// otherwise get Base object of target
		if(sobj != null)
		{
			if(diagOn())log("loaded target, getting target proxy", false);
			_target = ((BaseObject) sobj.getObj());
		}
		else
		{
			if(diagOn())log("unable to load target, creating pseudo target proxy", false);
			_target = new BaseObject(_orb.myHost(), _orb.myServer(), "", "", "IFR", "CORBA_Object", _orb);
		}
		if(diagOn()) log("set target proxy to: "+_target, true);
		return sobj;
	}

	/** Returns a pseudo object representing the original caller's identity.
	 */
	public org.omg.CORBA.Principal get_principal()
	{
		return new Principal(_caller);
	}


	public byte iiop_minor()
	{
		return _iiop_minor;
	}

	/**
	 * Calls registered filters at the incoming request post-marshal (i.e.
	 * after unmarshalling the in/inout arguments) point in processing.
	 */	
	public boolean inRequestPostMarshal() 
	{
		// The auth filter runs first, then the process filters in array order. The first false
		// throws, so a normal return is always true.
		boolean result = true;
		if (diagOn()) 
			log("at inRequestPostMarshal point", false);
		if (_orb.auth_filter() != null) {
			if (!_orb.auth_filter().inRequestPostMarshal(this))
			{
				throw new FILTER_SUPPRESS(ErrorMsgs.getMessage(10502, null), 10502, CompletionStatus.COMPLETED_NO);	
			}
		}
		if (_orb.process_filters() != null) {
			for (int i = 0; i < _orb.process_filters().length; i++) {
				if (!_orb.process_filters()[i].inRequestPostMarshal(this))
				{
					throw new FILTER_SUPPRESS(ErrorMsgs.getMessage(10502, null), 10502, CompletionStatus.COMPLETED_NO);
				}
			}
		}
		
		return result;
	}

	
	/**
	 * Calls registered filters at the incoming request pre-marshal (i.e.
	 * before unmarshalling the in/inout arguments) point in processing.
	 */	
	public boolean inRequestPreMarshal() 
	{
		boolean result = true;
		if (diagOn()) 
			log("at inRequestPreMarshal point", false);
		if (_orb.auth_filter() != null) {
			if (!_orb.auth_filter().inRequestPreMarshal(this))
			{
				throw new FILTER_SUPPRESS(ErrorMsgs.getMessage(10502, null), 10502, CompletionStatus.COMPLETED_NO);	
			}
		}
		if (_orb.process_filters() != null) {
			for (int i = 0; i < _orb.process_filters().length; i++) {
				if (!_orb.process_filters()[i].inRequestPreMarshal(this))
				{
					throw new FILTER_SUPPRESS(ErrorMsgs.getMessage(10502, null), 10502, CompletionStatus.COMPLETED_NO);
				}
			}
		}
	
		return result;
	}

	public boolean isOneway() 
	{
		return _isOneway;
	}

	/**
	 * Queries the ORB object to get the object table. From all the registered targets it tries to get
	 * a reference to the appropriate object according to the type and marker values.
	 * @returns A reference to the ServerObjectMgr of the pertinent target object.
	 */
	private ServerObjectMgr lookUpTarget()
	{
		if(diagOn()) log("looking up object table", false);
		// A non-empty marker takes priority over type. With an empty marker and a null type, null
		// is returned and sobj is left unchanged.
		if (_marker != null && _marker.length() != 0)
		{  // look up by marker if non-empty
			if(diagOn())log("looking up by marker", true);
			sobj = _orb.objectTable().consultByMarker(_marker, _type);
		} 
		else
		{  //if marker is empty than look up by type
			if(diagOn())log("looking up by type", true);
			if(_type == null) return null;
			sobj = _orb.objectTable().consultByType(_type);
		}
		if(sobj == null)
		{
			if(diagOn()) log("target not in object table", false);
		}
		return sobj;	
	}


	/**
	 *	Marshals the out arguments and the call result (if any) to the reply destination.
	 * 
	 */                            
	protected void marshalReplyArgs()
	{
		// The protocol decides whether the result goes before or after the out arguments. Exactly
		// one of the two result branches runs.
		if(_result_value != null && getProt().resultFirst())
		{
			marshalResult();
		}
		if(diagOn())log("marshalling out reply arguments", false);
		org.omg.CORBA.NamedValue arg;
		Any anyValue;
		if(_arguments != null)
		{
			for(int argumentNo = 0; argumentNo < _arguments.count(); argumentNo++)
			{
				try 
				{
					arg = _arguments.item(argumentNo);
				} 
				catch (Bounds b) 
				{
					// An out-of-range index is reported as BAD_TYPECODE.
					throw new BAD_TYPECODE();
				} 
				anyValue = (Any) arg.value();                    
				if(outarg(arg.flags()))                    
				{
					if (diagOn())
						log("marshalling argument "+argumentNo, true);
					anyValue.write_value(coder.create_output_stream());
				}
			}
		}
		if(_result_value != null && !getProt().resultFirst())
		{
			marshalResult();
		}
	}
	/**
	 *	Marshals the call result to the reply destination.
	 * 
	 */                            
	private void marshalResult()
	{
		if(diagOn()) log("marshalling reply result", false);
		Any r = (Any) _result_value;
		r.write_value(coder.create_output_stream());
	}
	
	public void outReplyFailure(Exception e) 
	{
		if (diagOn()) log("at outReplyFailure point", false);
		if (_orb.auth_filter() != null) {
			_orb.auth_filter().outReplyFailure(this,e);
		}
		if (_orb.process_filters() != null) {
			for (int i = 0; i < _orb.process_filters().length; i++) {
				_orb.process_filters()[i].outReplyFailure(this,e);
			}
		}
	}
	
	/**
	 * Reply filters throw FILTER_SUPPRESS with COMPLETED_YES rather than COMPLETED_NO.
	 */
	public boolean outReplyPostMarshal() 
	{
		boolean result = true;
		if (diagOn()) 
			log("at outReplyPostMarshal point", false);
		if (_orb.auth_filter() != null) 
		{
			if(!_orb.auth_filter().outReplyPostMarshal(this)) 
			{
				throw new FILTER_SUPPRESS(ErrorMsgs.getMessage(10502, null), 10502, CompletionStatus.COMPLETED_YES);								
			}
		}
		if (_orb.process_filters() != null) {
			for (int i = 0; i < _orb.process_filters().length; i++) {
				if (!_orb.process_filters()[i].outReplyPostMarshal(this)) 
				{
					throw new FILTER_SUPPRESS(ErrorMsgs.getMessage(10502, null), 10502, CompletionStatus.COMPLETED_YES);				
				}
			}
		}
		return result;	
	}
	public boolean outReplyPreMarshal() 
	{
		boolean result = true;
		if (diagOn()) 
			log("at outReplyPreMarshal point", false);
		if (_orb.auth_filter() != null) 
		{
			if(!_orb.auth_filter().outReplyPreMarshal(this)) 
			{
				throw new FILTER_SUPPRESS(ErrorMsgs.getMessage(10502, null), 10502, CompletionStatus.COMPLETED_YES);
			}
		}
		if (_orb.process_filters() != null) {
			for (int i = 0; i < _orb.process_filters().length; i++) {
				if (!_orb.process_filters()[i].outReplyPreMarshal(this)) 
				{
					throw new FILTER_SUPPRESS(ErrorMsgs.getMessage(10502, null), 10502, CompletionStatus.COMPLETED_YES);
				}
			}
		}

		return result;	
	}

	
	public String server_name()
	{
		return _server;
	}
	
	/**
	 * Returns implementation object associated with the request, looking up
	 * the target if needed. Falls back to the base request's target.
	 */
	public org.omg.CORBA.Object target()
	{
		// A servant already found is reused without another lookup.
		if (sobj != null) return sobj.getImplObj();	
		getTarget();  // try and set sobj
		if (sobj != null) return sobj.getImplObj();	
		return super.target();
	}

	/** toString function
	 */
	public String toShortString()
	{
		return "Server"+super.toShortString();
	}
	public String toString()
	{
		return "Server"+super.toString();
	}

	/**
	 * Set by convertToException and read by forward. It decides whether reply filters run.
	 */
	public boolean doFiltering=true;
	// publics
	public boolean		_isOneway;					// is a one way operation
	/**
	 * 0 none, 1 user, 2 system, 3 location forward.
	 */
	public int		   	_exceptionType; 			// no exception, user, system or forward
	public int			_reply_seqn;				// client's sequence #

	public Protocol            _prot;               // protocol of request

	public String 		_return_tc;					// typecode of return type (for non-void operations)
	public String		_caller; 

	// private retained versions of constructor args
	private String		_marker;
	private String 		_server;
	private String		_type;

	public org.omg.CORBA.Any _except;
	private byte   		_iiop_minor;  
	private ServerObjectMgr sobj = null;
 }
