package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.IIOP.CDRcoder;

import java.applet.Applet;
import java.util.Properties;

import org.omg.CORBA.Current;
import org.omg.CORBA.NO_PERMISSION;
import org.omg.CORBA.ORBPackage.InvalidName;
import org.omg.CORBA.OperationDef;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.UnionMember;
import org.omg.CORBA.portable.OutputStream;

/**
 * Restricted ORB interface offered by ORB.init().
 */
public class singletonORB extends org.omg.CORBA.ORB
{    
    /*
     * primitive type codes
     */
    private static TypeCode[] _primitive_tcs = null; 
    
    
    /**
     * Not allowed on singleton ORB.
     */
    public void connect(org.omg.CORBA.Object impl)
    {
        noImpl();
    }

    /**
     * Create an alias TypeCode.
     */
    public org.omg.CORBA.TypeCode create_alias_tc(String id, String name,
                                   org.omg.CORBA.TypeCode original_type) 
    {
        // Index -1 marks "no bounds"; only the content type matters for an alias.
        return new TypeCode(TCKind.tk_alias, id, name, null, -1, original_type);
    }
    
    /**
     * Create an Any.
     */
    public org.omg.CORBA.Any create_any()
    {
        return new Any(); 
    }

    /**
     * Create an array TypeCode.
     */
    public org.omg.CORBA.TypeCode create_array_tc(int length,
                                   org.omg.CORBA.TypeCode element_type) {
        // For arrays the index slot holds the length, which length() later returns.
        return new TypeCode(TCKind.tk_array, null, null, null, length, element_type);                                   
    }

    /**
     * Create a ContextList.
     */
    public org.omg.CORBA.ContextList create_context_list()
    {
        return new ContextList();
    }

    /**
     * Create an enum TypeCode.
     */
    public org.omg.CORBA.TypeCode create_enum_tc(String id, String name,
                                         String[] members) {
        return new TypeCode(TCKind.tk_enum, id, name, members, -1, null);
    }

    /**
     * Create an environment.
     */
    public org.omg.CORBA.Environment create_environment()
    {
        return new Environment();
    }

    /**
     * Create an exceptionList.
     */
    public org.omg.CORBA.ExceptionList create_exception_list()
    {
        return new ExceptionList();
    }

    /**
     * Create an exception TypeCode.
     */
    public org.omg.CORBA.TypeCode create_exception_tc(String id, String name,
                                             StructMember[] members ) {
        return new TypeCode(TCKind.tk_except, id, name, members, -1, null);
    }

    /**
     * Create a fixed TypeCode.
     */
    public org.omg.CORBA.TypeCode create_fixed_tc(short digits, short scale)
    {
        return new TypeCode(TCKind.tk_fixed, digits, scale);
    }

    /**
     * Create an object reference TypeCode.
     */
    public org.omg.CORBA.TypeCode create_interface_tc(String id, String name)
    {
        return new TypeCode(TCKind.tk_objref, id, name, null, -1, null);
    }

    /**
     * Create a NamedValueList.
     */
    public org.omg.CORBA.NVList create_list(int count)
    {
        return new NVList(count);
    }

    /**
     * Create a NamedValue with supplied name and flags.
     */
    public org.omg.CORBA.NamedValue create_named_value(String name, 
                                         org.omg.CORBA.Any value, int flags)
    {
        return(new NamedValue(name, value, flags));
    }

    /**
     * Not allowed on singleton ORB.
     */
    public org.omg.CORBA.NVList create_operation_list(String oper, Any result, int flags)
    {
        noImpl();
        // noImpl() always throws NO_PERMISSION, so this return is never reached; Java still
        // requires it.
        return null;
    }
    
    /**
     * Not allowed on singleton ORB.
     */
    public org.omg.CORBA.NVList create_operation_list(OperationDef oper)
    {
        noImpl();
        return null;
    }
    
    /**
     * Create an OutputStream.
     */
    public OutputStream create_output_stream()
    {
        return new OutputCoder(new CDRcoder());
    }

    /**
     * Create a sequence TypeCode without content type; the offset is ignored.
     */
    public org.omg.CORBA.TypeCode create_recursive_sequence_tc(int bound, int offset)
    {
        // No content type is set, so content_type() on the result returns null; the offset
        // argument has no effect.
        return new TypeCode(TCKind.tk_sequence, null, null, null, bound, null);
    }
    
    /**
     * Create a recursive TypeCode placeholder.
     */
    public org.omg.CORBA.TypeCode create_recursive_tc(String id)
    {
        // The placeholder has kind tk_null but id() still returns the id because the recursive
        // flag is set.
        return new TypeCode(id, true);
    }
    
    /**
     * Create a sequence TypeCode.
     */
    public org.omg.CORBA.TypeCode create_sequence_tc(int bound, org.omg.CORBA.TypeCode element_type)
    {
        // Bound 0 gives an unbounded sequence; the bound is reported by length().
        return new TypeCode(TCKind.tk_sequence, null, null, null, bound, element_type);
    }    
    
    /**
     * Create a string TypeCode.
     */
    public org.omg.CORBA.TypeCode create_string_tc(int bound) 
    {
        // Bound 0 means unbounded, matching primitiveTC(tk_string), which also sets length 0.
        return new TypeCode(TCKind.tk_string, null, null, null, bound, null);
    }

    /**
     * Create a struct TypeCode.
     */
    public org.omg.CORBA.TypeCode create_struct_tc(String id, String name,
                                   StructMember[] members) {
        return new TypeCode(TCKind.tk_struct, id, name, members, -1, null);
    }

    /**
     * Create a union TypeCode.
     */
    public org.omg.CORBA.TypeCode create_union_tc(String id, String name,
                                   org.omg.CORBA.TypeCode discriminator_type,
                                   UnionMember[] members) {
        // Index -2 means the default member is not yet known; default_index() searches the labels
        // on first call and stores the result, or -1 if none.
        return new TypeCode(TCKind.tk_union, id, name, members, -2, discriminator_type);                                   
    }

    /**
     * Create a wstring TypeCode.
     */
    public org.omg.CORBA.TypeCode create_wstring_tc(int bound)
    {
        return new TypeCode(TCKind.tk_wstring, null, null, null, bound, null);
    }

    /**
     * Not allowed on singleton ORB.
     */
    public void disconnect(org.omg.CORBA.Object obj)
    {
        noImpl();
    }

    /**
     * Not allowed on singleton ORB.
     */
    public Current get_current()
    {
        noImpl();
        return null;
    }
    
    /**
     * Create a default Context.
     */
    public org.omg.CORBA.Context get_default_context()
    {
        return ( new Context() );
    }

    /**
     * Not allowed on singleton ORB.
     */
    public org.omg.CORBA.Request get_next_response()
    {
        noImpl();
        return null;
    }

    /**
     * Given a primitive TC, return the required TC.
     */
    public org.omg.CORBA.TypeCode get_primitive_tc(TCKind tcKind)
    {
        return primitiveTC(tcKind);
    }
    
    /**
     * Not implemented for singleton ORB.
     */
    public String[] list_initial_services()
    {
        noImpl();
        return null;
    }
    
    /**
     * Throw NO_PERMISSION for an operation not allowed on the singleton ORB.
     */
    private void noImpl()
    {
        // Every operation that needs a full ORB funnels through here, so they all fail the same
        // way.
        throw new NO_PERMISSION("operation not allowed on singleton ORB");
    }
    
    /**
     * Not allowed on singleton ORB.
     */
    public String object_to_string(org.omg.CORBA.Object obj)
    {
        noImpl();
        return null;
    }

    /*
     * poll_next_response.
     * ------------------
     * Not allowed on singleton ORB.
    */
    public boolean poll_next_response()
    {
        noImpl();
        return false;
    }

    /*
     * primitiveTC:
     * ------------
     * This static method returns the cached primitive TypeCode 
     * for the given kind, creating it on first use.
     */
    public static org.omg.CORBA.TypeCode primitiveTC(TCKind kind)
    {
        // The table is built lazily and shared by all instances, so a kind gets the same TypeCode
        // object every time.
        if(_primitive_tcs == null)
        {
            // Kind values index the table directly and must be below 30; a larger value throws
            // ArrayIndexOutOfBoundsException.
            _primitive_tcs = new TypeCode[30];
        }
        int kind_value = kind.value();
        if(_primitive_tcs[kind_value] == null)
        {
            // The kind-only constructor fills objref ids and string lengths, so those cached
            // TypeCodes come back ready to use.
            _primitive_tcs[kind_value] = new TypeCode(kind);
        }
        return _primitive_tcs[kind_value];
    }

      /*
      * resolve_initial_references.
      * ---------------------------------
      * Not allowed on singleton ORB.
      */
    public org.omg.CORBA.Object resolve_initial_references(String identifier) 
        throws InvalidName
    {
        noImpl();
        return null;
    }

   /*
     * string_to_object
     * ----------------
     * Not allowed on singleton ORB.
     */
    public org.omg.CORBA.Object string_to_object(String str)
    {
        noImpl();
        return null;
    }

    /*
     * send_multiple_requests_deferred.
     * ---------------------------------
     * Not allowed on singleton ORB.
     */
    public void send_multiple_requests_deferred(org.omg.CORBA.Request req[])
    {
        noImpl();
    }

    /*
     * send_multiple_requests_oneway.
     * ------------------------------
     * Not allowed on singleton ORB.
     */
    public void send_multiple_requests_oneway(org.omg.CORBA.Request req[])
    {
        noImpl();
    }
    
    /**
     * Not allowed on singleton ORB.
     */
    public void set_parameters(Applet app, Properties props)
    {
        noImpl();
    }
    
    /**
     * Not allowed on singleton ORB.
     */
    public void set_parameters(String args[], Properties props)
    {
        noImpl();
    }
}
