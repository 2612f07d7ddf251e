package org.omg.CORBA;

import java.applet.Applet;
import java.util.Properties;

import org.omg.CORBA.portable.OutputStream;

/**
 * This class defines an ORB interface for applications to get connected to the object
 * request broker.  The <code>init()</code> function gives out a singleton ORB instance
 * that is used in the applications for all the ORB initializations.
 */
public abstract class ORB 
{
	/**
	 * This key names the full ORB class for the init overloads that take arguments.
	 */
	private static final String DEFAULT_ORB_KEY = "org.omg.CORBA.ORBClass";
	/**
	 * This key names the class that the static block builds for the no-argument init.
	 */
	private static final String DEFAULT_ORB_SINGLETON_KEY = "org.omg.CORBA.ORBSingletonClass";
	private static final String DEFAULT_ORB_VALUE = "IE.Gallerel.OrbixWeb.CORBA.ORB";
	private static final String DEFAULT_ORB_SINGLETON_VALUE = "IE.Gallerel.OrbixWeb.CORBA.singletonORB";
	private static ORB       _singleton_orb = null;

	private static Class     _thisClass;
	/**
	 * Runs when the class loads. Any exception thrown here reaches callers as
	 * ExceptionInInitializerError, and later uses of ORB then fail with NoClassDefFoundError.
	 */
	static
	{
		try
		{
			// This must come before the singleton is created, because getSystemProperty reads this
			// field's class loader; swapping the steps would hit a null field.
			_thisClass   = Class.forName("org.omg.CORBA.ORB");
		}
		catch(Exception e)
		{
			throw new INITIALIZE("Could not find class org.omg.CORBA.ORB.class:"+e.toString());
		}
		// Create the singleton ORB early on:
		_singleton_orb = create(getSystemProperty(DEFAULT_ORB_SINGLETON_KEY, DEFAULT_ORB_SINGLETON_VALUE));
	}

/**
 * Instances come from create through init, or from subclasses.
 */
protected ORB() {}

/**
 * This function is used to connect the servant defined by <i>o</i> to the ORB
 */
public abstract void connect(Object o);

/**
 * This internal method is used to instantiate the ORB, optionally based on the
 * name passed in.
 *
 */

private static ORB create(String orbClassName)
{
	ORB orb = null;

	try
	{
		// The class needs a public no-argument constructor. Every failure, including a class that
		// is not an ORB subclass, is rethrown as INITIALIZE with the class name.
		orb = (ORB) Class.forName(orbClassName).newInstance();
	}  
	catch(Exception e)
	{
		throw new INITIALIZE("Could not instantiate ORB implementation: "+orbClassName+": "+e.toString());
	} 
	return orb;
}

/**
 * This function creates an empty <b>Any</b> object
 */
public abstract Any create_any();

public abstract TypeCode create_alias_tc(String id, String name, TypeCode type);

/**
 * This function creates a TypeCode object to represent the type of an array of size <i>s</i>
 * the element of which is represented by <i>tc</i>
 */
public abstract TypeCode create_array_tc(int s, TypeCode tc);

/**
 * This function creates an empty ContextList object. As IDL includes a "context" clause, it is possible to 
 * associate request-specific context with an operation invocation.
 */
public abstract ContextList create_context_list();

/**
 * This function creates a TypeCode object to represent an IDL enum.
 */
public abstract TypeCode create_enum_tc(String id, String name, String[] members);

/**
 * This function creates an Environment object which includes the methods for
 * setting and reading the Exception object
 */
public abstract Environment create_environment();

/**
 * This function creates an empty ExceptionList object. The ExceptionList access an Exception from
 * an operation in an IDL interface.
 */
public abstract ExceptionList create_exception_list();

/**
 * This function creates an NVList with room for <i>count</i> NamedValues, for a Dynamic
 * Invocation Interface request.
 */
public abstract NVList create_list(int count);

/**
 * This function creates a NamedValue from a name, a value and argument mode flags.
 */
public abstract NamedValue create_named_value(String name, Any value, int flags);

/**
 * This function creates a TypeCode object to represent an IDLexception
 */
public abstract TypeCode create_exception_tc(String id, String name, StructMember[] members);

/**
 * This function creates a TypeCode object to represent an IDL interface
 */
public abstract TypeCode create_interface_tc(String id, String name);


/**
 * Not abstract, so subclasses need not support fixed types; left alone, it throws NO_IMPLEMENT.
 */
public TypeCode create_fixed_tc(short digits, short scale)
{
	throw new NO_IMPLEMENT();
}

/**
 * This function creates a TypeCode object to represent a recursively
 * defined sequence.
 * @param bound   the maximum number of elements in the sequence.
 * If equal to zero, the sequence is unbounded.
 * @param offset  the offset to this sequence TypeCode from the
 * enclosing TypeCode in which the recursive TypeCode will appear.
 * The offset counts only TypeCodes representing sequences and
 * aliases to sequences. If there is no enclosing sequence, the
 * value of this parameter is negative, indicating that the
 * resulting TypeCode does not refer to some enclosing sequence
 * TypeCode.
 */

public abstract TypeCode create_recursive_sequence_tc(int bound, int offset);
/**
 * This function creates a TypeCode object which indicates that there is a
 * recursive reference to a type that is currently under construction (i.e.
 * a TypeCode for which the creation operation is under current execution)
 * and which is not yet available as a result of the creation operation.
 * The indirection supported by this TypeCode is invisible: if
 * encoded into a stream and decoded, it will be marshaled as if it is a reference
 * to the enclosing TypeCode of which this TypeCode actually is part
 * (as identified by the <code>id</code> parameter).
 * @param id  the name of the enclosing TypeCode to which this recursive
 *            reference refers.
 */
public abstract TypeCode create_recursive_tc(String id);


/**
 * This function creates a TypeCode object to represent a sequence. A sequence is similar to a one-dimensional array 
 * in that it contains multiple instances of some IDLtype. A 0 bound indicates a sequence whose size is not restricted.
 */
public abstract TypeCode create_sequence_tc(int bound, TypeCode tc);

/**
 * len is the bound; 0 gives an unbounded string, as NamedValueHelper uses it.
 */
public abstract TypeCode create_string_tc(int len);

/**
 * This function creates a TypeCode object to represent an IDL structure
 */
public abstract TypeCode create_struct_tc(String id, String name, StructMember[] members);

/**
 * This function creates a TypeCode object to represent an IDL union.
 */
public abstract TypeCode create_union_tc(String id, String name, TypeCode discriminator_type, UnionMember[] members);

public abstract TypeCode create_wstring_tc(int arg);


public abstract void disconnect(Object o);

private static String getSystemProperty(String prop, String dfault)
{
       // System properties are read only when getClassLoader returns null; in every other case the
       // default is returned unread.
       if (_thisClass.getClassLoader() == null) 
				
           {
               try
	           {
                   // Any exception here, such as a denied permission, falls through to the default
                   // below.
                   return System.getProperty(prop, dfault);
               }
               catch (Exception e)
                   {
					   // no permission to get System properties
                   }
           } 
       return dfault;
   }

public abstract Current get_current();

public abstract Context get_default_context();

public abstract org.omg.CORBA.Request get_next_response();

public abstract TypeCode get_primitive_tc(TCKind tc);

/**
 * This function fetches the singleton ORB reference.
 */
public static ORB init()
{
    // Never builds an ORB; it returns the instance made when the class loaded.
    return _singleton_orb;

}

/**
 * This function creates a new ORB instance with the specified applet and arguments.
 */
public static ORB init(Applet argApplet, Properties argProp)
{
	String cls = null;
	ORB                orb = null;

	// Obtain the default orb to be used:
	if (argApplet != null) {
		// An applet parameter takes priority over the properties.
		cls = argApplet.getParameter(DEFAULT_ORB_KEY);
	}
	// fall back to the properties when the applet gives no class name
	if (cls == null && argProp != null ) cls = argProp.getProperty(DEFAULT_ORB_KEY);

	// Neither source named a class, so the full default ORB is used; system properties are not
	// consulted on this path.
	if (cls == null) cls = DEFAULT_ORB_VALUE;

	// Create it
	orb = create(cls);

	// Set the proper parameters for the orb:
	orb.set_parameters(argApplet,argProp);
	// Each call returns a new, separately parameterised ORB, never the singleton.
	return orb;
}
/**
 * This function creates a new ORB instance  with the specified arguments from the command line
 *  and properties associated with applications, operating system and environment variables.
 */
public static ORB init(String args[], Properties props)
{
	String cls = null;

	// Obtain the default orb to be used:
	if (props != null ) cls = props.getProperty(DEFAULT_ORB_KEY);
	// Lookup order: props, then the system property where permitted, then the built-in default.
	if (cls == null) cls = getSystemProperty(DEFAULT_ORB_KEY, DEFAULT_ORB_VALUE);

	// Create it
	ORB orb = create(cls);

	// Set the proper parameters for the orb:
	orb.set_parameters(args,props);
	// Each call returns a new ORB, never the singleton.
	return orb;
}
public abstract String[] list_initial_services();

/**
 * This function converts a CORBA Object to its string form. it can be used to make CORBA objects available to 
 * applications other than those which initially implement or create these objects
 */
public abstract String object_to_string(Object obj);

/**
 * This function checks whether any responses to requests made on this ORB are available. The return value allows 
 * the caller to distinguish between pending requests for which no response has been received yet, and requests for 
 * which the response is currently available
 */
public abstract boolean poll_next_response();
/**
 * InvalidName reports an id that this ORB does not know.
 */
public abstract Object resolve_initial_references(String id) throws org.omg.CORBA.ORBPackage.InvalidName;

public abstract void send_multiple_requests_deferred(org.omg.CORBA.Request[] req);
public abstract void send_multiple_requests_oneway(org.omg.CORBA.Request[] req);

/**
 * This protected function is used to set the parameters for ORB initialization. Some of the parameters comes from
 * the applications, operating system or the environmental variables.
 */
protected abstract void set_parameters(Applet app, Properties props);
/**
 * This protected function is used to set the command-line arguments
 */
protected abstract void set_parameters(String args[], Properties props);
public abstract Object string_to_object(String str);
}
