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
 * An ORB that builds pseudo-objects and typecodes locally. Operations that need object references,
 * requests, services or parameters are refused with NO_PERMISSION.
 */
public class singletonORB extends org.omg.CORBA.ORB {

  /*****************************************************************
    Operations
  *****************************************************************/

  /** Operations that need a full ORB are refused on the singleton ORB. */
  private void noImpl()
  { throw new NO_PERMISSION("operation not allowed on singleton ORB");
  }


  /**
   * noImpl always throws, so the return statements in these methods are never reached; they only
   * satisfy the compiler.
   */
  public org.omg.CORBA.Object string_to_object(String s) 
  { noImpl(); return null;
  }
  
  public String object_to_string(org.omg.CORBA.Object oref)    
  { noImpl(); return null;
  }

  public org.omg.CORBA.NVList create_operation_list(String name, Any value,
                                                    int flags)
  { noImpl(); return null;
  }

  public org.omg.CORBA.NVList create_operation_list(OperationDef d)
  { noImpl(); return null;
  }
  

  public void send_multiple_requests_oneway(org.omg.CORBA.Request[] requests)
  { noImpl();
  }

  public void send_multiple_requests_deferred(org.omg.CORBA.Request[] requests)
  { noImpl();
  }

  public boolean poll_next_response()
  { noImpl(); return false;
  }
  
  public org.omg.CORBA.Request get_next_response()
  { noImpl(); return null;
  }

  public Current get_current()
  { noImpl(); return null;
  }

  public void connect(org.omg.CORBA.Object obj)
  { noImpl();
  }

  public void disconnect(org.omg.CORBA.Object obj)
  { noImpl();
  }

  public String[] list_initial_services()
  { noImpl(); return null;
  }
  
  public org.omg.CORBA.Object resolve_initial_references(String serviceName) 
    throws InvalidName
  { noImpl(); return null;
  }
  

  public void set_parameters(String s[], Properties p)
  { noImpl();
  }
  
  public void set_parameters(Applet app, 
                               Properties p)
  { noImpl();
  }
  

  
  /*****************************************************************
    Factory methods for generating pseudo-objects, typecodes, etc.
  *****************************************************************/
  public org.omg.CORBA.Context get_default_context()
  { return new Context();
  }


  /**
   * Creates a new, empty environment.
  **/
  public org.omg.CORBA.Environment create_environment()
  { return new Environment();
  }

  /**
   * Creates a list for Dynamic Invocation Interface (DII) that contains
   * the contexts to be sent in the requests. 
  **/
  public org.omg.CORBA.ContextList create_context_list()
  { return new ContextList();
  }

  public org.omg.CORBA.ExceptionList create_exception_list()
  { return new ExceptionList();
  }

  /**
   * Creates a named value object to wrap items in an NVList.
  **/
  public org.omg.CORBA.NamedValue create_named_value(String name,
                                                     org.omg.CORBA.Any value,
                                                     int flags)
  { return new NamedValue(name, value, flags);
  }
  

  /**
   * Constructs a new list of arguments for use in a Dynamic Invocation
   * Interface (DII) request.
  **/
  public org.omg.CORBA.NVList create_list(int count)
  { return new NVList(count);
  }

  /**
   * Creates a new Any pseudo-object.
  **/
  public org.omg.CORBA.Any create_any()
  { return new Any();
  }

  /** Instantiate a new OutputStream for Dynamic Invocation Interface use. */
  public OutputStream create_output_stream()
  { return new OutputCoder(new CDRcoder());
  }

  /**
   * Creates a new TypeCode representing a structure using 
   * the specified parameters. 
  **/
  public org.omg.CORBA.TypeCode create_struct_tc(String id,
                                                 String name,
                                                 StructMember[] members)
  {
    // -1 is the length for kinds that have no bound.
    return new TypeCode(TCKind.tk_struct, id, name, members, 
                        -1, null);
  }

  /** 
   * Creates a new TypeCode for a fixed type using the specified parameters.
  **/
  public org.omg.CORBA.TypeCode create_fixed_tc(short digits, short scale)
  {
    return new TypeCode(TCKind.tk_fixed, digits, scale);
  }

  /**
   * Creates a new TypeCode for a union using the specified parameters.
  **/
  public org.omg.CORBA.TypeCode create_union_tc(String    id,
                                                String    name,
                                                org.omg.CORBA.TypeCode  disc_type,
                                                UnionMember[] members)
  {
    // -2 marks the default index as not yet computed; default_index scans the member labels on its
    // first call.
    return new TypeCode(TCKind.tk_union, id, name, members, 
                        -2, disc_type);
  }

  /**
   * Creates a new TypeCode for an enum.
  **/
  public org.omg.CORBA.TypeCode create_enum_tc(String    id,
                                               String    name,
                                               String[] members)
  {
    // Enum members are passed as plain name strings, which member_name returns directly.
    return new TypeCode(TCKind.tk_enum, id, name, members, 
                        -1, null);
  }

  /**
   * Creates a new TypeCode for an alias.
  **/
  public org.omg.CORBA.TypeCode create_alias_tc(String	 id,
                                                String	 name,
                                                org.omg.CORBA.TypeCode original_type)
  {
    // An alias has no members; the original type is stored as its content type.
    return new TypeCode(TCKind.tk_alias, id, name, null, 
                        -1, original_type);
  }

  /**
   * Creates a new TypeCode for an exception.
  **/
  public org.omg.CORBA.TypeCode create_exception_tc(String    id,
                                             String    name,
                                             StructMember[] members)
  {
    return new TypeCode(TCKind.tk_except, id, name, members, 
                        -1, null);
  }

  /**
   * Creates a new TypeCode for an interface.
  **/
  public org.omg.CORBA.TypeCode create_interface_tc(String id, String name)
  {
    return new TypeCode(TCKind.tk_objref, id, name, null, 
                   -1, null);
  }

  /**
   * A bound of 0 means unbounded, the same as the shared primitive string typecode.
   */
  public org.omg.CORBA.TypeCode create_string_tc(int bound)
  { return new TypeCode(TCKind.tk_string, null, null, null, bound, null);
  }

  public org.omg.CORBA.TypeCode create_wstring_tc(int bound)
  { return new TypeCode(TCKind.tk_wstring, null, null, null, bound, null);
  }

  /**
   * Creates a new TypeCode for a sequence.
   **/
  public org.omg.CORBA.TypeCode create_sequence_tc(int bound,
                                                   org.omg.CORBA.TypeCode element_type)
  {
    return new TypeCode(TCKind.tk_sequence, null, null, null, 
                           bound, element_type);
  }

  public org.omg.CORBA.TypeCode create_recursive_sequence_tc(int bound,
                                                             int offset)
  { return new TypeCode(TCKind.tk_sequence, null, null, null, bound, null);
  }

  /**
   * Only a placeholder carrying an id. When a struct or union with the same id is constructed, its
   * checkRecursion links matching sequence members back to it.
   */
  public org.omg.CORBA.TypeCode create_recursive_tc(String type_id)
  { return new TypeCode(type_id, true);
  }


  /**
   * Creates a new TypeCode for an array.
  **/
  public org.omg.CORBA.TypeCode create_array_tc(int length,
                                                org.omg.CORBA.TypeCode element_type)
  { return new TypeCode(TCKind.tk_array, null, null, null, length,
                        element_type);
  }


  /**
   * Retrieves the shared TypeCode for a primitive type.
  **/
  public org.omg.CORBA.TypeCode get_primitive_tc(TCKind tcKind)
  { return primitiveTC(tcKind);
  }

  /**
   * Filled lazily, indexed by TCKind value, so every kind value must be below 30. There is no
   * locking, so two threads may each create an instance for the same kind and the last store is
   * kept.
   */
  static public org.omg.CORBA.TypeCode primitiveTC(TCKind tcKind)
  { if (_primitive_tcs == null) {
      _primitive_tcs = new TypeCode[30];
    }
    int tcval = tcKind.value();
    if (_primitive_tcs[tcval] == null) {
      // One instance per kind is shared by all callers, so it must never be modified.
      _primitive_tcs[tcval] = new TypeCode(tcKind);
    }
    return _primitive_tcs[tcval];
  }
  
  /** List of shared primitive TypeCode's. */
  private static TypeCode[] _primitive_tcs = null;	
}
