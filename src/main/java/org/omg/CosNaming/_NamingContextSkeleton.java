/*
 * Receives NamingContext requests on the server through the dynamic skeleton interface and passes
 * each one to an abstract method that a subclass implements. The ORB calls invoke, which forwards
 * to the static _invoke with this servant. _invoke picks a branch by operation name and builds an
 * NVList of Anys, each backed by a holder. ServerRequest.params then decodes the incoming
 * arguments into those holders, and the branch calls the matching abstract method. A return value
 * is wrapped in a holder, placed in an Any and passed to result, while a declared user exception
 * is inserted with its helper and passed to except. Repository ids come from the stub's shared
 * array, so both sides report the same id.
 */
package org.omg.CosNaming;

import org.omg.CosNaming.NamingContextPackage.AlreadyBoundHelper;
import org.omg.CosNaming.NamingContextPackage.CannotProceedHelper;
import org.omg.CosNaming.NamingContextPackage.InvalidNameHelper;
import org.omg.CosNaming.NamingContextPackage.NotEmptyHelper;
import org.omg.CosNaming.NamingContextPackage.NotFoundHelper;

/**
 * Server-side dispatcher for the NamingContext interface, built on dynamic skeleton requests.
 * Subclasses supply the nine operations; this class decodes their arguments and encodes either a
 * result or a user exception.
 */
abstract public class _NamingContextSkeleton extends org.omg.CORBA.DynamicImplementation {
    // Constructor
    protected _NamingContextSkeleton() { super(); }

    /**
     * Returns the stub's repository id array, so the client and server sides report the same
     * interface id.
     */
    public String[] _ids() { return _NamingContextStub._interfaces; } 

    /**
     * The ORB's entry point for each incoming request. It delegates to the static dispatcher with
     * this servant, so all decoding and encoding logic lives in _invoke.
     */
    public void invoke(org.omg.CORBA.ServerRequest _r) { _invoke(_r, this); }

    /**
     * Dispatches on the operation name, which is compared case-sensitively. Each branch must call
     * params before it reads any argument. Each branch may report a result or an exception but
     * never both, which is why every catch returns right after except.
     */
    public static void _invoke(org.omg.CORBA.ServerRequest _r, _NamingContextSkeleton _obj) {
        // Local variables
        String opName;
        // The operation name selects one branch below. A name that matches none of them falls
        // through to the final else and raises BAD_OPERATION.
        opName = _r.op_name();
        // One Any is reused for whichever user exception a void operation raises. Branches that
        // return a value build their own Any instead.
        org.omg.CORBA.Any _result = _obj._orb().create_any();
        // Only the branches that take arguments reassign _list, each to an NVList sized for its
        // own argument count: for example 1 for resolve, 2 for bind and 3 for list.
        org.omg.CORBA.NVList _list = null;

        // Perform the request
        if(opName.equals("bind")) {
            // Sized for the two in-arguments that follow. Their positions come from the order of
            // the add_value calls.
            _list = _obj._orb().create_list(2);
            // Each argument gets its own Any. If one Any were reused, the second insert_Streamable
            // would replace the first holder and the name would never be decoded.
            org.omg.CORBA.Any _n = _obj._orb().create_any();
            NameHolder _nHolder = new NameHolder();
            // The holder goes into the Any before params is called, so decoding fills this holder.
            // Reading _nHolder.value before params would give an empty name.
            _n.insert_Streamable(_nHolder);
            // Arguments are added in the IDL order, name first and object second. Decoding is
            // positional, so reordering these calls would mix up the two values.
            _list.add_value(null, _n, org.omg.CORBA.ARG_IN.value);
            // The second argument needs a separate Any and holder, built the same way as the
            // name's.
            org.omg.CORBA.Any _obj_a = _obj._orb().create_any();
            // The object argument is decoded into an ObjectHolderHolder. The reference passed to
            // bind is read from its nested value field.
            org.omg.CORBA.ObjectHolderHolder _objHolder = new org.omg.CORBA.ObjectHolderHolder();
            _obj_a.insert_Streamable(_objHolder);
            _list.add_value(null, _obj_a, org.omg.CORBA.ARG_IN.value);
            // From here on both holders carry the decoded arguments.
            _r.params(_list);
            try {
                // Any exception other than the four caught below, such as a runtime or system
                // exception, is not handled here and propagates out of _invoke to its caller.
                _obj.bind(_nHolder.value, _objHolder.value.value);
            } catch(org.omg.CosNaming.NamingContextPackage.NotFound ex) {
                // The typed user exception is stored in the shared Any and sent back in place of a
                // result.
                NotFoundHelper.insert(_result, ex);
                _r.except(_result);
                return;
            } catch(org.omg.CosNaming.NamingContextPackage.CannotProceed ex) {
                // Each catch uses the helper that matches its own exception class, so the Any
                // carries that exception's type code and the client can tell which one was raised.
                CannotProceedHelper.insert(_result, ex);
                _r.except(_result);
                return;
            } catch(org.omg.CosNaming.NamingContextPackage.InvalidName ex) {
                InvalidNameHelper.insert(_result, ex);
                _r.except(_result);
                return;
            } catch(org.omg.CosNaming.NamingContextPackage.AlreadyBound ex) {
                AlreadyBoundHelper.insert(_result, ex);
                _r.except(_result);
                return;
            }
        } else if(opName.equals("rebind")) {
            // Decodes the same two arguments as bind. The abstract rebind declares no
            // AlreadyBound, so there is one catch fewer than in bind.
            _list = _obj._orb().create_list(2);
            org.omg.CORBA.Any _n = _obj._orb().create_any();
            NameHolder _nHolder = new NameHolder();
            _n.insert_Streamable(_nHolder);
            _list.add_value(null, _n, org.omg.CORBA.ARG_IN.value);
            org.omg.CORBA.Any _obj_a = _obj._orb().create_any();
            org.omg.CORBA.ObjectHolderHolder _objHolder = new org.omg.CORBA.ObjectHolderHolder();
            _obj_a.insert_Streamable(_objHolder);
            _list.add_value(null, _obj_a, org.omg.CORBA.ARG_IN.value);
            _r.params(_list);
            try {
                _obj.rebind(_nHolder.value, _objHolder.value.value);
            } catch(org.omg.CosNaming.NamingContextPackage.NotFound ex) {
                NotFoundHelper.insert(_result, ex);
                _r.except(_result);
                return;
            } catch(org.omg.CosNaming.NamingContextPackage.CannotProceed ex) {
                CannotProceedHelper.insert(_result, ex);
                _r.except(_result);
                return;
            } catch(org.omg.CosNaming.NamingContextPackage.InvalidName ex) {
                InvalidNameHelper.insert(_result, ex);
                _r.except(_result);
                return;
            }
        } else if(opName.equals("bind_context")) {
            // Differs from bind only in its second argument. That argument is decoded through a
            // NamingContextHolder, so the servant receives a typed NamingContext rather than a
            // plain object reference.
            _list = _obj._orb().create_list(2);
            org.omg.CORBA.Any _n = _obj._orb().create_any();
            NameHolder _nHolder = new NameHolder();
            _n.insert_Streamable(_nHolder);
            _list.add_value(null, _n, org.omg.CORBA.ARG_IN.value);
            org.omg.CORBA.Any _nc_a = _obj._orb().create_any();
            // A NamingContextHolder keeps the context in a single value field, which is read
            // directly without the nested access the object holder needs.
            org.omg.CosNaming.NamingContextHolder _ncHolder = new org.omg.CosNaming.NamingContextHolder();
            _nc_a.insert_Streamable(_ncHolder);
            _list.add_value(null, _nc_a, org.omg.CORBA.ARG_IN.value);
            _r.params(_list);
            try {
                _obj.bind_context(_nHolder.value, _ncHolder.value);
            } catch(org.omg.CosNaming.NamingContextPackage.NotFound ex) {
                NotFoundHelper.insert(_result, ex);
                _r.except(_result);
                return;
            } catch(org.omg.CosNaming.NamingContextPackage.CannotProceed ex) {
                CannotProceedHelper.insert(_result, ex);
                _r.except(_result);
                return;
            } catch(org.omg.CosNaming.NamingContextPackage.InvalidName ex) {
                InvalidNameHelper.insert(_result, ex);
                _r.except(_result);
                return;
            } catch(org.omg.CosNaming.NamingContextPackage.AlreadyBound ex) {
                AlreadyBoundHelper.insert(_result, ex);
                _r.except(_result);
                return;
            }
        } else if(opName.equals("rebind_context")) {
            // Same argument decoding as bind_context and the same three exceptions as rebind.
            _list = _obj._orb().create_list(2);
            org.omg.CORBA.Any _n = _obj._orb().create_any();
            NameHolder _nHolder = new NameHolder();
            _n.insert_Streamable(_nHolder);
            _list.add_value(null, _n, org.omg.CORBA.ARG_IN.value);
            org.omg.CORBA.Any _nc_a = _obj._orb().create_any();
            org.omg.CosNaming.NamingContextHolder _ncHolder = new org.omg.CosNaming.NamingContextHolder();
            _nc_a.insert_Streamable(_ncHolder);
            _list.add_value(null, _nc_a, org.omg.CORBA.ARG_IN.value);
            _r.params(_list);
            try {
                _obj.rebind_context(_nHolder.value, _ncHolder.value);
            } catch(org.omg.CosNaming.NamingContextPackage.NotFound ex) {
                NotFoundHelper.insert(_result, ex);
                _r.except(_result);
                return;
            } catch(org.omg.CosNaming.NamingContextPackage.CannotProceed ex) {
                CannotProceedHelper.insert(_result, ex);
                _r.except(_result);
                return;
            } catch(org.omg.CosNaming.NamingContextPackage.InvalidName ex) {
                InvalidNameHelper.insert(_result, ex);
                _r.except(_result);
                return;
            }
        } else if(opName.equals("resolve")) {
            // For resolve one Any carries either the returned reference or the exception, since
            // only one of them is ever set.
            org.omg.CORBA.Any _object = _obj._orb().create_any();
            // The name is the only in-argument. The return value is not part of the NVList and is
            // reported separately through result.
            _list = _obj._orb().create_list(1);
            org.omg.CORBA.Any _n = _obj._orb().create_any();
            NameHolder _nHolder = new NameHolder();
            _n.insert_Streamable(_nHolder);
            _list.add_value(null, _n, org.omg.CORBA.ARG_IN.value);
            _r.params(_list);
            try {
                // The holder is created inside the try and filled only if resolve returns
                // normally. If resolve throws, no holder is ever inserted into _object.
                org.omg.CORBA.ObjectHolderHolder _objectHolder = new org.omg.CORBA.ObjectHolderHolder();
                // The returned reference is wrapped in a holder so the Any can carry it as a
                // streamable.
                _objectHolder.value.value = _obj.resolve(_nHolder.value);
                _object.insert_Streamable(_objectHolder);
                // Reached only on the normal path. If resolve throws, control jumps to a catch
                // before this line, so result and except are never both called.
                _r.result(_object);
            } catch(org.omg.CosNaming.NamingContextPackage.NotFound ex) {
                NotFoundHelper.insert(_object, ex);
                _r.except(_object);
                return;
            } catch(org.omg.CosNaming.NamingContextPackage.CannotProceed ex) {
                CannotProceedHelper.insert(_object, ex);
                _r.except(_object);
                return;
            } catch(org.omg.CosNaming.NamingContextPackage.InvalidName ex) {
                InvalidNameHelper.insert(_object, ex);
                _r.except(_object);
                return;
            }
        } else if(opName.equals("resolve_object_group")) {
            // Handled like resolve: one name in, one object reference out, and the same three user
            // exceptions caught.
            org.omg.CORBA.Any _object = _obj._orb().create_any();
            _list = _obj._orb().create_list(1);
            org.omg.CORBA.Any _n = _obj._orb().create_any();
            NameHolder _nHolder = new NameHolder();
            _n.insert_Streamable(_nHolder);
            _list.add_value(null, _n, org.omg.CORBA.ARG_IN.value);
            _r.params(_list);
            try {
                org.omg.CORBA.ObjectHolderHolder _objectHolder = new org.omg.CORBA.ObjectHolderHolder();
                // The servant's reference is stored in the holder's nested value field, the same
                // way resolve does it.
                _objectHolder.value.value = _obj.resolve_object_group(_nHolder.value);
                _object.insert_Streamable(_objectHolder);
                _r.result(_object);
            } catch(org.omg.CosNaming.NamingContextPackage.NotFound ex) {
                NotFoundHelper.insert(_object, ex);
                _r.except(_object);
                return;
            } catch(org.omg.CosNaming.NamingContextPackage.CannotProceed ex) {
                CannotProceedHelper.insert(_object, ex);
                _r.except(_object);
                return;
            } catch(org.omg.CosNaming.NamingContextPackage.InvalidName ex) {
                InvalidNameHelper.insert(_object, ex);
                _r.except(_object);
                return;
            }
        } else if(opName.equals("OBfactory")) {
            // OBfactory's declaration has no throws clause, so this branch has no try block and
            // sends the returned reference straight back.
            org.omg.CORBA.Any _object = _obj._orb().create_any();
            _r.params(_list);
            org.omg.CORBA.ObjectHolderHolder _objectHolder = new org.omg.CORBA.ObjectHolderHolder();
            _objectHolder.value.value = _obj.OBfactory();
            // The reference travels wrapped in an ObjectHolderHolder inside the Any, as in
            // resolve.
            _object.insert_Streamable(_objectHolder);
            _r.result(_object);
        } else if(opName.equals("unbind")) {
            // Takes just the name and returns nothing. Like bind, it reports a failure through the
            // shared _result Any and otherwise sends no result.
            _list = _obj._orb().create_list(1);
            org.omg.CORBA.Any _n = _obj._orb().create_any();
            NameHolder _nHolder = new NameHolder();
            _n.insert_Streamable(_nHolder);
            _list.add_value(null, _n, org.omg.CORBA.ARG_IN.value);
            _r.params(_list);
            try {
                // On normal return the branch ends with no result call, because unbind has no
                // return value.
                _obj.unbind(_nHolder.value);
            } catch(org.omg.CosNaming.NamingContextPackage.NotFound ex) {
                NotFoundHelper.insert(_result, ex);
                _r.except(_result);
                return;
            } catch(org.omg.CosNaming.NamingContextPackage.CannotProceed ex) {
                CannotProceedHelper.insert(_result, ex);
                _r.except(_result);
                return;
            } catch(org.omg.CosNaming.NamingContextPackage.InvalidName ex) {
                InvalidNameHelper.insert(_result, ex);
                _r.except(_result);
                return;
            }
        } else if(opName.equals("new_context")) {
            // This Any holds the new context. It is needed only here because this branch cannot
            // raise a user exception.
            org.omg.CORBA.Any _object = _obj._orb().create_any();
            // new_context takes no arguments and raises no user exceptions, so it has no try
            // block.
            _r.params(_list);
            org.omg.CosNaming.NamingContextHolder _contextHolder = new org.omg.CosNaming.NamingContextHolder();
            // The returned context is stored in a NamingContextHolder, so the Any carries it under
            // that holder's type rather than as a generic object reference.
            _contextHolder.value = _obj.new_context();
            _object.insert_Streamable(_contextHolder);
            _r.result(_object);
        } else if(opName.equals("bind_new_context")) {
            // Combines a name argument with a NamingContext result. It is the only value-returning
            // branch that also catches AlreadyBound.
            org.omg.CORBA.Any _object = _obj._orb().create_any();
            _list = _obj._orb().create_list(1);
            org.omg.CORBA.Any _n = _obj._orb().create_any();
            NameHolder _nHolder = new NameHolder();
            _n.insert_Streamable(_nHolder);
            _list.add_value(null, _n, org.omg.CORBA.ARG_IN.value);
            _r.params(_list);
            try {
                org.omg.CosNaming.NamingContextHolder _contextHolder = new org.omg.CosNaming.NamingContextHolder();
                // The servant's context goes into the holder and only then into the Any, so result
                // is called only with a filled holder.
                _contextHolder.value = _obj.bind_new_context(_nHolder.value);
                _object.insert_Streamable(_contextHolder);
                _r.result(_object);
            } catch(org.omg.CosNaming.NamingContextPackage.NotFound ex) {
                NotFoundHelper.insert(_object, ex);
                _r.except(_object);
                return;
            } catch(org.omg.CosNaming.NamingContextPackage.CannotProceed ex) {
                CannotProceedHelper.insert(_object, ex);
                _r.except(_object);
                return;
            } catch(org.omg.CosNaming.NamingContextPackage.InvalidName ex) {
                InvalidNameHelper.insert(_object, ex);
                _r.except(_object);
                return;
            } catch(org.omg.CosNaming.NamingContextPackage.AlreadyBound ex) {
                AlreadyBoundHelper.insert(_object, ex);
                _r.except(_object);
                return;
            }
        } else if(opName.equals("destroy")) {
            // destroy takes no arguments, and NotEmpty is its only user exception.
            _r.params(_list);
            try {
                // On normal return nothing more is sent, since destroy has no return value.
                _obj.destroy();
            } catch(org.omg.CosNaming.NamingContextPackage.NotEmpty ex) {
                NotEmptyHelper.insert(_result, ex);
                _r.except(_result);
                return;
            }
        } else if(opName.equals("list")) {
            // Three entries in IDL order: how_many as ARG_IN, then the binding list and the
            // iterator as ARG_OUT.
            _list = _obj._orb().create_list(3);
            org.omg.CORBA.Any _how_many = _obj._orb().create_any();
            // how_many is decoded through an IntHolderHolder. Its nested value is the int passed
            // to the servant.
            org.omg.CORBA.IntHolderHolder _how_manyHolder = new org.omg.CORBA.IntHolderHolder();
            _how_many.insert_Streamable(_how_manyHolder);
            _list.add_value(null, _how_many, org.omg.CORBA.ARG_IN.value);
            org.omg.CORBA.Any _bl = _obj._orb().create_any();
            BindingListHolder _blHolder = new BindingListHolder();
            _bl.insert_Streamable(_blHolder);
            // ARG_OUT entries receive nothing from the incoming request. Their holders begin as
            // freshly constructed objects and are filled by the servant call below.
            _list.add_value(null, _bl, org.omg.CORBA.ARG_OUT.value);
            org.omg.CORBA.Any _bi = _obj._orb().create_any();
            // The iterator is the third positional entry, after the binding list.
            BindingIteratorHolder _biHolder = new BindingIteratorHolder();
            _bi.insert_Streamable(_biHolder);
            _list.add_value(null, _bi, org.omg.CORBA.ARG_OUT.value);
            _r.params(_list);
            // The out holders passed to the servant are the same objects registered in _list.
            // Whatever the servant stores in them is what goes back to the caller.
            _obj.list(_how_manyHolder.value.value, _blHolder, _biHolder);
        } else {
            // Any other operation name is rejected with minor code 0 and completion status
            // COMPLETED_MAYBE.
            throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        }
    }

    // Operations implemented by subclasses
    public abstract void bind(NameComponent[] n, org.omg.CORBA.Object obj) throws org.omg.CosNaming.NamingContextPackage.NotFound, org.omg.CosNaming.NamingContextPackage.CannotProceed, org.omg.CosNaming.NamingContextPackage.InvalidName, org.omg.CosNaming.NamingContextPackage.AlreadyBound;
    /**
     * Each abstract throws clause must match the catch blocks of its branch in _invoke. A checked
     * exception added here without a matching catch there would stop _invoke from compiling.
     */
    public abstract void rebind(NameComponent[] n, org.omg.CORBA.Object obj) throws org.omg.CosNaming.NamingContextPackage.NotFound, org.omg.CosNaming.NamingContextPackage.CannotProceed, org.omg.CosNaming.NamingContextPackage.InvalidName;
    public abstract void bind_context(NameComponent[] n, NamingContext nc) throws org.omg.CosNaming.NamingContextPackage.NotFound, org.omg.CosNaming.NamingContextPackage.CannotProceed, org.omg.CosNaming.NamingContextPackage.InvalidName, org.omg.CosNaming.NamingContextPackage.AlreadyBound;
    public abstract void rebind_context(NameComponent[] n, NamingContext nc) throws org.omg.CosNaming.NamingContextPackage.NotFound, org.omg.CosNaming.NamingContextPackage.CannotProceed, org.omg.CosNaming.NamingContextPackage.InvalidName;
    public abstract org.omg.CORBA.Object resolve(NameComponent[] n) throws org.omg.CosNaming.NamingContextPackage.NotFound, org.omg.CosNaming.NamingContextPackage.CannotProceed, org.omg.CosNaming.NamingContextPackage.InvalidName;
    public abstract org.omg.CORBA.Object resolve_object_group(NameComponent[] n) throws org.omg.CosNaming.NamingContextPackage.NotFound, org.omg.CosNaming.NamingContextPackage.CannotProceed, org.omg.CosNaming.NamingContextPackage.InvalidName;
    /**
     * Declares no checked exceptions, which is why its branch in _invoke has no try block.
     */
    public abstract org.omg.CORBA.Object OBfactory();
    public abstract void unbind(NameComponent[] n) throws org.omg.CosNaming.NamingContextPackage.NotFound, org.omg.CosNaming.NamingContextPackage.CannotProceed, org.omg.CosNaming.NamingContextPackage.InvalidName;
    /**
     * new_context and list declare no user exceptions, so the dispatcher has no catch blocks for
     * them.
     */
    public abstract NamingContext new_context();
    /**
     * Declares all four exceptions that bind does, and the bind_new_context branch catches each of
     * them.
     */
    public abstract NamingContext bind_new_context(NameComponent[] n) throws org.omg.CosNaming.NamingContextPackage.NotFound, org.omg.CosNaming.NamingContextPackage.CannotProceed, org.omg.CosNaming.NamingContextPackage.InvalidName, org.omg.CosNaming.NamingContextPackage.AlreadyBound;
    /**
     * NotEmpty is the only checked exception, and it matches the single catch in the destroy
     * branch.
     */
    public abstract void destroy() throws org.omg.CosNaming.NamingContextPackage.NotEmpty;
    /**
     * The servant must store its results in bl and bi. These are the holder objects registered as
     * ARG_OUT in _invoke, so values placed anywhere else are not sent back.
     */
    public abstract void list(int how_many, BindingListHolder bl, BindingIteratorHolder bi);
}
