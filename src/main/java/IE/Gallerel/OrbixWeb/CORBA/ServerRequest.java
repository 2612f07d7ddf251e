/*
 * Represents one incoming invocation on the server side. It keeps the target marker, type and
 * server name, and resolves the target through the ORB's object table. If that fails it tries the
 * loaders, and then falls back to a placeholder proxy. It unmarshals in-arguments and turns itself
 * into a normal, exception or location-forward reply through its Protocol. At each filter point
 * the auth filter runs first and then every process filter in array order; a false result throws
 * FILTER_SUPPRESS. That exception carries COMPLETED_NO on the request side and COMPLETED_YES on
 * the reply side. The resolved manager is cached in sobj, so later target() calls reuse it.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Features.InstrumentBase;
import IE.Gallerel.OrbixWeb.IIOP.CDRcoder;
import IE.Gallerel.OrbixWeb.IIOP.IOR;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.UnknownUserException;

//****************************************************************
// ServerRequest.java this is the server side representation of a request on
// an object; it sub-classes the class Request.

public class ServerRequest extends Request {

  private String _marker;
  private String _server;
  private String _type;
  public boolean _isOneway;
  /**
   * Reply kind: 0 normal, 1 user exception, 2 system exception, 3 location forward; it is set
   * before each _prot.buildReply(this) call.
   */
  public int _exceptionType;
  public org.omg.CORBA.Any _except;
  private byte _iiop_minor;
  public int _reply_seqn;
  public Protocol _prot;
  public String _return_tc;
  public String _caller;

  /**
   * Null until a lookup or loader finds a manager; getTarget and target() return it without
   * searching again once set.
   */
  private ServerObjectMgr sobj = null;

  public ServerRequest(String marker,String type,
                          String server,int msgSeq,
                          String opName,boolean isOneWay,boolean isDynamic,
                          MarshalBuffer cdr,
                          ClientConnection conn,String user,Protocol prot,
                          byte iiop_minor) {

    super(opName,isDynamic,cdr,conn);

    _prot = prot;
    _isOneway = isOneWay;
    _reply_seqn = msgSeq;
    _caller = user;

    _marker = marker; // keep details ready for loading and request_invoke
    _type = type;
    _server = server;
    _iiop_minor = iiop_minor;
  }

  /**
   * A null or empty marker means anonymous bind, so the lookup goes by type alone, and a null type
   * then gives null without consulting the table. Otherwise consultByMarker also checks that the
   * marked object is compatible with _type.
   */
  private ServerObjectMgr lookUpTarget() {

    if (diagOn())
      log("looking up object table",false);

    if ((_marker == null) || (_marker.length() == 0)) {
      if (diagOn())
        log("looking up by type",true);
      if (_type == null)
        return null;
      sobj = _orb.objectTable().consultByType(_type);
    }
    else  {
      if (diagOn())
        log("looking up by marker",true);
      sobj = _orb.objectTable().consultByMarker(_marker, _type);
    }
    if (sobj == null)
      if (diagOn())
        log("target not in object table",false);
    return sobj;
  }

  protected ServerObjectMgr getTarget() {

    if (sobj != null)
      return sobj;

    sobj = lookUpTarget();

    // Loaders are asked only after the table lookup failed; a returned reference is converted back
    // to its BaseObject to reach its manager.
    if ((sobj == null) && _CORBA.Orbix.doUseLoaders()) {
      if (diagOn())
        log("asking BOA to load target",false);


      org.omg.CORBA.Object oref = _orb.tryLoaders(_marker, _type, false);

      if (oref != null) {
        BaseObject b = (BaseObject)_OrbixWeb.Object(oref);
        sobj = b._objMgr();
      }
    }
    if (sobj != null) {
      if (diagOn())
        log("loaded target, getting target proxy",false);
      _target = (BaseObject)sobj.getObj();
    }
    else {
      if (diagOn())
        log("unable to load target, creating pseudo target proxy",
                                                                false);
      // The placeholder has an empty marker and type CORBA_Object, so _target is never null after
      // this call, while the method still returns null so callers can tell the target was not
      // found.
      _target = new BaseObject(_orb.myHost(), _orb.myServer(),
                               "","", "IFR", "CORBA_Object", _orb);
    }

    if (diagOn())
      log("set target proxy to: "+_target,true);
    return sobj;
  }

  ////////////////////////////////////////////////////////////
  public void convertToReply(String ret_tc) {

    // Oneway requests send no reply, so nothing is built for them.
    if (!_isOneway) {

      coder = _prot.getReplyCoder(this);

      // The reply state is reset before buildReply: a normal result with return typecode ret_tc.
      _have_response = false;
      _is_serverside_reply = true;
      _exceptionType = 0;      // no exception
      _return_tc = ret_tc;

      _prot.buildReply(this);

      try {
        outReplyPreMarshal();
        //	Control filter list for out reply with pre marshal
      } catch(org.omg.CORBA.SystemException ex) {
        // If an out-reply filter throws, the reply becomes an exception reply with filtering
        // turned off, so the same filters are not run a second time on it.
        convertToException(ex,false);
        return;
      }
     }
  }

  /////////////////////////////////////////////////////////
  public void convertToException(Exception ex) {
    convertToException(ex,true);
  } 

  /////////////////////////////////////////////////////////
  public boolean doFiltering = true;        

  public void convertToException(Exception ex, boolean doFiltering) {

    // Stored on the request, because forward later reads it to decide whether to run the reply
    // filters.
    this.doFiltering = doFiltering;

    if (!_isOneway) {

      coder=_prot.getReplyCoder(this);

      _have_response = false;
      _is_serverside_reply = true;

      // A null exception means a user exception whose value is already held in _except.
      if (ex == null) {
        if (diagOn())
          log("corba user exception thrown",false);
        _exceptionType = 1;      // flag up user exception
        _prot.buildReply(this);
      }
      else if (ex instanceof org.omg.CORBA.SystemException) {

        if (diagOn()) {
          log("corba system exception thrown, returning it to client"
            ,false);
          log("exception thrown : "+ex,false);
        }

        _exceptionType = 2;      // flag up system exception
        _prot.buildReply(this);
      }

      if (doFiltering) {
        try {
          // A filter may replace the exception with its own system exception, which then becomes
          // ex.
          outReplyPreMarshal();
        } catch (org.omg.CORBA.SystemException fex) {
          ex = fex;
        }
      }

      // Since the new exception type may have changed, reset exception
      // msg buffer before marshalling
      if (_exceptionType == 2) {
        // The exception buffer is set after filtering so it reflects any replacement; a user
        // exception is wrapped around _except.
        _setException(ex);
      }
      else {
        _setException(new UnknownUserException(_except));
      }

      try{
        // Failure filters and instrumentation run before the exception is written. A system
        // exception from them replaces ex, but it reaches the reply only when this is already a
        // system-exception reply.
        outReplyFailure(ex);
        mgmtOutReply();

      } catch(org.omg.CORBA.SystemException fex) {

        ex=fex;
        if(_exceptionType==2) {
          _setException(ex);
        }
      }

      // The exception goes into the reply coder last, after all filters have run.
      if(_exceptionType==2)
        coder.insertException(ex);
      else
        coder.insertException(_except);
    } // if (!_isOneway)
  }

  /////////////////////////////////////////////////////////
  public void forward(String host,int port) {

    // Discards anything already marshalled, so the reply carries only the forward.
    coder.reset();

    _have_response = false;
    _is_serverside_reply = true;
    _exceptionType = 3;      // location forward

    _prot.buildReply(this);
	
    if (!_isOneway) {
      // Uses the doFiltering flag left by the last convertToException call, which is true unless
      // that call turned it off.
      if (doFiltering) {
        try {
          outReplyPreMarshal();
        } catch (org.omg.CORBA.SystemException ex1) {
          convertToException(ex1,false);
          return;
        }
      }

    // an IOR can only be forwarded to an IIOP client
    if (_prot.targetProtocol() == _CORBA.IT_INTEROPERABLE_OR_KIND) {

      // If the target was never resolved, a proxy is built from this request's server, marker and
      // type so the forwarded IOR carries the right object key.
      if(_target == null)
        _target = new BaseObject(host, _server,_marker,"","IR",_type,_orb);

      // The new IOR points at the forward host and port with the target's key bytes; a non-IIOP
      // request gets INV_OBJREF instead.
      IOR newIor = new IOR("",host,port,_target._getBytes());
      ((CDRcoder)coder).insertIOR(newIor,true);
    }
    else
    coder.insertException(new org.omg.CORBA.INV_OBJREF(
      "IIOP locate forward exception in response to a non-IIOP request"));
  }
  }

  /////////////////////////////////////////////////////////
  public boolean inRequestPreMarshal() {

    // Runs before arguments are unmarshalled. A false from any filter aborts with message 10502
    // and COMPLETED_NO, since the operation has not run; when the method returns, the result is
    // always true.
    if (diagOn())
      log("at inRequestPreMarshal point",false);

    if (_orb.auth_filter()!=null &&
           _orb.auth_filter().inRequestPreMarshal(this)==false) {

      throw new IE.Gallerel.OrbixWeb.Features.FILTER_SUPPRESS(
              ErrorMsgs.getMessage(10502, null),
              10502,
              CompletionStatus.COMPLETED_NO);
    }

    if (_orb.process_filters() != null) {

      for (int i = 0; i < _orb.process_filters().length; i++) {

        if (_orb.process_filters()[i].inRequestPreMarshal(this) == false) {
          throw new IE.Gallerel.OrbixWeb.Features.FILTER_SUPPRESS(
            ErrorMsgs.getMessage(10502, null),
            10502,
            CompletionStatus.COMPLETED_NO);
        }
      }
      return true;
    }
    return true;
  }

  /////////////////////////////////////////////////////////
  public boolean inRequestPostMarshal() {

    // Runs after the in-arguments are read (from arguments()), with the same abort rule as the
    // pre-marshal point.
    if (diagOn()) {
      log("at inRequestPostMarshal point",false);
    }

    if (_orb.auth_filter() != null && _orb.auth_filter().inRequestPostMarshal(this)==false) {
      throw new IE.Gallerel.OrbixWeb.Features.FILTER_SUPPRESS(
              ErrorMsgs.getMessage(10502, null),
              10502,
              CompletionStatus.COMPLETED_NO);
    }

    if (_orb.process_filters() != null) {

      for (int i = 0; i < _orb.process_filters().length; i++) {

      if (_orb.process_filters()[i].inRequestPostMarshal(this) ==
                                                                false) {
        throw new IE.Gallerel.OrbixWeb.Features.FILTER_SUPPRESS(
                ErrorMsgs.getMessage(10502, null),
                10502,
                CompletionStatus.COMPLETED_NO);
      }
    }

    return true;
    }
    return true;
  }

  /////////////////////////////////////////////////////////
  public void outReplyFailure(Exception ex) {

  // Notification only: every filter is called and nothing it returns is checked.
  if(diagOn())
    log("at outReplyFailure point",false);

  if(_orb.auth_filter()!=null)
    _orb.auth_filter().outReplyFailure(this,ex);

  if(_orb.process_filters()!=null) {

    for(int i=0;i<_orb.process_filters().length;i++)
      _orb.process_filters()[i].outReplyFailure(this,ex);
  }
}

  /////////////////////////////////////////////////////////
  public boolean outReplyPreMarshal() {

  if(diagOn())
    log("at outReplyPreMarshal point",false);

  // Unlike the request side, suppression here reports COMPLETED_YES, because the operation has
  // already run.
  if(_orb.auth_filter()!=null && _orb.auth_filter().outReplyPreMarshal(this)==false) {

  throw new IE.Gallerel.OrbixWeb.Features.FILTER_SUPPRESS(
           ErrorMsgs.getMessage(10502, null),
           10502,
           CompletionStatus.COMPLETED_YES);
}

if (_orb.process_filters() != null) {

  for (int i = 0; i < _orb.process_filters().length; i++) {

    if (_orb.process_filters()[i].outReplyPreMarshal(this) == false) {
      throw new IE.Gallerel.OrbixWeb.Features.FILTER_SUPPRESS(
              ErrorMsgs.getMessage(10502, null),
              10502,
              CompletionStatus.COMPLETED_YES);
    }
  }
  return true;
}
return true;
}

  /////////////////////////////////////////////////////////
public boolean outReplyPostMarshal() {

  if (diagOn()) {
    log("at outReplyPostMarshal point",false);
  }

  // Same rule as outReplyPreMarshal, applied after the reply is marshalled.
  if (_orb.auth_filter() != null &&
    _orb.auth_filter().outReplyPostMarshal(this)==false) {

    throw new IE.Gallerel.OrbixWeb.Features.FILTER_SUPPRESS(
            ErrorMsgs.getMessage(10502, null),
            10502,
            CompletionStatus.COMPLETED_YES);
  }

  if (_orb.process_filters() != null) {

    for (int i = 0; i < _orb.process_filters().length; i++) {

      if (_orb.process_filters()[i].outReplyPostMarshal(this) == false) {
        throw new IE.Gallerel.OrbixWeb.Features.FILTER_SUPPRESS(
                ErrorMsgs.getMessage(10502, null),
                10502,
                CompletionStatus.COMPLETED_YES);
      }
    }
    return true;
  }
  return true;
}

  //////////////////////////////////////////////////////////////
  // now instrumentation upcall (management agent)
  protected void mgmtInRequest()
  {
     // flag this event to any user instrumentation (management agent)
     InstrumentBase inst = orb().Instrument();
    
     // Instrumentation is optional; with none installed, nothing happens.
     if (inst != null)
        inst.inRequest(this);
  }
  
  /////////////////////////////////////////////////////////
  protected void mgmtOutReply()
  {
     // flag this event to any user instrumentation (management agent)
     InstrumentBase inst = orb().Instrument();
    
     if (inst != null)
        inst.outReply(this);
  }

  //////////////// public section ////////////////////////////
  public boolean isOneway() {
    return _isOneway;
  }

  public int _get_seqn() {
    return _reply_seqn;
  }

  public Protocol getProt() {
    return _prot;
  }
  
  public void arguments(org.omg.CORBA.NVList params) {

  if (diagOn()) {
    log("parameter list set to : ",false);
  }

  // A null list means there are no arguments to read, but the post-marshal filters and
  // instrumentation still run.
  _arguments = params;

  if (_arguments == null) {
    // Control filter list for in req with post marshal
    inRequestPostMarshal();
    mgmtInRequest();
    return;
  }

  org.omg.CORBA.NamedValue nv           = null;

  int numargs                           = _arguments.count();
  NVList nvl                            = (NVList)_arguments;

  // Reads the internal array directly, so params must be this package's NVList.
  NamedValue [] nva             = nvl._list;

  // initialise and set buffers
  coder.requestCoder(true);
  // The coder is switched to request mode and given the connection before any argument is read.
  coder._conn = _conn;

  if (diagOn())
    log("unmarshalling in request arguments ",true);

  Any a;

  for (int i = 0; i < numargs; i++) {

    nv = nva[i];

    a = (Any)(nv.value());

    a.forReq(true);

    // out-only arguments carry no value in the request
    if ((nv.flags()&3) != org.omg.CORBA.ARG_OUT.value) {

      // Masking with 3 keeps the direction bits: ARG_IN (1) and ARG_INOUT (3) are read, while
      // ARG_OUT (2) is skipped.
      if (diagOn())
        log("unmarshalling argument "+i,true);

      a.read_value(coder.create_input_stream());
    }
  }

  // Filters see the request only after every in-argument has been unmarshalled.
  inRequestPostMarshal();
  mgmtInRequest();
}

  protected void marshalReplyArgs() {

  // The protocol decides whether the result goes before or after the out-arguments; either way it
  // is marshalled once.
  if(_result_value != null && getProt().resultFirst())
    marshalResult();
  if(diagOn())
    log("marshalling out reply arguments",false);

  // Encode the out/inout values of all parameters
  org.omg.CORBA.NamedValue nv = null;
  Any a;
  if (_arguments != null) {
    int numargs = _arguments.count();

    for(int i=0; i < numargs; ++i) {
      try {
        // A Bounds error from item(i) is reported to the caller as BAD_TYPECODE.
        nv = _arguments.item(i);
      } catch (org.omg.CORBA.Bounds ex) {throw new org.omg.CORBA.BAD_TYPECODE();}

      a = (Any)(nv.value());

      // Only arguments that outarg accepts for their flags are written back.
      if(outarg(nv.flags())) {

        if(diagOn())
          log("marshalling argument "+i,true);

        a.write_value(coder.create_output_stream());
      }
    }
  }
  if(_result_value != null && !getProt().resultFirst())
    marshalResult();
}

private void marshalResult () {

  if(diagOn())
    log("marshalling reply result",false);

  Any a = (Any)_result_value;
  a.write_value(coder.create_output_stream());
}

public org.omg.CORBA.Principal get_principal() {
  // The principal is built from the caller name given at construction.
  return new Principal(_caller);
}

public String server_name() {
  return _server;
}

public org.omg.CORBA.Object target() {
  if(sobj != null)
    return sobj.getImplObj();
  // The target is resolved lazily; if nothing is found, the superclass's target is returned.
  getTarget();
  if(sobj != null)
    return sobj.getImplObj();
  return super.target();
}

public org.omg.CORBA.Context ctx() {
  return new Context(this);
}

public byte iiop_minor() {
  return _iiop_minor;
}

public boolean diagOn() {
  // Tests bit 0x20 of the ORB diagnostic mask: with diag 0x21 logging is on, with 0x01 it is off.
  if ((_orb.diag() & 0x20) != 0)
    return true;
  else
    return false;
}

public String toString()
{
  return new StringBuffer("Server").append(super.toString()).toString();
}

public String toShortString()
{
  return new StringBuffer("Server").append(super.toShortString()).toString();
}

}
