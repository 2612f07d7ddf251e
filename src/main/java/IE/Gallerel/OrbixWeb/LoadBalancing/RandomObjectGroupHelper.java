/*
 * Static helper for the RandomObjectGroup interface. It gets references by binding to a server,
 * converts generic object references to the interface, moves values in and out of an Any, and
 * reads or writes references on CDR streams. Every path that yields a reference ends in narrow,
 * and type() builds the interface type code once from id() and caches it in _type.
 */
package IE.Gallerel.OrbixWeb.LoadBalancing;

import IE.Gallerel.OrbixWeb.CORBA.BaseObject;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public class RandomObjectGroupHelper
{

  /**
   * Built on the first call to type() and reused after that.
   */
  private static TypeCode _type ; 

  public static ORB _orb()
  {
    return ORB.init();
  }
 
  /**
   * The four bind overloads differ only in whether a marker is given (null when absent) and
   * whether an explicit ORB is passed on; each result is narrowed.
   */
  public static final RandomObjectGroup bind(
         String server) 
  {
    return narrow(BaseObject.__bind( 
      BaseObject.objref_from_markerserver( 
              server, "LoadBalancing_RandomObjectGroup", "LoadBalancing_RandomObjectGroup",null),    
        _RandomObjectGroupStub._interfaces));
  }

  public static final RandomObjectGroup bind(
         String server, String marker) 
  {
    return narrow(BaseObject.__bind( 
      BaseObject.objref_from_markerserver( 
            server, "LoadBalancing_RandomObjectGroup", "LoadBalancing_RandomObjectGroup", marker),
        _RandomObjectGroupStub._interfaces));
  }

  public static final RandomObjectGroup bind(
         String server, String marker, 
         ORB orb) 
  {
    return narrow(BaseObject.__bind( 
      BaseObject.objref_from_markerserver( 
            server, "LoadBalancing_RandomObjectGroup", "LoadBalancing_RandomObjectGroup", marker),
        _RandomObjectGroupStub._interfaces, orb));
  }

  public static final RandomObjectGroup bind(
         String server, ORB orb) 
  {
    return narrow(BaseObject.__bind( 
      BaseObject.objref_from_markerserver( 
              server, "LoadBalancing_RandomObjectGroup", "LoadBalancing_RandomObjectGroup",null),  
        _RandomObjectGroupStub._interfaces, orb));
  }

  public static RandomObjectGroup extract( Any any )
  {
    // The Any must carry exactly this interface's type code, otherwise BAD_TYPECODE is raised
    // before anything is read.
    if (!any.type().equal(type()) )
      throw new BAD_TYPECODE( "Error inserting/extracting value from typecode." );
    InputStream in = any.create_input_stream();
    return read(in);
  }

  public static String id() {
    return "IDL:omg.org/LoadBalancing/RandomObjectGroup:1.0";
  }

  public static void insert( Any any, RandomObjectGroup value)
  {
    any.insert_Object( value, type() );
  }

  /**
   * Tries the cheapest case first. Null stays null, and an existing stub or a local object
   * implementing the interface is cast. A reference that answers true to _is_a gets a new stub
   * sharing its delegate, and anything else raises BAD_PARAM.
   */
  public static RandomObjectGroup narrow( org.omg.CORBA.Object obj )
      throws BAD_PARAM
  {
     if (obj == null)
    return null;

  if (obj instanceof _RandomObjectGroupStub)
    return (_RandomObjectGroupStub)obj;

    if (obj instanceof RandomObjectGroup)
      return (RandomObjectGroup)obj;

    if (obj._is_a(id()))
    {
      _RandomObjectGroupStub stub = new _RandomObjectGroupStub();
      stub._set_delegate(((ObjectImpl)obj)._get_delegate());
      return stub;
    }

    throw new BAD_PARAM();
  }

  public static RandomObjectGroup read( InputStream in ) {
    return narrow(in.read_Object());
  }

  public static TypeCode type() {
    if (_type == null)
    {
      _type = ORB.init().create_interface_tc( id(), "RandomObjectGroup" );
    }
    return _type;
  }

  public static void write( OutputStream out, RandomObjectGroup value ) {
    out.write_Object(value);
  }

}
