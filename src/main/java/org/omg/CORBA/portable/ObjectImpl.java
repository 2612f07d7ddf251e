package org.omg.CORBA.portable;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.Request;

/**
 * Base class for CORBA objects; all operations are forwarded to the delegate.
 *
 */
public abstract class ObjectImpl implements org.omg.CORBA.Object {

    /**
     * Transient, so Java serialization does not carry it. A deserialized object has no delegate,
     * and every delegated call throws BAD_OPERATION until _set_delegate is called again.
     */
    private transient Delegate _delegate;


    /**
     * Creates a (@link org.omg.CORBA.Request Request) instance.
     *
     * @param context
     * @param operation
     * @param params
     * @param result
     * @return    a <code>Request</code> instance
     */
    public org.omg.CORBA.Request _create_request(org.omg.CORBA.Context context,
                                                 java.lang.String operation,
                                                 org.omg.CORBA.NVList params,
                                                 org.omg.CORBA.NamedValue result) {
        // This overload takes no exception or context lists. The six-argument overload below
        // passes both on to the delegate.
        return _get_delegate().create_request(this, context, operation, params, result);
    }

    /**
     * Requests dynamic invocation of an operation.
     *
     * @param context    the context in which the operation is invoked
     * @param operation    a String naming the operation on the object
     * @param arg_list    the list of parameters to the operation; supplies input, output, or
     *                    input/output arguments
     * @param result    the return value of the operation
     * @param exceptions    any exceptions thrown
     * @param ctx_list    the list of context objects; values accessible in IDL
     * @return    a <code>Request</code> instance
     */
    public org.omg.CORBA.Request _create_request(org.omg.CORBA.Context context,
                                                 java.lang.String operation,
                                                 org.omg.CORBA.NVList arg_list,
                                                 org.omg.CORBA.NamedValue result,
                                                 org.omg.CORBA.ExceptionList exceptions,
                                                 org.omg.CORBA.ContextList ctx_list) {
        return _get_delegate().create_request(this, context, operation, arg_list, result, exceptions, ctx_list);
    }

    public org.omg.CORBA.Object _duplicate() {
        return _get_delegate().duplicate(this);
    }

    /**
     * Returns the delegate of this object.
     *
     * @return    the delegate
     * @throws BAD_OPERATION if no delegate has been set
     */
    public Delegate _get_delegate() {
        // Every forwarding method goes through this check. An object with no delegate fails at
        // once with an unchecked BAD_OPERATION instead of a NullPointerException.
        if (_delegate == null) {
            throw new BAD_OPERATION("The delegate is null.");
        }
        return _delegate;
    }

    /**
     * Returns the implementation definition for the object.
     *
     * @return    the implementation definition for the object
     */
    public org.omg.CORBA.ImplementationDef _get_implementation() {
        return _get_delegate().get_implementation(this);
    }

    /**
     * Returns an interface definition for the object.
     *
     * @return    an interface definition for the object
     */
    public org.omg.CORBA.InterfaceDef _get_interface() {
        return _get_delegate().get_interface(this);
    }

    /**
     * Invokes the delegate's hash method
     *
     * @param maximum
     * @return   an object's hash code.
     */
    public int _hash(int maximum) {
        return _get_delegate().hash(this, maximum);
    }

    /**
     * Subclasses supply the repository ids of the interfaces they support.
     */
    public abstract java.lang.String[] _ids();

    public boolean _is_a(java.lang.String id) {
        // id is a repository id string of the kind the helpers' id() methods return.
        return _get_delegate().is_a(this, id);
    }

    public boolean _is_equivalent(org.omg.CORBA.Object object) {
        return _get_delegate().is_equivalent(this, object);
    }

    public boolean _non_existent() {
        return _get_delegate().non_existent(this);
    }

    /**
     * Returns the ORB associated with this object.
     *
     * @return The ORB associated with this object.
     */
    public ORB _orb() {
        return _get_delegate().orb(this);
    }

    public void _release() {
        _get_delegate().release(this);
    }

    /**
     * Creates a Request instance to make a dynamic invocation on an operation.
     *
     * @param operation The name of the operation to invoke.
     * @return A new Request instance representing a remote invocation on a CORBA object.
     */
    public Request _request(String operation) {
        return _get_delegate().request(this,operation);
    }

    /**
     * Takes any value, including null. With null, later calls throw BAD_OPERATION.
     */
    public void _set_delegate(Delegate d) {
        _delegate = d;
    }

    public java.lang.String toString() {
        // Uses the delegate's own toString, not one tied to this object. Like the other methods,
        // this throws BAD_OPERATION while no delegate is set.
        return _get_delegate().toString();
    }

}
