package IE.Gallerel.OrbixWeb;

import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb.CORBA.Protocol;
import IE.Gallerel.OrbixWeb.CORBA.singletonORB;
import IE.Gallerel.OrbixWeb.Features.ActivationHandler;
import IE.Gallerel.OrbixWeb.Features.DefaultActivationHandler;
import IE.Gallerel.OrbixWeb.IIOP.IIOPProt;
import IE.Gallerel.OrbixWeb.OrbixProt.OrbixProt;
import IE.Gallerel.OrbixWeb.OrbixProt.OrbixTypeCode;

import java.util.Properties;

import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;

/**
 * <code> _CORBA </code> is the Proxy class for 
 * <code> org.omg.CORBA </code>
 *
 */

public class _CORBA
{
      // prints the runtime version when run with -v
    public static void main(String[] s)
    {
        // deal with -v now
        if((s.length == 1) && "-v".equals(s[0]))
        {
            // Only a single "-v" argument prints the line; any other argument list, including
            // none, prints nothing.
            String version = "Professional";
            if(!isProfessional())
                version = "Standard";
            System.out.println(_ORBIX_VERSION + " " + version + 
                               " runtime,  build number " + 
                               _ORBIXWEB_BUILD);
        } 
    }
    
    // Version String
    public static String _ORBIX_VERSION = "OrbixWeb 3.2";
    public static  int _ORBIXWEB_BUILD  = 1999060446;
    
    /**
     * Chooses the edition label printed by main; here it always returns true.
     */
    public static boolean isProfessional()
    {
        return true;
    }

    /**
     * These are compile-time constants, so Java inlines them into other classes that read them,
     * and changing one needs those classes recompiled as well.
     */
    public static final boolean DEBUG = false, DIAG = true, MAD_IIOP = false;
    public static final Properties MAD_PROPS = new Properties();
    
        // private constructor to prevent instantiation
    private _CORBA()
    {
    }

        /**
         * This operation determines whether a given CORBA object
         * reference is nil.
         * @param obj <code> org.omg.CORBA.Object </code>
         */
    
    public static boolean is_nil(org.omg.CORBA.Object obj) {
        // Only a Java null counts as nil; any non-null reference is reported as not nil.
        if (obj == null) return true;
        else return false;
    }

    public static final String MAD_DEFAULT = "OFF";

    /**
     * Shared by every caller in the JVM and created lazily. Once it exists, the ORB passed to
     * later getActivationHandler calls is ignored.
     */
    private static ActivationHandler _activationHand = null;
    
    public static ActivationHandler getActivationHandler(ORB orb)
    {
        if (_activationHand == null)
            _activationHand = new DefaultActivationHandler(orb);
        return _activationHand;
    }

    /**
     * Replaces the shared handler. Setting null makes the next getActivationHandler build a new
     * default handler with that call's ORB.
     */
    public static void setActivationHandler(ActivationHandler userAct)
    {
        _activationHand = userAct;
    }

    /**
     * Type codes are built once at class load through singletonORB, so singletonORB must be usable
     * before this class is first touched.
     */
    public final static TypeCode _tc_null = singletonORB.primitiveTC(TCKind.tk_null);
    public final static TypeCode _tc_void = singletonORB.primitiveTC(TCKind.tk_void);
    public final static TypeCode _tc_short = singletonORB.primitiveTC(TCKind.tk_short);
    public final static TypeCode _tc_long = singletonORB.primitiveTC(TCKind.tk_long);
    public final static TypeCode _tc_ushort = singletonORB.primitiveTC(TCKind.tk_ushort);
    public final static TypeCode _tc_ulong = singletonORB.primitiveTC(TCKind.tk_ulong);
    public final static TypeCode _tc_float = singletonORB.primitiveTC(TCKind.tk_float);
    public final static TypeCode _tc_double = singletonORB.primitiveTC(TCKind.tk_double);
    public final static TypeCode _tc_boolean = singletonORB.primitiveTC(TCKind.tk_boolean);
    public final static TypeCode _tc_char = singletonORB.primitiveTC(TCKind.tk_char);
    public final static TypeCode _tc_octet = singletonORB.primitiveTC(TCKind.tk_octet);
    public final static TypeCode _tc_any =  singletonORB.primitiveTC(TCKind.tk_any);
    public final static TypeCode _tc_TypeCode =  singletonORB.primitiveTC(TCKind.tk_TypeCode);
    public final static TypeCode _tc_Principal = singletonORB.primitiveTC(TCKind.tk_Principal);
    public final static TypeCode _tc_Object = singletonORB.primitiveTC(TCKind.tk_objref);
    public final static TypeCode _tc_struct = singletonORB.primitiveTC(TCKind.tk_struct);
    public final static TypeCode _tc_union = singletonORB.primitiveTC(TCKind.tk_union);
    public final static TypeCode _tc_enum = singletonORB.primitiveTC(TCKind.tk_enum);
    public final static TypeCode _tc_string = singletonORB.primitiveTC(TCKind.tk_string);
    /**
     * Built from an Orbix string descriptor instead of a TCKind; OrbixTypeCode interprets the
     * format.
     */
    public static final TypeCode _tc_NamedValue  = new OrbixTypeCode("R~NamedValue~name{0},argument{a},len{l},arg_modes{ul}");
    public static final TypeCode _tc_wchar       = singletonORB.primitiveTC(TCKind.tk_wchar);
    public static final TypeCode _tc_wstring     = singletonORB.primitiveTC(TCKind.tk_wstring);
    public static final TypeCode _tc_longlong    = singletonORB.primitiveTC(TCKind.tk_longlong);
    public static final TypeCode _tc_ulonglong    = singletonORB.primitiveTC(TCKind.tk_ulonglong);
    public static final TypeCode _tc_fixed       = singletonORB.primitiveTC(TCKind.tk_fixed);
    // IT specific protocol reference
    private static Protocol globOrbixProtocol = new OrbixProt();
    /**
     * Both handlers are created eagerly at class load; the getters rebuild one only if the field
     * has been set to null.
     */
    private static Protocol globIIOPProtocol = new IIOPProt();
    
    public static final int processTermination=0;
    public static final int objectDeletion=1;
    public static final int explicitCall=2;
    
    // OR KIND identifier
    public static final int IT_INTEROPERABLE_OR_KIND=1;
    public static final int IT_ORBIX_OR_KIND=0;

    public static final Protocol getIIOPProtocolHandler()
    {
        if (globIIOPProtocol == null)
            globIIOPProtocol = new IIOPProt();
        return globIIOPProtocol;
    }
    public static final Protocol getOrbixProtocolHandler()
    {
        if (globOrbixProtocol == null)
            globOrbixProtocol = new OrbixProt();
        return globOrbixProtocol;
    }

    /**
     * Not final, so it can be switched at runtime; it starts as IT_ORBIX_OR_KIND (0) rather than
     * the interoperable kind (1).
     */
    public static int IT_DEFAULT_OR_KIND=IT_ORBIX_OR_KIND;

    // Timeout values
    public static final int IT_INFINITE_TIMEOUT = -1;
    /**
     * 1000*60*1 = 60000, one minute if read as milliseconds; IT_INFINITE_TIMEOUT (-1) is the
     * no-limit value.
     */
    public static final int IT_DEFAULT_TIMEOUT = 1000*60*1;
    
    public static final int IT_PSEUDO_PID_BASE=0xcafebabe;

    public static final short IT_LOCATE_ATTEMPTS = 2;

    public static final boolean IT_IIOP_TC_NO_ENCAP = false;
    
    public static int IT_IIOP_TC_ENCAP_SIZE = 100;

    
    // Singleton ORB implementation
    public static ORB Orbix = null;

        // Maximum routeing hops allowed
    public static final int _MAX_LOCATOR_HOPS           = 10;
    
    
    /**
     * Context flag which indicates that the default context should be
     * restricted regarding the specified request. 
     *
     */
    
    public static final int CTX_RESTRICT_SCOPE          = 0x00000001;

    /**
     * Context flag which indicates that those contexts in ambient scope,
     * which are descendents of that specified in the request operation,
     * must be deleted.
     */
    
    public static final int CTX_DELETE_DESCENDENTS      = 0x00000002;

    
    /**
     * In <code> param </code> flag
     */
    
    public static final int ARG_IN             = 0x00000001;

    /**
     * Out <code> param </code> flag
     */
    
    public static final int ARG_OUT            = 0x00000002;

    /**
     * Inout <code> param </code> flag
     */
    
    public static final int ARG_INOUT          = 0x00000003;

    /**
     * An <code> in </code> param is copied by value.
     */
    
    public static final int IN_COPY_VALUE  = 0x00000004;

    /**
     * Flag indicating that a dependent argument list should be created.
     */
    
    public static final int DEPENDENT_LIST      = 0x00000008;

    /**
     * Mask of all argument flags
     *
     */
    
    public static final int ARG_FLAGS           = 0x0000000F;
    
    // "GIOP" marker bytes
    public final static byte[] magic = {0x47,0x49,0x4f,0x50};
    
    
}
