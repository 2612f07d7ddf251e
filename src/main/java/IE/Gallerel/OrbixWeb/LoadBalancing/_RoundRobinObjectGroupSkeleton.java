/*
 * Server-side dispatcher for round-robin object groups that uses the Dynamic Skeleton Interface.
 * The ORB calls invoke with a ServerRequest, and invoke forwards to the static _invoke with this
 * object as the target. _invoke matches the operation name and builds an NVList describing the
 * in-arguments. It hands that list to the request so the argument Anys are filled, calls the
 * matching abstract operation, and stores either the result or a user exception back on the
 * request. An operation name that matches no branch raises BAD_OPERATION. _ids borrows the
 * round-robin stub's repository id list, so client and server report the same ids.
 */
package IE.Gallerel.OrbixWeb.LoadBalancing;

/** Base class for server skeletons of LoadBalancing.RoundRobinObjectGroup. */
abstract public class _RoundRobinObjectGroupSkeleton extends org.omg.CORBA.DynamicImplementation
{

    protected _RoundRobinObjectGroupSkeleton() { }

    /** the interface ids for this interface. */
    public String[] _ids() { return _RoundRobinObjectGroupStub._interfaces; }


    /**
     * Static so that any skeleton instance can be passed as the target. In each branch, params is
     * called before an argument Any is read, because that call is what fills the arguments from
     * the request.
     */
    public static void _invoke(org.omg.CORBA.ServerRequest _request, _RoundRobinObjectGroupSkeleton _target)
    {
      String _opName       = _request.op_name();
      org.omg.CORBA.Any _result = null;

      // Shared Any used when addMember or removeMember throws a declared exception; it is created
      // for every request, even when nothing is thrown.
      org.omg.CORBA.Any __exception = _target._orb().create_any();
      // operations without arguments pass a null parameter list
      org.omg.CORBA.NVList __arg_list = null;

      // The attribute getter arrives under "_get_id", the same string the round-robin stub sends.
      if(_opName.equals("_get_id") )
     	{
	  
	  // parameters
	  _target._orb().create_any();
	  _request.params(__arg_list);
	  // return value
	  _result       = org.omg.CORBA.ORB.init().create_any();
	  _request.result(_result);
	  // invoke method and store result
	  _result.insert_string( _target.id() );

	}
      else
      if(_opName.equals("members") )
     	{
	  
	  // parameters
	  _request.params(__arg_list);
	  // return value
	  _result       = _target._orb().create_any();
	  // The id list travels as a Streamable holder, which supplies the Any's type code and
	  // marshalling for the sequence.
	  IE.Gallerel.OrbixWeb.LoadBalancing.memberIdListHolder memberIdListResult = new IE.Gallerel.OrbixWeb.LoadBalancing.memberIdListHolder();
	  _result.insert_Streamable( memberIdListResult );
	  _request.result(_result);
	  // invoke method and store result
	  memberIdListResult.value = _target.members();
  	  _result.insert_Streamable(  memberIdListResult  );
	  _request.result(_result);

	}
      else
      if(_opName.equals("addMember") )
     	{
	  
	  // parameters
	  org.omg.CORBA.NVList _arg_list = _target._orb().create_list(1);
	  // create any for each parameter 
	  org.omg.CORBA.Any _arg0   = _target._orb().create_any();
        // The argument Any wraps an empty memberHolder so it carries the member type before params
        // decodes the request; the servant then receives param0.value.
        IE.Gallerel.OrbixWeb.LoadBalancing.memberHolder param0 = 
		new IE.Gallerel.OrbixWeb.LoadBalancing.memberHolder();
        _arg0.insert_Streamable( param0 );
        // The argument has a null name and is matched by position; ARG_IN marks it as input only.
        _arg_list.add_value( null, _arg0, org.omg.CORBA.ARG_IN.value);
	  _request.params(_arg_list);
	  // invoke method
	  try {
	  // A duplicate_member from the servant is packed into __exception by its helper and reported
	  // with except, and the return ends dispatch at once.
	  _target.addMember( param0.value ); }
        catch (IE.Gallerel.OrbixWeb.LoadBalancing.duplicate_member _ex) {
	  IE.Gallerel.OrbixWeb.LoadBalancing.duplicate_memberHelper.insert(__exception, _ex);
	  _request.except(__exception);
	  return ; }

	}
      else
      if(_opName.equals("removeMember") )
     	{
	  
	  // parameters
	  org.omg.CORBA.NVList _arg_list = _target._orb().create_list(1);
	  // create any for each parameter 
	  org.omg.CORBA.Any _arg0   = _target._orb().create_any();
	  // Typing the Any as tk_string before params tells the request how to decode the id argument,
	  // which extract_string reads below.
	  _arg0.type( org.omg.CORBA.ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.tk_string ) );  
        _arg_list.add_value( null, _arg0, org.omg.CORBA.ARG_IN.value);
	  _request.params(_arg_list);
	  // invoke method
	  try {
	  _target.removeMember( _arg0.extract_string() ); }
        catch (IE.Gallerel.OrbixWeb.LoadBalancing.no_such_member _ex) {
	  IE.Gallerel.OrbixWeb.LoadBalancing.no_such_memberHelper.insert(__exception, _ex);
	  _request.except(__exception);
	  return ; }

	}
      else
      if(_opName.equals("getMember") )
     	{
	  
	  // getMember reports no_such_member through its own Any rather than the shared __exception.
	  org.omg.CORBA.Any _memberException = _target._orb().create_any();
	  // parameters
	  org.omg.CORBA.NVList _arg_list = _target._orb().create_list(1);
	  // create any for each parameter 
	  org.omg.CORBA.Any _arg0   = _target._orb().create_any();
	  _arg0.type( org.omg.CORBA.ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.tk_string ) );  
        _arg_list.add_value( null, _arg0, org.omg.CORBA.ARG_IN.value);
	  _request.params(_arg_list);
	  // return value
	  try {
	  // The result Any is created and set inside the try block; if getMember throws, insert_Object
	  // never runs and except carries the exception instead.
	  _result       = org.omg.CORBA.ORB.init().create_any();
	  _request.result(_result);
	  // invoke method and store result
	  _result.insert_Object( _target.getMember( _arg0.extract_string() ) ); }
        catch (IE.Gallerel.OrbixWeb.LoadBalancing.no_such_member _ex) {
	  IE.Gallerel.OrbixWeb.LoadBalancing.no_such_memberHelper.insert(_memberException, _ex);
	  _request.except(_memberException);
	  return ; }

	}
      else
      if(_opName.equals("pick") )
     	{
	  
	  // parameters
	  _target._orb().create_any();
	  _request.params(__arg_list);
	  // return value
	  _result       = org.omg.CORBA.ORB.init().create_any();
	  _request.result(_result);
	  // invoke method and store result
	  _result.insert_Object( _target.pick() );

	}
      else
      if(_opName.equals("destroy") )
     	{
	  
	  // parameters
	  _request.params(__arg_list);
	  // invoke method
	  _target.destroy();

	}

      else // operation not found.
        throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

    }

    /**
     * Entry point the ORB calls for each request; it hands this object to the static dispatcher,
     * so subclasses implement only the abstract operations.
     */
    public void invoke(org.omg.CORBA.ServerRequest _request) { _invoke( _request, this); }
    /**
     * The operations the dispatcher calls by name; both ImplBase subclasses and the tie class
     * supply them.
     */
    abstract public java.lang.String id( );
    abstract public java.lang.String[] members( );
    abstract public void addMember(IE.Gallerel.OrbixWeb.LoadBalancing.member object) 
	throws IE.Gallerel.OrbixWeb.LoadBalancing.duplicate_member;
    abstract public void removeMember(java.lang.String id) 
	throws IE.Gallerel.OrbixWeb.LoadBalancing.no_such_member;
    abstract public org.omg.CORBA.Object getMember(java.lang.String id) 
	throws IE.Gallerel.OrbixWeb.LoadBalancing.no_such_member;
    abstract public org.omg.CORBA.Object pick( );
    abstract public void destroy( );
}
