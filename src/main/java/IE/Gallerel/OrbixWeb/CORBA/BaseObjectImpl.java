/*
 * Implements the standard CORBA object operations by forwarding each one to a Delegate, passing
 * itself as the target. The delegate is set by the constructor or by _set_delegate, and any
 * forwarded call made while it is null fails with BAD_OPERATION from _get_delegate.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.Context;
import org.omg.CORBA.ContextList;
import org.omg.CORBA.ExceptionList;
import org.omg.CORBA.ImplementationDef;
import org.omg.CORBA.InterfaceDef;
import org.omg.CORBA.NVList;
import org.omg.CORBA.NamedValue;
import org.omg.CORBA.Request;
import org.omg.CORBA.portable.Delegate;
import org.omg.CORBA.portable.ObjectImpl;

public class BaseObjectImpl extends ObjectImpl
{

    /**
     * Repository ids returned by _ids; here only the generic Object id, and subclasses can assign
     * a different array.
     */
    protected String[] __ids = {
        "IDL:omg.org/CORBA/Object:1.0"
    };

    public BaseObjectImpl()
    {
    }

    public BaseObjectImpl(Delegate delegate)
    {
        this._delegate = delegate;
    }

    public Request _create_request(Context context, String s, NVList nvlist, NamedValue namedvalue)
    {
        return _get_delegate().create_request(this, context, s, nvlist, namedvalue);
    }

    public Request _create_request(Context context, String s, NVList nvlist, NamedValue namedvalue, ExceptionList exceptionlist, ContextList contextlist)
    {
        return _get_delegate().create_request(this, context, s, nvlist, namedvalue, exceptionlist, contextlist);
    }

    public org.omg.CORBA.Object _duplicate()
    {
        return _get_delegate().duplicate(this);
    }

    public Delegate _get_delegate()
    {
        if(_delegate == null)
            throw new BAD_OPERATION("The delegate is null.");
        else
            return _delegate;
    }

    /**
     * Casts the delegate to BaseObject, so a Delegate of any other type throws ClassCastException
     * here and in _get_interface.
     */
    public ImplementationDef _get_implementation()
    {
        return ((BaseObject)_get_delegate()).get_implementation(this);
    }

    public InterfaceDef _get_interface()
    {
        return ((BaseObject)_get_delegate()).get_interface(this);
    }

    public int _hash(int i)
    {
        return _get_delegate().hash(this, i);
    }

    public String[] _ids()
    {
        return __ids;
    }

    public boolean _is_a(String s)
    {
        return _get_delegate().is_a(this, s);
    }

    public boolean _is_equivalent(org.omg.CORBA.Object obj)
    {
        return _get_delegate().is_equivalent(this, obj);
    }

    public boolean _non_existent()
    {
        return _get_delegate().non_existent(this);
    }

    public void _release()
    {
        _get_delegate().release(this);
    }

    public Request _request(String s)
    {
        return _get_delegate().request(this, s);
    }

    public void _set_delegate(Delegate delegate)
    {
        this._delegate = delegate;
    }

    /**
     * Returns the delegate's text rather than this object's own, so it also throws when no
     * delegate is set.
     */
    public String toString()
    {
        return _get_delegate().toString();
    }

    private Delegate _delegate;
}
