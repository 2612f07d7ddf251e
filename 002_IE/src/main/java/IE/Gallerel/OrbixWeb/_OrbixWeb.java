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
import IE.Gallerel.OrbixWeb.CORBA.ObjectRef;
import IE.Gallerel.OrbixWeb.CORBA.OrbCurrent;
import IE.Gallerel.OrbixWeb.CORBA.OutputCoder;
import IE.Gallerel.OrbixWeb.CORBA.Principal;
import IE.Gallerel.OrbixWeb.CORBA.Request;
import IE.Gallerel.OrbixWeb.OrbixProt.OrbixTypeCode;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.ServerRequest;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

/**
 * The _OrbixWeb class contains static methods which are used to map some CORBA
 * and organisation specific references into Orbix references.
 */
public class _OrbixWeb
{
    /**
     * This class is never instantiated and holds only static narrowing helpers. Each helper is a
     * plain cast, so a null argument comes back as null. An object from another implementation
     * gives BAD_PARAM with the message from _error instead of a ClassCastException.
     */
    private _OrbixWeb()
    {
    }

    /**
     * Narrow an <TT>org.omg.CORBA.Any</TT> reference into an
     * <TT>IE.Gallerel.OrbixWeb.CORBA.Any</TT> reference.
     * <P>This is commonly needed to access Orbix specific methods, attributes and constants.
     * <P>Note that <TT>IE.Gallerel.OrbixWeb.CORBA.Any</TT> is implementation specific to Orbix.
     * @param any reference
     * @return Orbix Any reference
     * @see Any
     */
    public static Any Any(org.omg.CORBA.Any any)
    {
        try
        {
            return (Any)any;
        }
        catch(ClassCastException e)
        {
            throw new BAD_PARAM(_error("Any"));
        }
    }

    /**
     * Narrow an <TT>org.omg.CORBA.ORB</TT> reference into an Orbix BOA
     * reference.
     * <P>This is commonly needed to access Orbix specific methods, attributes and constants.
     * <P>Note that <TT>IE.Gallerel.OrbixWeb.CORBA.BOA</TT> is implementation specific to Orbix.
     *
     * @param orb
     *            general ORB reference
     * @return Orbix BOA reference
     * @see IE.Gallerel.OrbixWeb.CORBA.BOA @see org.omg.CORBA.ORB
     */
    public static BOA BOA(ORB orb)
    {
        try
        {
            // The ORB object itself must be the Orbix BOA, which is why the message names ORB as
            // the source and CORBA.BOA as the target.
            return (BOA)orb;
        }
        catch(ClassCastException e)
        {
            throw new BAD_PARAM(_error("ORB", "CORBA.BOA"));
        }
    }

    /**
     * Narrow an <TT>org.omg.CORBA.Context</TT> reference into an
     * <TT>IE.Gallerel.OrbixWeb.CORBA.Context</TT> reference.
     * <P>This is commonly needed to access Orbix specific methods, attributes and constants.
     * <P>Note that <TT>IE.Gallerel.OrbixWeb.CORBA.Context</TT> is implementation specific to Orbix.
     * @param context Context reference
     * @return Orbix Context reference
     */
    public static final Context Context(org.omg.CORBA.Context context)
    {
        try
        {
            return (Context)context;
        }
        catch(ClassCastException e)
        {
            throw new BAD_PARAM(_error("Context"));
        }
    }

    /**
     * Narrow an <TT>org.omg.CORBA.ContextList</TT> reference into an
     * <TT>IE.Gallerel.OrbixWeb.CORBA.ContextList</TT> reference.
     * <P>This is commonly needed to access Orbix specific methods, attributes and constants.
     * <P>Note that <TT>IE.Gallerel.OrbixWeb.CORBA.ContextList</TT> is implementation specific to Orbix.
     * @param context list reference
     * @return Orbix ContextList reference
     */
    public static final ContextList ContextList(
        org.omg.CORBA.ContextList context)
    {
        try
        {
            return (ContextList)context;
        }
        catch(ClassCastException e)
        {
            throw new BAD_PARAM(_error("ContextList"));
        }
    }

    /**
     * Return an Orbix Current reference.
     * <P>This is commonly needed to access Orbix specific Current object
     * methods, attributes and constants.
     * <P>Note that <TT>IE.Gallerel.OrbixWeb.CORBA.OrbCurrent</TT> is
     * implementation specific to Orbix.
     *
     * @return Orbix OrbCurrent reference
     * @see IE.Gallerel.OrbixWeb.CORBA.OrbCurrent
     */
    public static final OrbCurrent Current()
    {
        // Throws NullPointerException while _CORBA.Orbix is unset. If get_current returns
        // something other than an OrbCurrent, it throws ClassCastException, not BAD_PARAM.
        return (OrbCurrent)_CORBA.Orbix.get_current();
    }

    /**
     * Cast the generic InputStream into Orbix specific InputCoder reference.
     * @param stream input stream reference
     * @return Orbix InputCoder reference
     * @see InputCoder
     */
    public static InputCoder MarshalBuffer(InputStream stream)
    {
        // The overload is chosen by the static type of the argument: an InputStream reference
        // gives an InputCoder, and an OutputStream reference gives an OutputCoder.
        try
        {
            return (InputCoder)stream;
        }
        catch(ClassCastException e)
        {
            throw new BAD_PARAM(_error("InputCoder/InputStream"));
        }
    }

    /**
     * Cast the generic OutputStream into Orbix specific OutputCoder reference.
     * @param stream output stream reference
     * @return Orbix OutputCoder reference
     * @see OutputCoder
     */
    public static OutputCoder MarshalBuffer(OutputStream stream)
    {
        try
        {
            return (OutputCoder)stream;
        }
        catch(ClassCastException e)
        {
            throw new BAD_PARAM(_error("OutputCoder/OutputStream"));
        }
    }

    /**
     * Narrow an <TT>org.omg.CORBA.NVList</TT> reference into an
     * <TT>IE.Gallerel.OrbixWeb.CORBA.NVList</TT> reference.
     * <P>This is commonly needed to access Orbix specific methods, attributes and constants.
     * <P>Note that <TT>IE.Gallerel.OrbixWeb.CORBA.NVList</TT> is implementation specific to Orbix.
     * @param list NVList reference
     * @return Orbix NVList reference
     * @see NVList
     */
    public static final NVList NVList(org.omg.CORBA.NVList list)
    {
        try
        {
            return (NVList)list;
        }
        catch(ClassCastException e)
        {
            throw new BAD_PARAM(_error("NVList"));
        }
    }

    /**
     * Narrow an <TT>org.omg.CORBA.NamedValue</TT> reference into an
     * <TT>IE.Gallerel.OrbixWeb.CORBA.NamedValue</TT> reference.
     * <P>This is commonly needed to access Orbix specific methods, attributes and constants.
     * <P>Note that <TT>IE.Gallerel.OrbixWeb.CORBA.NamedValue</TT> is implementation specific to Orbix.
     * @param value NamedValue reference
     * @return Orbix NamedValue reference
     * @see NamedValue
     */
    public static final NamedValue NamedValue(
        org.omg.CORBA.NamedValue value)
    {
        try
        {
            return (NamedValue)value;
        }
        catch(ClassCastException e)
        {
            throw new BAD_PARAM(_error("NamedValue"));
        }
    }

    /**
     * Narrow an <TT>org.omg.CORBA.ORB</TT> reference into an Orbix ORB
     * reference.
     * <P>This is commonly needed to access Orbix specific methods, attributes and constants.
     * <P>Note that <TT>IE.Gallerel.OrbixWeb.CORBA.ORB</TT> is implementation specific to Orbix.
     *
     * @param orb
     *            general ORB reference
     * @return Orbix ORB reference
     * @see IE.Gallerel.OrbixWeb.CORBA.ORB
     */
    public static IE.Gallerel.OrbixWeb.CORBA.ORB ORB(ORB orb)
    {
        try
        {
            return (IE.Gallerel.OrbixWeb.CORBA.ORB)orb;
        }
        catch(ClassCastException e)
        {
            throw new BAD_PARAM(_error("ORB"));
        }
    }

    /**
     * Narrow an <TT>org.omg.CORBA.Object</TT> reference into an
     * <TT>IE.Gallerel.OrbixWeb.CORBA.ObjectRef</TT> reference.
     * <P>This is commonly needed to access Orbix specific methods, attributes and constants.
     * <P>Note that <TT>IE.Gallerel.OrbixWeb.CORBA.ObjectRef</TT> is implementation specific to Orbix.
     * @param object reference
     * @return Orbix Object reference
     * @see ObjectRef
     */
    public static final ObjectRef Object(org.omg.CORBA.Object object)
    {
        try
        {
            // An object that is already an Orbix reference is returned as it is, and so is null.
            return (ObjectRef)object;
        }
        catch(ClassCastException e)
        {
            try
            {
                // This is the fallback for stubs: a portable ObjectImpl whose delegate is an Orbix
                // BaseObject is narrowed to that delegate. A non-stub, or a delegate from another
                // implementation, ends in BAD_PARAM.
                ObjectImpl	oi	= (ObjectImpl)object;
                BaseObject	bo	= (BaseObject)oi._get_delegate();
                if(bo._idlist != null)
                    bo._idlist = oi._ids();
                return(ObjectRef)bo;
            }
            catch(ClassCastException cce)
            {
                throw new BAD_PARAM(_error("Object", "CORBA.ObjectRef"));
            }
        }
    }

    /**
     * Narrow an <TT>org.omg.CORBA.Principal</TT> reference into an
     * <TT>IE.Gallerel.OrbixWeb.CORBA.Principal</TT> reference.
     * <P>This is commonly needed to access Orbix specific methods, attributes and constants.
     * <P>Note that <TT>IE.Gallerel.OrbixWeb.CORBA.Principal</TT> is implementation specific to Orbix.
     * @param principal Principal reference
     * @return Orbix Principal reference
     * @see Principal
     */
    public static final Principal Principal(org.omg.CORBA.Principal principal)
    {
        try
        {
            return (Principal)principal;
        }
        catch(ClassCastException e)
        {
            throw new BAD_PARAM(_error("Principal"));
        }
    } // Principal

    /**
     * Narrow an <TT>org.omg.CORBA.Request</TT> reference into an
     * <TT>IE.Gallerel.OrbixWeb.CORBA.Request</TT> reference.
     * <P>This is commonly needed to access Orbix specific methods, attributes and constants.
     * <P>Note that <TT>IE.Gallerel.OrbixWeb.CORBA.Request</TT> is implementation specific to Orbix.
     * @param request reference
     * @return Orbix Request reference
     * @see Request
     */
    public static final Request Request(org.omg.CORBA.Request request)
    {
        try
        {
            return (Request)request;
        }
        catch(ClassCastException e)
        {
            throw new BAD_PARAM(_error("Request"));
        }
    }

    /**
     * Narrow an <TT>org.omg.CORBA.ServerRequest</TT> reference into an
     * <TT>IE.Gallerel.OrbixWeb.CORBA.DSIServerRequest</TT> reference.
     * <P>This is commonly needed to access Orbix specific methods, attributes and constants.
     * <P>Note that <TT>IE.Gallerel.OrbixWeb.CORBA.DSIServerRequest</TT>
     * is implementation specific to Orbix.
     * @param request server request reference
     * @return Orbix Server Request reference
     * @see DSIServerRequest
     */
    public static final DSIServerRequest ServerRequest(ServerRequest request)
    {
        try
        {
            return (DSIServerRequest)request;
        }
        catch(ClassCastException e)
        {
            throw new BAD_PARAM(_error("ServerRequest", "CORBA.DSIServerRequest"));
        }
    }

    /**
     * Narrow an <TT>org.omg.CORBA.TypeCode</TT> reference into an
     * <TT>IE.Gallerel.OrbixWeb.OrbixProt.OrbixTypeCode</TT> reference.
     * <P>This is commonly needed to access Orbix specific methods, attributes and constants.
     * <P>Note that <TT>IE.Gallerel.OrbixWeb.OrbixProt.OrbixTypeCode</TT> is implementation specific to Orbix.
     * @param code TypeCode reference
     * @return Orbix TypeCode reference
     * @see OrbixTypeCode
     */
    public static final OrbixTypeCode TypeCode(org.omg.CORBA.TypeCode code)
    {
        // Unlike the other helpers, this method never throws BAD_PARAM; a foreign type code is
        // converted instead.
        if( code instanceof OrbixTypeCode )
            return (OrbixTypeCode)code;

        try
        {
            // A null code fails the instanceof test and passes the cast, then throws
            // NullPointerException on this call, because only ClassCastException is caught.
            return ((IE.Gallerel.OrbixWeb.CORBA.TypeCode)code).orbixTypeCode();
        }
        catch(ClassCastException e)
        {
            // Every call with a foreign type code builds a new OrbixTypeCode, so two calls with
            // the same input never return the same instance.
            return new OrbixTypeCode(code);
        }
    }

    private static final String _error(String className)
    {
        // For example, _error("Any") gives "Parameter of abstract class org.omg.CORBA.Any could
        // not be converted to implementation class IE.Gallerel.OrbixWeb.CORBA.Any".
        return _error(className, "CORBA." + className);
    }

    /**
     * The two-argument form is for targets whose Orbix class name differs from the CORBA one, such
     * as ORB narrowed to CORBA.BOA or Object to CORBA.ObjectRef.
     */
    private static final String _error(String className, String orbixName)
    {
        return "Parameter of abstract class org.omg.CORBA."
         + className + " could not be converted to implementation class "
         + "IE.Gallerel.OrbixWeb." + orbixName;
    }

}
