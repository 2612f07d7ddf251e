package org.omg.CORBA.CosNaming;

import org.omg.CORBA.Any;
import org.omg.CORBA.CosNaming.NamingContextPackage.AlreadyBound;
import org.omg.CORBA.CosNaming.NamingContextPackage.AlreadyBoundHelper;
import org.omg.CORBA.CosNaming.NamingContextPackage.CannotProceed;
import org.omg.CORBA.CosNaming.NamingContextPackage.CannotProceedHelper;
import org.omg.CORBA.CosNaming.NamingContextPackage.InvalidName;
import org.omg.CORBA.CosNaming.NamingContextPackage.InvalidNameHelper;
import org.omg.CORBA.CosNaming.NamingContextPackage.NotEmpty;
import org.omg.CORBA.CosNaming.NamingContextPackage.NotEmptyHelper;
import org.omg.CORBA.CosNaming.NamingContextPackage.NotFound;
import org.omg.CORBA.CosNaming.NamingContextPackage.NotFoundHelper;
import org.omg.CORBA.IntHolderHolder;
import org.omg.CORBA.ObjectHolderHolder;

/**
 * Server-side dynamic skeleton for the naming context interface. A subclass supplies the
 * operations, and this class decodes requests and encodes replies.
 */
public abstract class _NamingContextSkeleton extends org.omg.CORBA.DynamicImplementation {
    // Constructor
    protected _NamingContextSkeleton() { super(); }

    /**
     * The repository ids come from the stub's list, so the stub and this skeleton report the same
     * interfaces.
     */
    public String[] _ids() { return _NamingContextStub._interfaces; }

    /**
     * Delegates to the static dispatcher, passing this object as the target.
     */
    public void invoke(org.omg.CORBA.ServerRequest r) {
    	_invoke(r,this);
    }

    /**
     * Dispatches by operation name to the matching abstract method. Each branch builds an NVList
     * whose entries match the operation's parameters in count, order and direction before calling
     * r.params. A name matching no branch raises BAD_OPERATION with COMPLETED_MAYBE.
     */
    public static void _invoke(org.omg.CORBA.ServerRequest r, _NamingContextSkeleton target) {
      // The operation name can come from the ServerRequest.
      String opName = r.op_name();

    	// We'll need the ORB in order to formulate NVLists
    	org.omg.CORBA.ORB _orb = target._orb();
    	// Any used to carry exceptions back to the caller
    	org.omg.CORBA.Any any = _orb.create_any();
    	// and an NVList
    	org.omg.CORBA.NVList list = null;

	if( opName.equals("bind") )
	{
	    // Since we know that our request contains individual arguments
	    // we'll retrieve them from the NVList and pass them directly

	    // First create the NVList, with a capacity of 2 items
	    org.omg.CORBA.NVList _argList = target._orb().create_list(2);

	    // The holder is inserted into the Any and that Any is added to the list. After r.params,
	    // the decoded name is read back from __arg_n, so the holder must stay the one inside the
	    // Any.
	    Any __arg__n = _orb.create_any();
	    NameHolder __arg_n= new NameHolder();
	    __arg__n.insert_Streamable(__arg_n);
	    _argList.add_value(null,__arg__n,org.omg.CORBA.ARG_IN.value);

	    // The local Any is reused for the next argument. The previous Any is already held by the
	    // list, so replacing the reference does not drop it.
	    __arg__n = _orb.create_any();
	    ObjectHolderHolder __argObj = new ObjectHolderHolder();
	    __arg__n.insert_Streamable(__argObj);
	    _argList.add_value(null,__arg__n,org.omg.CORBA.ARG_IN.value);

	    // The ORB decodes the incoming arguments into the holders placed in the Anys, in list
	    // order, so the target must not be called before this. Reading __arg_n.value earlier would
	    // give the holder's initial value.
	    r.params(_argList);

	    // Invoke the method and return the result.
	    try
	    {
		// The order of arguments here must match the order they were added to the NVList: name
		// first, then object. Each declared user exception is packed into the shared Any and
		// returned through r.except. Any other exception leaves this method uncaught.
		target.bind(__arg_n.value,__argObj.value.value);
	    }
	    catch(NotFound e)
	    {
		NotFoundHelper.insert(any,e);
		r.except(any);
	    }
	    catch(CannotProceed e)
	    {
		CannotProceedHelper.insert(any,e);
		r.except(any);
	    }
	    catch(InvalidName e)
	    {
		InvalidNameHelper.insert(any,e);
		r.except(any);
	    }
	    catch(AlreadyBound e)
	    {
		AlreadyBoundHelper.insert(any,e);
		r.except(any);
	    }
	}
	else
	if( opName.equals("rebind") )
	{
	    // Since we know that our request contains individual arguments
	    // we'll retrieve them from the NVList and pass them directly

	    // First create the NVList, with a capacity of 2 items
	    org.omg.CORBA.NVList _argList = target._orb().create_list(2);

	    Any __arg__n = _orb.create_any();
	    NameHolder __arg_n= new NameHolder();
	    __arg__n.insert_Streamable(__arg_n);
	    _argList.add_value(null,__arg__n,org.omg.CORBA.ARG_IN.value);

	    __arg__n = _orb.create_any();
	    ObjectHolderHolder __argObj = new ObjectHolderHolder();
	    __arg__n.insert_Streamable(__argObj);
	    _argList.add_value(null,__arg__n,org.omg.CORBA.ARG_IN.value);

	    r.params(_argList);

	    // Invoke the method and return the result.
	    try
	    {
		// No AlreadyBound catch, because rebind does not declare it.
		target.rebind(__arg_n.value,__argObj.value.value);
	    }
	    catch(NotFound e)
	    {
		NotFoundHelper.insert(any,e);
		r.except(any);
	    }
	    catch(CannotProceed e)
	    {
		CannotProceedHelper.insert(any,e);
		r.except(any);
	    }
	    catch(InvalidName e)
	    {
		InvalidNameHelper.insert(any,e);
		r.except(any);
	    }
	}
	else
	if( opName.equals("bind_context") )
	{
	    // Since we know that our request contains individual arguments
	    // we'll retrieve them from the NVList and pass them directly

	    // First create the NVList, with a capacity of 2 items
	    org.omg.CORBA.NVList _argList = target._orb().create_list(2);

	    Any __arg__n = _orb.create_any();
	    NameHolder __arg_n= new NameHolder();
	    __arg__n.insert_Streamable(__arg_n);
	    _argList.add_value(null,__arg__n,org.omg.CORBA.ARG_IN.value);

	    __arg__n = _orb.create_any();
	    NamingContextHolder __argObj = new NamingContextHolder();
	    __arg__n.insert_Streamable(__argObj);
	    _argList.add_value(null,__arg__n,org.omg.CORBA.ARG_IN.value);

	    r.params(_argList);

	    // Invoke the method and return the result.
	    try
	    {
		target.bind_context(__arg_n.value,__argObj.value);
	    }
	    catch(NotFound e)
	    {
		NotFoundHelper.insert(any,e);
		r.except(any);
	    }
	    catch(CannotProceed e)
	    {
		CannotProceedHelper.insert(any,e);
		r.except(any);
	    }
	    catch(InvalidName e)
	    {
		InvalidNameHelper.insert(any,e);
		r.except(any);
	    }
	    catch(AlreadyBound e)
	    {
		AlreadyBoundHelper.insert(any,e);
		r.except(any);
	    }
	}
	else
	if( opName.equals("rebind_context") )
	{
	    // Since we know that our request contains individual arguments
	    // we'll retrieve them from the NVList and pass them directly

	    // First create the NVList, with a capacity of 2 items
	    org.omg.CORBA.NVList _argList = target._orb().create_list(2);

	    Any __arg__n = _orb.create_any();
	    NameHolder __arg_n= new NameHolder();
	    __arg__n.insert_Streamable(__arg_n);
	    _argList.add_value(null,__arg__n,org.omg.CORBA.ARG_IN.value);

	    __arg__n = _orb.create_any();
	    NamingContextHolder __argObj = new NamingContextHolder();
	    __arg__n.insert_Streamable(__argObj);
	    _argList.add_value(null,__arg__n,org.omg.CORBA.ARG_IN.value);

	    r.params(_argList);

	    // Invoke the method and return the result.
	    try
	    {
		target.rebind_context(__arg_n.value,__argObj.value);
	    }
	    catch(NotFound e)
	    {
		NotFoundHelper.insert(any,e);
		r.except(any);
	    }
	    catch(CannotProceed e)
	    {
		CannotProceedHelper.insert(any,e);
		r.except(any);
	    }
	    catch(InvalidName e)
	    {
		InvalidNameHelper.insert(any,e);
		r.except(any);
	    }
	}
	else
	if( opName.equals("resolve") )
	{
	    // We now have the result to deal with.
	    org.omg.CORBA.Any __result = _orb.create_any();
	    // Since we know that our request contains individual arguments
	    // we'll retrieve them from the NVList and pass them directly

	    // First create the NVList, with a capacity of 1 items
	    org.omg.CORBA.NVList _argList = target._orb().create_list(1);

	    Any __arg__n = _orb.create_any();
	    NameHolder __arg_n= new NameHolder();
	    __arg__n.insert_Streamable(__arg_n);
	    _argList.add_value(null,__arg__n,org.omg.CORBA.ARG_IN.value);

	    r.params(_argList);

	    	// Invoke the method and return the result.
		try
		{
		    // The return value is stored through the holder and sent with r.result only after
		    // resolve returns. If resolve throws, __result is still empty, so the same Any carries
		    // the exception instead.
		    ObjectHolderHolder h = new ObjectHolderHolder();
		    h.value.value
			= target.resolve(__arg_n.value);
		    __result.insert_Streamable(h);
		    r.result(__result);
	}
	catch(NotFound e)
	{
	    NotFoundHelper.insert(__result,e);
	    r.except(__result);
	}
	catch(CannotProceed e)
	{
	    CannotProceedHelper.insert(__result,e);
	    r.except(__result);
	}
	catch(InvalidName e)
	{
	    InvalidNameHelper.insert(__result,e);
	    r.except(__result);
	}
	}
	else
	if( opName.equals("unbind") )
	{
	    // Since we know that our request contains individual arguments
	    // we'll retrieve them from the NVList and pass them directly

	    // First create the NVList, with a capacity of 1 items
	    org.omg.CORBA.NVList _argList = target._orb().create_list(1);

	    Any __arg__n = _orb.create_any();
	    NameHolder __arg_n= new NameHolder();
	    __arg__n.insert_Streamable(__arg_n);
	    _argList.add_value(null,__arg__n,org.omg.CORBA.ARG_IN.value);

	    r.params(_argList);

	    // Invoke the method and return the result.
	    try
	    {
		target.unbind(__arg_n.value);
	    }
	    catch(NotFound e)
	    {
		NotFoundHelper.insert(any,e);
		r.except(any);
	    }
	    catch(CannotProceed e)
	    {
		CannotProceedHelper.insert(any,e);
		r.except(any);
	    }
	    catch(InvalidName e)
	    {
		InvalidNameHelper.insert(any,e);
		r.except(any);
	    }
	}
	else
	if( opName.equals("new_context") )
	{
	    // We now have the result to deal with.
	    org.omg.CORBA.Any __result = _orb.create_any();
	    // Since we know that our request contains no arguments,
	    // we'll just assign the parameters that we've got.
	    r.params(list);

	    	// Invoke the method and return the result.
		NamingContextHolder h = new NamingContextHolder();
		// This operation takes no arguments, so r.params receives a null list. No user exceptions
		// are declared, so there is no try block.
		h.value = target.new_context();
	    __result.insert_Streamable(h);
	    r.result(__result);
	}
	else
	if( opName.equals("bind_new_context") )
	{
	    // We now have the result to deal with.
	    org.omg.CORBA.Any __result = _orb.create_any();
	    // Since we know that our request contains individual arguments
	    // we'll retrieve them from the NVList and pass them directly

	    // First create the NVList, with a capacity of 1 items
	    org.omg.CORBA.NVList _argList = target._orb().create_list(1);

	    Any __arg__n = _orb.create_any();
	    NameHolder __arg_n= new NameHolder();
	    __arg__n.insert_Streamable(__arg_n);
	    _argList.add_value(null,__arg__n,org.omg.CORBA.ARG_IN.value);

	    r.params(_argList);

	    // Invoke the method and return the result.
	    try
	    {
		NamingContextHolder h = new NamingContextHolder();
		// The returned context goes back through a holder, and that holder is inserted into the
		// result Any.
		h.value = target.bind_new_context(__arg_n.value);
		__result.insert_Streamable(h);
		r.result(__result);
	    }
	    catch(NotFound e)
	    {
		NotFoundHelper.insert(__result,e);
		r.except(__result);
	    }
	    catch(CannotProceed e)
	    {
		CannotProceedHelper.insert(__result,e);
		r.except(__result);
	    }
	    catch(InvalidName e)
	    {
		InvalidNameHelper.insert(__result,e);
		r.except(__result);
	    }
	    catch(AlreadyBound e)
	    {
		AlreadyBoundHelper.insert(__result,e);
		r.except(__result);
	    }
	}
	else
	if( opName.equals("destroy") )
	{
	    // Since we know that our request contains no arguments,
	    // we'll just assign the parameters that we've got.
	    r.params(list);

	    // void result type.
	    // Invoke the method and return the result.
	    try
	    {
		// destroy declares only NotEmpty, so that is the only exception turned into a reply.
		target.destroy();
	    }
	    catch(NotEmpty e)
	    {
		NotEmptyHelper.insert(any,e);
		r.except(any);
	    }
	}
	else
	if( opName.equals("list") )
	{
	    // Since we know that our request contains individual arguments
	    // we'll retrieve them from the NVList and pass them directly

	    // First create the NVList, with a capacity of 3 items
	    org.omg.CORBA.NVList _argList = target._orb().create_list(3);

	    // The first entry is ARG_IN and the next two are ARG_OUT. The implementation fills the two
	    // out holders, and the ORB returns their contents because those holders sit in the NVList
	    // given to r.params.
	    Any __arg__n = _orb.create_any();
	    IntHolderHolder __arg_n= new IntHolderHolder();
	    __arg__n.insert_Streamable(__arg_n);
	    _argList.add_value(null,__arg__n,org.omg.CORBA.ARG_IN.value);

	    __arg__n = _orb.create_any();
	    BindingListHolder __argObj = new BindingListHolder();
	    __arg__n.insert_Streamable(__argObj);
	    _argList.add_value(null,__arg__n,org.omg.CORBA.ARG_OUT.value);

	    __arg__n = _orb.create_any();
	    BindingIteratorHolder __argIter = new BindingIteratorHolder();
	    __arg__n.insert_Streamable(__argIter);
	    _argList.add_value(null,__arg__n,org.omg.CORBA.ARG_OUT.value);

	    // The int read for how_many comes from the first entry's holder, so that entry must stay
	    // first.
	    r.params(_argList);

	    // void result type.
	    // Invoke the method and return the result.
	    target.list(__arg_n.value.value,__argObj,__argIter);
	}
	else
	throw new org.omg.CORBA.BAD_OPERATION(0,org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }

    /**
     * Each throws clause here decides which catch blocks the matching branch in _invoke needs.
     * Adding an exception here requires a matching catch there.
     */
    abstract public void bind(NameComponent[] n, org.omg.CORBA.Object obj) throws NotFound, CannotProceed, InvalidName,AlreadyBound;
    abstract public void rebind(NameComponent[] n, org.omg.CORBA.Object obj) throws NotFound, CannotProceed, InvalidName;
    abstract public void bind_context(NameComponent[] n, NamingContext nc) throws NotFound, CannotProceed, InvalidName,AlreadyBound;
    abstract public void rebind_context(NameComponent[] n, NamingContext nc) throws NotFound, CannotProceed, InvalidName;
    abstract public org.omg.CORBA.Object resolve(NameComponent[] n) throws NotFound, CannotProceed, InvalidName;
    abstract public void unbind(NameComponent[] n) throws NotFound, CannotProceed, InvalidName;
    abstract public NamingContext new_context();
    abstract public NamingContext bind_new_context(NameComponent[] n) throws NotFound, CannotProceed, InvalidName,AlreadyBound;
    abstract public void destroy() throws NotEmpty;
    abstract public void list(int how_many, BindingListHolder bl, BindingIteratorHolder bi);
};
