/*
 * Sends each NamingContext operation from the client side as a dynamic invocation Request created
 * by ObjectImpl._request. Most methods register the operation's user-exception type codes, append
 * in-arguments in IDL order, set a return type when the operation returns something, call invoke
 * and then inspect the request's environment. A user exception matched by type code is extracted
 * with its helper and thrown as the typed Java exception. An unmatched user exception becomes
 * MARSHAL. Value-returning methods read return_value after that check, or straight after invoke
 * when they check nothing. _interfaces holds the one repository id the skeleton also uses.
 */
package org.omg.CosNaming;

import org.omg.CosNaming.NamingContextPackage.AlreadyBoundHelper;
import org.omg.CosNaming.NamingContextPackage.CannotProceedHelper;
import org.omg.CosNaming.NamingContextPackage.InvalidNameHelper;
import org.omg.CosNaming.NamingContextPackage.NotEmptyHelper;
import org.omg.CosNaming.NamingContextPackage.NotFoundHelper;

/**
 * Client proxy that sends each NamingContext operation as a dynamic invocation request. It turns
 * user exceptions reported in the reply back into their typed Java classes.
 */
public class _NamingContextStub extends org.omg.CORBA.portable.ObjectImpl implements NamingContext {

    public void bind(NameComponent[] n, org.omg.CORBA.Object obj) throws org.omg.CosNaming.NamingContextPackage.NotFound, org.omg.CosNaming.NamingContextPackage.CannotProceed, org.omg.CosNaming.NamingContextPackage.InvalidName, org.omg.CosNaming.NamingContextPackage.AlreadyBound {
        // _request creates a fresh Request on this object's reference for the named operation. The
        // name must equal a branch name in the skeleton's dispatcher exactly, including case.
        org.omg.CORBA.Request _request = _request("bind");
        // Registering these type codes before invoke lets the reply's user exception be
        // recognised. Keep this set in step with the checks after invoke and with the throws
        // clause.
        _request.exceptions().add(NotFoundHelper.type());
        _request.exceptions().add(CannotProceedHelper.type());
        _request.exceptions().add(InvalidNameHelper.type());
        _request.exceptions().add(AlreadyBoundHelper.type());
        // In-arguments are appended in IDL order, name before object, the order in which the
        // skeleton decodes them.
        NameHelper.insert(_request.add_in_arg(), n);
        // The object goes in as a plain object reference, the second in-argument. The skeleton
        // decodes it into an ObjectHolderHolder.
        _request.add_in_arg().insert_Object(obj);
        // After invoke, a failure is looked up in the request's environment by the checks below,
        // not through an exception thrown here.
        _request.invoke();
        // Exceptions are read from the request's environment after invoke, and only
        // UnknownUserException is translated here.
        if(_request.env() != null && _request.env().exception() != null) {
            Throwable ex = _request.env().exception();
            // A user exception arrives wrapped in UnknownUserException, with its value held in an
            // Any. Its type code is compared against each declared exception in turn.
            if(ex instanceof org.omg.CORBA.UnknownUserException) {
                org.omg.CORBA.UnknownUserException _UUEx = (org.omg.CORBA.UnknownUserException) ex;
                // Type codes are compared with equal, so the match is made on the exception's type
                // description and not on object identity.
                if(_UUEx.except.type().equal(NotFoundHelper.type()))
                    throw NotFoundHelper.extract(_UUEx.except);
                if(_UUEx.except.type().equal(CannotProceedHelper.type()))
                    throw CannotProceedHelper.extract(_UUEx.except);
                if(_UUEx.except.type().equal(InvalidNameHelper.type()))
                    throw InvalidNameHelper.extract(_UUEx.except);
                if(_UUEx.except.type().equal(AlreadyBoundHelper.type()))
                    throw AlreadyBoundHelper.extract(_UUEx.except);
                // A user exception of a type this operation does not declare is rethrown as
                // MARSHAL, carrying the original text.
                throw new org.omg.CORBA.MARSHAL(ex.toString());
            }
            // A system exception found in the environment is rethrown unchanged as its own class.
            if(ex instanceof org.omg.CORBA.SystemException)
                throw (org.omg.CORBA.SystemException) ex;
        }
    }


    /**
     * Follows the same pattern as bind, but registers and matches only three user exceptions
     * because AlreadyBound is not declared for rebind.
     */
    public void rebind(NameComponent[] n, org.omg.CORBA.Object obj) throws org.omg.CosNaming.NamingContextPackage.NotFound, org.omg.CosNaming.NamingContextPackage.CannotProceed, org.omg.CosNaming.NamingContextPackage.InvalidName {
        org.omg.CORBA.Request _request = _request("rebind");
        _request.exceptions().add(NotFoundHelper.type());
        _request.exceptions().add(CannotProceedHelper.type());
        _request.exceptions().add(InvalidNameHelper.type());
        NameHelper.insert(_request.add_in_arg(), n);
        _request.add_in_arg().insert_Object(obj);
        _request.invoke();
        if(_request.env() != null && _request.env().exception() != null) {
            Throwable ex = _request.env().exception();
            if(ex instanceof org.omg.CORBA.UnknownUserException) {
                org.omg.CORBA.UnknownUserException _UUEx = (org.omg.CORBA.UnknownUserException) ex;
                if(_UUEx.except.type().equal(NotFoundHelper.type()))
                    throw NotFoundHelper.extract(_UUEx.except);
                if(_UUEx.except.type().equal(CannotProceedHelper.type()))
                    throw CannotProceedHelper.extract(_UUEx.except);
                if(_UUEx.except.type().equal(InvalidNameHelper.type()))
                    throw InvalidNameHelper.extract(_UUEx.except);
                // A user exception outside the three registered types ends up here as MARSHAL.
                throw new org.omg.CORBA.MARSHAL(ex.toString());
            }
        }
    }


    public void bind_context(NameComponent[] n, NamingContext nc) throws org.omg.CosNaming.NamingContextPackage.NotFound, org.omg.CosNaming.NamingContextPackage.CannotProceed, org.omg.CosNaming.NamingContextPackage.InvalidName, org.omg.CosNaming.NamingContextPackage.AlreadyBound {
        org.omg.CORBA.Request _request = _request("bind_context");
        _request.exceptions().add(NotFoundHelper.type());
        _request.exceptions().add(CannotProceedHelper.type());
        _request.exceptions().add(InvalidNameHelper.type());
        _request.exceptions().add(AlreadyBoundHelper.type());
        NameHelper.insert(_request.add_in_arg(), n);
        // The context is encoded through NamingContextHelper, so it travels with the NamingContext
        // type. The skeleton decodes it through a NamingContextHolder.
        NamingContextHelper.insert(_request.add_in_arg(), nc);
        _request.invoke();
        if(_request.env() != null && _request.env().exception() != null) {
            Throwable ex = _request.env().exception();
            if(ex instanceof org.omg.CORBA.UnknownUserException) {
                org.omg.CORBA.UnknownUserException _UUEx = (org.omg.CORBA.UnknownUserException) ex;
                if(_UUEx.except.type().equal(NotFoundHelper.type()))
                    throw NotFoundHelper.extract(_UUEx.except);
                if(_UUEx.except.type().equal(CannotProceedHelper.type()))
                    throw CannotProceedHelper.extract(_UUEx.except);
                if(_UUEx.except.type().equal(InvalidNameHelper.type()))
                    throw InvalidNameHelper.extract(_UUEx.except);
                if(_UUEx.except.type().equal(AlreadyBoundHelper.type()))
                    throw AlreadyBoundHelper.extract(_UUEx.except);
                throw new org.omg.CORBA.MARSHAL(ex.toString());
            }
        }
    }


    public void rebind_context(NameComponent[] n, NamingContext nc) throws org.omg.CosNaming.NamingContextPackage.NotFound, org.omg.CosNaming.NamingContextPackage.CannotProceed, org.omg.CosNaming.NamingContextPackage.InvalidName {
        // Combines bind_context's arguments with rebind's three exceptions.
        org.omg.CORBA.Request _request = _request("rebind_context");
        _request.exceptions().add(NotFoundHelper.type());
        _request.exceptions().add(CannotProceedHelper.type());
        _request.exceptions().add(InvalidNameHelper.type());
        NameHelper.insert(_request.add_in_arg(), n);
        NamingContextHelper.insert(_request.add_in_arg(), nc);
        _request.invoke();
        if(_request.env() != null && _request.env().exception() != null) {
            Throwable ex = _request.env().exception();
            if(ex instanceof org.omg.CORBA.UnknownUserException) {
                org.omg.CORBA.UnknownUserException _UUEx = (org.omg.CORBA.UnknownUserException) ex;
                if(_UUEx.except.type().equal(NotFoundHelper.type()))
                    throw NotFoundHelper.extract(_UUEx.except);
                if(_UUEx.except.type().equal(CannotProceedHelper.type()))
                    throw CannotProceedHelper.extract(_UUEx.except);
                if(_UUEx.except.type().equal(InvalidNameHelper.type()))
                    throw InvalidNameHelper.extract(_UUEx.except);
                throw new org.omg.CORBA.MARSHAL(ex.toString());
            }
        }
    }


    public org.omg.CORBA.Object resolve(NameComponent[] n) throws org.omg.CosNaming.NamingContextPackage.NotFound, org.omg.CosNaming.NamingContextPackage.CannotProceed, org.omg.CosNaming.NamingContextPackage.InvalidName {
        org.omg.CORBA.Request _request = _request("resolve");
        _request.exceptions().add(NotFoundHelper.type());
        _request.exceptions().add(CannotProceedHelper.type());
        _request.exceptions().add(InvalidNameHelper.type());
        // The name is the only in-argument. The result comes back as the return value, not as an
        // out argument.
        NameHelper.insert(_request.add_in_arg(), n);
        // The return type must be set before invoke so the reply decodes as an object reference.
        // Its type code comes from the default ORB returned by ORB.init().
        _request.set_return_type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_objref));
        _request.invoke();
        if(_request.env() != null && _request.env().exception() != null) {
            Throwable ex = _request.env().exception();
            if(ex instanceof org.omg.CORBA.UnknownUserException) {
                org.omg.CORBA.UnknownUserException _UUEx = (org.omg.CORBA.UnknownUserException) ex;
                if(_UUEx.except.type().equal(NotFoundHelper.type()))
                    throw NotFoundHelper.extract(_UUEx.except);
                if(_UUEx.except.type().equal(CannotProceedHelper.type()))
                    throw CannotProceedHelper.extract(_UUEx.except);
                if(_UUEx.except.type().equal(InvalidNameHelper.type()))
                    throw InvalidNameHelper.extract(_UUEx.except);
                throw new org.omg.CORBA.MARSHAL(ex.toString());
            }
        }
        // Reached only when no user exception was translated above.
        return _request.return_value().extract_Object();
    }


    /**
     * Sends the request and checks the reply exactly as resolve does. Only the operation name
     * differs.
     */
    public org.omg.CORBA.Object resolve_object_group(NameComponent[] n) throws org.omg.CosNaming.NamingContextPackage.NotFound, org.omg.CosNaming.NamingContextPackage.CannotProceed, org.omg.CosNaming.NamingContextPackage.InvalidName {
        org.omg.CORBA.Request _request = _request("resolve_object_group");
        _request.exceptions().add(NotFoundHelper.type());
        _request.exceptions().add(CannotProceedHelper.type());
        _request.exceptions().add(InvalidNameHelper.type());
        NameHelper.insert(_request.add_in_arg(), n);
        _request.set_return_type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_objref));
        _request.invoke();
        if(_request.env() != null && _request.env().exception() != null) {
            Throwable ex = _request.env().exception();
            if(ex instanceof org.omg.CORBA.UnknownUserException) {
                org.omg.CORBA.UnknownUserException _UUEx = (org.omg.CORBA.UnknownUserException) ex;
                if(_UUEx.except.type().equal(NotFoundHelper.type()))
                    throw NotFoundHelper.extract(_UUEx.except);
                if(_UUEx.except.type().equal(CannotProceedHelper.type()))
                    throw CannotProceedHelper.extract(_UUEx.except);
                if(_UUEx.except.type().equal(InvalidNameHelper.type()))
                    throw InvalidNameHelper.extract(_UUEx.except);
                throw new org.omg.CORBA.MARSHAL(ex.toString());
            }
        }
        return _request.return_value().extract_Object();
    }


    /**
     * Registers no exceptions and makes no environment check. It sets an object-reference return
     * type and extracts the result right after invoke.
     */
    public org.omg.CORBA.Object OBfactory() {
        org.omg.CORBA.Request _request = _request("OBfactory");
        _request.set_return_type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_objref));
        _request.invoke();
        return _request.return_value().extract_Object();
    }


    /**
     * One in-argument and no return type, so after invoke and the exception check the method just
     * returns.
     */
    public void unbind(NameComponent[] n) throws org.omg.CosNaming.NamingContextPackage.NotFound, org.omg.CosNaming.NamingContextPackage.CannotProceed, org.omg.CosNaming.NamingContextPackage.InvalidName {
        org.omg.CORBA.Request _request = _request("unbind");
        _request.exceptions().add(NotFoundHelper.type());
        _request.exceptions().add(CannotProceedHelper.type());
        _request.exceptions().add(InvalidNameHelper.type());
        NameHelper.insert(_request.add_in_arg(), n);
        _request.invoke();
        if(_request.env() != null && _request.env().exception() != null) {
            Throwable ex = _request.env().exception();
            if(ex instanceof org.omg.CORBA.UnknownUserException) {
                org.omg.CORBA.UnknownUserException _UUEx = (org.omg.CORBA.UnknownUserException) ex;
                if(_UUEx.except.type().equal(NotFoundHelper.type()))
                    throw NotFoundHelper.extract(_UUEx.except);
                if(_UUEx.except.type().equal(CannotProceedHelper.type()))
                    throw CannotProceedHelper.extract(_UUEx.except);
                if(_UUEx.except.type().equal(InvalidNameHelper.type()))
                    throw InvalidNameHelper.extract(_UUEx.except);
                throw new org.omg.CORBA.MARSHAL(ex.toString());
            }
        }
    }


    public NamingContext new_context() {
        org.omg.CORBA.Request _request = _request("new_context");
        // new_context declares no user exceptions, so no exception list is registered and the
        // reply is extracted directly.
        _request.set_return_type(NamingContextHelper.type());
        _request.invoke();
        // The helper extracts the return Any as a NamingContext, giving the caller a typed context
        // instead of a plain Object.
        return NamingContextHelper.extract(_request.return_value());
    }


    public NamingContext bind_new_context(NameComponent[] n) throws org.omg.CosNaming.NamingContextPackage.NotFound, org.omg.CosNaming.NamingContextPackage.CannotProceed, org.omg.CosNaming.NamingContextPackage.InvalidName, org.omg.CosNaming.NamingContextPackage.AlreadyBound {
        org.omg.CORBA.Request _request = _request("bind_new_context");
        _request.exceptions().add(NotFoundHelper.type());
        _request.exceptions().add(CannotProceedHelper.type());
        _request.exceptions().add(InvalidNameHelper.type());
        _request.exceptions().add(AlreadyBoundHelper.type());
        NameHelper.insert(_request.add_in_arg(), n);
        // Setting the NamingContext type as the return type makes the reply decode as a context.
        // The four registered exceptions are the same ones bind uses.
        _request.set_return_type(NamingContextHelper.type());
        _request.invoke();
        if(_request.env() != null && _request.env().exception() != null) {
            Throwable ex = _request.env().exception();
            if(ex instanceof org.omg.CORBA.UnknownUserException) {
                org.omg.CORBA.UnknownUserException _UUEx = (org.omg.CORBA.UnknownUserException) ex;
                if(_UUEx.except.type().equal(NotFoundHelper.type()))
                    throw NotFoundHelper.extract(_UUEx.except);
                if(_UUEx.except.type().equal(CannotProceedHelper.type()))
                    throw CannotProceedHelper.extract(_UUEx.except);
                if(_UUEx.except.type().equal(InvalidNameHelper.type()))
                    throw InvalidNameHelper.extract(_UUEx.except);
                if(_UUEx.except.type().equal(AlreadyBoundHelper.type()))
                    throw AlreadyBoundHelper.extract(_UUEx.except);
                throw new org.omg.CORBA.MARSHAL(ex.toString());
            }
        }
        // As with resolve, the return value is read only after no declared user exception has been
        // found.
        return NamingContextHelper.extract(_request.return_value());
    }


    public void destroy() throws org.omg.CosNaming.NamingContextPackage.NotEmpty {
        org.omg.CORBA.Request _request = _request("destroy");
        // NotEmpty is the only registered exception, so the check below compares against a single
        // type.
        _request.exceptions().add(NotEmptyHelper.type());
        _request.invoke();
        if(_request.env() != null && _request.env().exception() != null) {
            Throwable ex = _request.env().exception();
            if(ex instanceof org.omg.CORBA.UnknownUserException) {
                org.omg.CORBA.UnknownUserException _UUEx = (org.omg.CORBA.UnknownUserException) ex;
                if(_UUEx.except.type().equal(NotEmptyHelper.type()))
                    throw NotEmptyHelper.extract(_UUEx.except);
                throw new org.omg.CORBA.MARSHAL(ex.toString());
            }
        }
    }


    public void list(int how_many, BindingListHolder bl, BindingIteratorHolder bi) {
        // Registers no exception types and sets no return type. Its output comes back only through
        // the out holders.
        org.omg.CORBA.Request _request = _request("list");
        // how_many is sent as an unsigned long built from a Java int. A negative value therefore
        // goes out as its unsigned equivalent, so -1 is sent as 4294967295.
        _request.add_in_arg().insert_ulong(how_many);
        // The caller's own holders are registered as out arguments. The binding list and iterator
        // come back through bl and bi rather than as a return value.
        _request.add_out_arg().insert_Streamable(bl);
        // The iterator is the second out argument, matching the skeleton's third NVList entry.
        _request.add_out_arg().insert_Streamable(bi);
        _request.invoke();
        if(_request.env() != null && _request.env().exception() != null) {
            Throwable ex = _request.env().exception();
            // Any exception left in the environment is thrown: a system exception as itself, and
            // anything else as MARSHAL carrying its text.
            if(ex instanceof org.omg.CORBA.SystemException)
                throw (org.omg.CORBA.SystemException) ex;
            throw new org.omg.CORBA.MARSHAL(ex.toString());
        }
    }

    // Repository ids of the interface
    public static final String _interfaces[] = {
        "IDL:omg.org/CosNaming/NamingContext:1.0"
    };

    /**
     * The same repository id array that the skeleton returns.
     */
    public String[] _ids() { return _interfaces; }

    /**
     * A stub has no local implementation, so there is nothing to dereference.
     */
    public Object _deref() { return null; }
}
