/*
 * Holds process-wide constants and shared objects for the ORB runtime: version strings, primitive
 * TypeCodes built once at class load, argument and context flag bits, reference-kind and timeout
 * defaults, and the GIOP magic bytes. The two protocol handlers and the activation handler live in
 * private static fields, and their getters create them when the field is null, so callers should
 * go through the getters. The static Orbix field starts null and holds the ORB that other code
 * reads, for example when fetching the current object. main prints a version line when run with
 * the single argument -v.
 */
package IE.Gallerel.OrbixWeb;

import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb.CORBA.Protocol;
import IE.Gallerel.OrbixWeb.CORBA.singletonORB;
import IE.Gallerel.OrbixWeb.Features.ActivationHandler;
import IE.Gallerel.OrbixWeb.Features.DefaultActivationHandler;
import IE.Gallerel.OrbixWeb.IIOP.IIOPProt;
import IE.Gallerel.OrbixWeb.OrbixProt.OrbixProt;
import IE.Gallerel.OrbixWeb.OrbixProt.OrbixTypeCode;

import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;

public class _CORBA
{
    public static String
    _ORBIX_BUNDLE_VERSION	= "Orbix 3.3 ";

    public static String
    _ORBIX_JDK_VERSION		= "for JDK 1.1.x/1.2.x/1.3.x ";

    public static String
    _ORBIX_VERSION		= "Orbix Java version 3.3 ";

    public static String
    _ORBIX_ACTIVATOR_VERSION	= "Orbix Java Activator version 3.3 Service Pack 6";

    public static String
    _ORBIX_UTILITY_VERSION	= "Orbix Java Utilities version 3.3 Service Pack 6";

    public static final boolean
    DEBUG 		= false;

    public static final boolean
    DIAG		= true;

    private static ActivationHandler
    _activationHand = null;

    private _CORBA(){}

    /**
     * Returns the shared handler, creating a DefaultActivationHandler for the given orb on the
     * first call; later calls ignore their orb argument, so the handler stays bound to the first
     * caller's ORB unless setActivationHandler replaces it.
     */
    public static ActivationHandler getActivationHandler( ORB orb )
    {
        if(_activationHand == null)
            _activationHand
                = new DefaultActivationHandler( orb );

        return _activationHand;
    }

    /**
     * These static initializers run in textual order when the class is first loaded, so
     * singletonORB must already be able to build primitive TypeCodes at that moment.
     */
    public static final TypeCode _tc_null	= singletonORB.primitiveTC(TCKind.tk_null);

    public static final TypeCode _tc_void	= singletonORB.primitiveTC(TCKind.tk_void);

    public static final TypeCode _tc_short	= singletonORB.primitiveTC(TCKind.tk_short);

    public static final TypeCode _tc_long	= singletonORB.primitiveTC(TCKind.tk_long);

    public static final TypeCode _tc_ushort	= singletonORB.primitiveTC(TCKind.tk_ushort);

    public static final TypeCode _tc_ulong	= singletonORB.primitiveTC(TCKind.tk_ulong);

    public static final TypeCode _tc_float	= singletonORB.primitiveTC(TCKind.tk_float);

    public static final TypeCode _tc_double	= singletonORB.primitiveTC(TCKind.tk_double);

    public static final TypeCode _tc_boolean	= singletonORB.primitiveTC(TCKind.tk_boolean);

    public static final TypeCode _tc_char	= singletonORB.primitiveTC(TCKind.tk_char);

    public static final TypeCode _tc_octet	= singletonORB.primitiveTC(TCKind.tk_octet);

    public static final TypeCode _tc_any	= singletonORB.primitiveTC(TCKind.tk_any);

    public static final TypeCode _tc_TypeCode	= singletonORB.primitiveTC(TCKind.tk_TypeCode);

    public static final TypeCode _tc_Principal	= singletonORB.primitiveTC(TCKind.tk_Principal);

    public static final TypeCode _tc_Object	= singletonORB.primitiveTC(TCKind.tk_objref);

    public static final TypeCode _tc_struct	= singletonORB.primitiveTC(TCKind.tk_struct);

    public static final TypeCode _tc_union	= singletonORB.primitiveTC(TCKind.tk_union);

    public static final TypeCode _tc_enum	= singletonORB.primitiveTC(TCKind.tk_enum);

    public static final TypeCode _tc_string	= singletonORB.primitiveTC(TCKind.tk_string);

    /**
     * Only a Java null counts as nil; any non-null reference gives false.
     */
    public static boolean is_nil(org.omg.CORBA.Object obj)
    {
        if ( obj == null )
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Unlike the neighbouring constants, this TypeCode is built from an OrbixTypeCode string
     * descriptor rather than from a primitive kind.
     */
    public static final TypeCode _tc_NamedValue =
        new OrbixTypeCode( "R~NamedValue~name{0},argument{a},len{l},arg_modes{ul}" );

    public static final TypeCode _tc_wchar      = singletonORB.primitiveTC(TCKind.tk_wchar);

    public static final TypeCode _tc_wstring    = singletonORB.primitiveTC(TCKind.tk_wstring);

    public static final TypeCode _tc_longlong   = singletonORB.primitiveTC(TCKind.tk_longlong);

    public static final TypeCode _tc_ulonglong  = singletonORB.primitiveTC(TCKind.tk_ulonglong);

    public static final TypeCode _tc_fixed      = singletonORB.primitiveTC(TCKind.tk_fixed);

    /**
     * Both handlers are created eagerly at class load; the getters below rebuild one only if its
     * field is null.
     */
    private static Protocol
    globOrbixProtocol	= new OrbixProt();
    private static Protocol
    globIIOPProtocol	= new IIOPProt();

    public static final int processTermination =	0;

    public static final int objectDeletion	= 1;

    public static final int explicitCall	= 2;

    public static final int IT_INTEROPERABLE_OR_KIND	= 1;

    public static final int IT_ORBIX_OR_KIND		= 0;

    /**
     * Not final, so code can change the default reference kind at run time; it starts as
     * IT_ORBIX_OR_KIND (0).
     */
    public static int
    IT_DEFAULT_OR_KIND = IT_ORBIX_OR_KIND;

    /**
     * As a Java int, 0xffffffff is -1.
     */
    public static final int IT_INFINITE_TIMEOUT	= 0xffffffff;

    public static final int IT_DEFAULT_TIMEOUT	= 60000;

    public static final int IT_PSEUDO_PID_BASE	= 0xcafebabe;

    public static final short IT_LOCATE_ATTEMPTS	= 2;

    public static final boolean IT_IIOP_TC_NO_ENCAP	= false;

    public static int
    IT_IIOP_TC_ENCAP_SIZE	= 100;

    public static ORB
    Orbix=null;

    public static final int _MAX_LOCATOR_HOPS		=10;

    // Context fields
    //
    public static final int CTX_RESTRICT_SCOPE	= 1;

    public static final int CTX_DELETE_DESCENDENTS	= 2;

    // ARG_FLAGS

    public static final int ARG_IN	= 1;

    public static final int ARG_OUT	= 2;

    /**
     * ARG_INOUT is 1 | 2 = 3, and ARG_FLAGS is 1 | 2 | 4 | 8 = 15, a mask covering every argument
     * flag bit defined here.
     */
    public static final int ARG_INOUT	= ARG_IN | ARG_OUT;

    public static final int IN_COPY_VALUE	= 4;

    public static final int DEPENDENT_LIST	= 8;

    public static final int ARG_FLAGS	= ARG_IN
                                            | ARG_OUT
                                                | IN_COPY_VALUE
                                                    | DEPENDENT_LIST;

    public static final Protocol getIIOPProtocolHandler(){
        if( globIIOPProtocol == null )
            globIIOPProtocol = new IIOPProt();
        return globIIOPProtocol;
    }

    public static final Protocol getOrbixProtocolHandler(){
        if( globOrbixProtocol == null )
            globOrbixProtocol = new OrbixProt();
        return globOrbixProtocol;
    }

    public static boolean isProfessional()
    {
        return true;
    }

    /**
     * A GIOP message header begins with these four ASCII bytes.
     */
    public static final byte[] magic =
        { 'G', 'I', 'O', 'P'};

    /**
     * Any other argument list prints nothing. Because isProfessional returns true, the product
     * printed is "Professional".
     */
    public static void main(String[] args)
    {
        if (args.length == 1 && "-v".equals(args[0]))
        {

            String product = "Professional";
            if(!isProfessional()){
                product = "Standard";
            }
            System.out.println(_ORBIX_VERSION + " " + product + " runtime ");
        };
    }

    /**
     * Ends the JVM with System.exit(0) after printing, so a caller never regains control.
     */
    public static final void printVersionInformation()
    {
        System.out.println(_ORBIX_BUNDLE_VERSION);
        System.out.println(_ORBIX_UTILITY_VERSION);
        System.out.println(_ORBIX_JDK_VERSION);
        System.exit(0);
    }

    /**
     * Replaces the shared handler for all later getActivationHandler calls; passing null makes the
     * next call create a fresh DefaultActivationHandler.
     */
    public static void setActivationHandler( ActivationHandler handler )
    {
        _activationHand = handler;
    }

}
