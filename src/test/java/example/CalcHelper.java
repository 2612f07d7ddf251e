/*
 * Holds the Calc interface id and turns references into Calc. narrow returns null for null, casts
 * an object that is already a Calc, and wraps any other object that confirms the id in a
 * _CalcStub; bind builds a reference through BaseObject from a marker:server string and a host,
 * then narrows it.
 */
package example;

import IE.Gallerel.OrbixWeb.CORBA.BaseObject;

import org.omg.CORBA.portable.ObjectImpl;

public class CalcHelper
{
    public static String id()
    {
        return "IDL:example/Calc:1.0";
    }

    public static Calc narrow(org.omg.CORBA.Object obj) throws org.omg.CORBA.BAD_PARAM
    {
        if (obj == null) return null;
        if (obj instanceof Calc) return (Calc) obj;
        // The new stub shares the original reference's delegate, so calls go through the same
        // binding; an object that does not confirm the id gets BAD_PARAM.
        if (obj._is_a(id()))
        {
            _CalcStub stub = new _CalcStub();
            stub._set_delegate(((ObjectImpl) obj)._get_delegate());
            return stub;
        }
        else
            throw new org.omg.CORBA.BAD_PARAM();
    }

    /** Binds through the daemon on host to the Calc of "marker:server" (":server", any marker). */
    public static Calc bind(String markerServer, String host)
    {
        return narrow(BaseObject.__bind(BaseObject.objref_from_markerserver(markerServer,
                "example_Calc", "example_Calc", host), _CalcStub._interfaces));
    }
}
