/*
 * Static helpers that narrow org.omg.CORBA interface objects to this ORB's implementation classes.
 * Most are a plain cast that turns a ClassCastException into BAD_PARAM, with a message built by
 * _error; a null argument casts without error and comes back as null. TypeCode never fails this
 * way, because it wraps foreign type codes instead, and Object falls back to a stub's delegate.
 * Current reads the current-call object from the shared ORB held in _CORBA.Orbix.
 */
package IE.Gallerel.OrbixWeb;

import IE.Gallerel.OrbixWeb.CORBA.Any;
import IE.Gallerel.OrbixWeb.CORBA.BOA;
import IE.Gallerel.OrbixWeb.CORBA.BaseObject;
import IE.Gallerel.OrbixWeb.CORBA.Context;
import IE.Gallerel.OrbixWeb.CORBA.ContextList;
import IE.Gallerel.OrbixWeb.CORBA.DSIServerRequest;
import IE.Gallerel.OrbixWeb.CORBA.InputCoder;
import IE.Gallerel.OrbixWeb.CORBA.NVList;
import IE.Gallerel.OrbixWeb.CORBA.NamedValue;
import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb.CORBA.ObjectRef;
import IE.Gallerel.OrbixWeb.CORBA.OrbCurrent;
import IE.Gallerel.OrbixWeb.CORBA.OutputCoder;
import IE.Gallerel.OrbixWeb.CORBA.Principal;
import IE.Gallerel.OrbixWeb.CORBA.Request;
import IE.Gallerel.OrbixWeb.OrbixProt.OrbixTypeCode;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ServerRequest;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public class _OrbixWeb
{
    /**
     * Private, so the class is used only through its static methods.
     */
    private _OrbixWeb()
    {}

    /**
     * The two overloads differ by stream direction: an InputStream is narrowed to InputCoder and
     * an OutputStream to OutputCoder, and each failure raises BAD_PARAM naming both types.
     */
    public static InputCoder MarshalBuffer(InputStream is)
    {
        try
        {
            return (InputCoder)is;
        }catch(ClassCastException cce)
        {
            throw new
                BAD_PARAM(_error("InputCoder/InputStream"));
        }
    }

    public static OutputCoder MarshalBuffer(OutputStream os)
    {
        try
        {
            return (OutputCoder)os;
        }catch(ClassCastException cce)
        {
            throw new
                org.omg.CORBA.BAD_PARAM(_error("OutputCoder/OutputStream"));
        }
    }

    public static ORB ORB(org.omg.CORBA.ORB orb)
    {
        try
        {
            return (ORB)orb;
        }catch(ClassCastException cce)
        {
            throw new 
                org.omg.CORBA.BAD_PARAM(_error("ORB"));
        }
    }
    
    /**
     * The ORB object itself also acts as the BOA here, so the same reference is cast to BOA; an
     * ORB that is not one gives BAD_PARAM.
     */
    public static BOA BOA(org.omg.CORBA.ORB orb)
    {
        try
        {
            return (BOA)orb;
        }catch(ClassCastException cce)
        {
            throw new 
                org.omg.CORBA.BAD_PARAM(_error("ORB","CORBA.BOA"));
        }
    }

    public static Any Any(org.omg.CORBA.Any any)
    {
        try
        {
            return (Any) any;
        }catch(ClassCastException cce)
        {
            throw new 
                org.omg.CORBA.BAD_PARAM(_error("Any"));
        }
    }

    /**
     * There are three outcomes: an OrbixTypeCode is returned as is, this package's TypeCode hands
     * over its own orbixTypeCode(), and any other TypeCode is wrapped in a new OrbixTypeCode, so
     * this method does not throw BAD_PARAM.
     */
    public static final OrbixTypeCode TypeCode(TypeCode t)
    {
        if (t instanceof  OrbixTypeCode)
            return (OrbixTypeCode)t;
        try
        {
            return ((IE.Gallerel.OrbixWeb.CORBA.TypeCode)t).orbixTypeCode();
        }catch(ClassCastException cce)
        {
            return new OrbixTypeCode(t);
        }
    }
    
    public static final NamedValue NamedValue(org.omg.CORBA.NamedValue nv)
    {
        try
        {
            return (NamedValue) nv;
        }catch(ClassCastException cce)
        {
            throw new 
                org.omg.CORBA.BAD_PARAM(_error("NamedValue"));
        }
    }

    public static final NVList NVList(org.omg.CORBA.NVList nvl)
    {
        try
        {
            return (NVList) nvl;
        }catch(ClassCastException cce)
        {
            throw new 
                org.omg.CORBA.BAD_PARAM(_error("NVList"));
        }
    }

    public static final Context Context(org.omg.CORBA.Context c)
    {
        try
        {
            return (Context) c;
        }catch(ClassCastException cce)
        {
            throw new 
                org.omg.CORBA.BAD_PARAM(_error("Context"));
        }
    }

    public static final ContextList ContextList(org.omg.CORBA.ContextList cl)
    {
        try
        {
            return (ContextList) cl;
        }catch(ClassCastException cce)
        {
            throw new 
                org.omg.CORBA.BAD_PARAM(_error("ContextList"));
        }
    }
    
    
    /**
     * Accepts either this ORB's ObjectRef directly or a stub derived from ObjectImpl whose
     * delegate is a BaseObject; in the second case the delegate is returned in place of the stub.
     */
    public static final ObjectRef Object(org.omg.CORBA.Object o)
    {
        try
        {
            return (ObjectRef) o;
        }catch(ClassCastException cce)
        {
            try
            {
                ObjectImpl oimpl = (ObjectImpl) o;
                BaseObject bobj = (BaseObject)oimpl._get_delegate();
                // When the delegate already holds an id list, it is replaced with the stub's
                // _ids().
                if(bobj._idlist != null)
                    bobj._idlist = oimpl._ids();
                return bobj;
            }catch(ClassCastException cce2)
            {
                // Reached when the object is neither an ObjectRef nor a stub with a BaseObject
                // delegate.
                throw new
                    org.omg.CORBA.BAD_PARAM(_error("Object","CORBA.ObjectRef"));
            }
        }
    }

    public static final Principal Principal(org.omg.CORBA.Principal p)
    {
        try
        {
            return (Principal)p;
        }catch(ClassCastException cce)
        {
            throw new 
                org.omg.CORBA.BAD_PARAM(_error("Principal"));
        }
    }
    
    public static final Request Request(org.omg.CORBA.Request r)
    {
        try
        {
            return (Request)r;
        }catch(ClassCastException cce)
        {
            throw new 
                org.omg.CORBA.BAD_PARAM(_error("Request"));
        }
    }

    public static final DSIServerRequest ServerRequest(ServerRequest r)
    {
        try
        {
            return (DSIServerRequest)r;
        }catch(ClassCastException cce)
        {
            throw new 
                org.omg.CORBA.BAD_PARAM(_error("ServerRequest","CORBA.DSIServerRequest"));
        }
    }

    /**
     * Depends on the static _CORBA.Orbix, which starts as null, having been assigned before this
     * call.
     */
    public static final OrbCurrent Current()
    {
        return ((OrbCurrent)_CORBA.Orbix.get_current());
    }
    
    /**
     * For example, ("ORB","CORBA.BOA") gives "Parameter of abstract class org.omg.CORBA.ORB could
     * not be converted to implementation class IE.Gallerel.OrbixWeb.CORBA.BOA".
     */
    private final static String _error(String omgType,String orbixwebType)
    {
        return
            "Parameter of abstract class org.omg.CORBA."+
                    omgType+" could not be converted to"+
                    " implementation class IE.Gallerel.OrbixWeb."+
                    orbixwebType;
    }
    
    /**
     * Short form for types whose implementation class shares the OMG name; "Any", for example,
     * names IE.Gallerel.OrbixWeb.CORBA.Any.
     */
    private final static String _error(String type)
    {
        return _error(type,"CORBA."+type);
    }
}
