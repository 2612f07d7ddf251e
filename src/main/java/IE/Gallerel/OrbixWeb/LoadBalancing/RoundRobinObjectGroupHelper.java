/*
 * Static helper for the RoundRobinObjectGroup interface. It binds to a server by marker, narrows
 * generic references, and marshals references through Any values and CDR streams. narrow is the
 * single conversion point that bind, read and extract all pass through. The interface type code is
 * built lazily from id() and kept in _type.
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

public class RoundRobinObjectGroupHelper
{

  /**
   * Set on the first type() call, so create_interface_tc runs only while the field is still unset.
   */
  private static TypeCode _type ; 

  /**
   * ORB.init() with no arguments returns the process-wide singleton ORB.
   */
  public static ORB _orb()
  {
    return ORB.init();
  }
 
  /**
   * Without a marker null is passed; the overloads that take an ORB pass it on to __bind, and the
   * others do not.
   */
  public static final RoundRobinObjectGroup bind(
         String server) 
  {
    return narrow(BaseObject.__bind( 
      BaseObject.objref_from_markerserver( 
              server, "LoadBalancing_RoundRobinObjectGroup", "LoadBalancing_RoundRobinObjectGroup",null),    
        _RoundRobinObjectGroupStub._interfaces));
  }

  public static final RoundRobinObjectGroup bind(
         String server, String marker) 
  {
    return narrow(BaseObject.__bind( 
      BaseObject.objref_from_markerserver( 
            server, "LoadBalancing_RoundRobinObjectGroup", "LoadBalancing_RoundRobinObjectGroup", marker),
        _RoundRobinObjectGroupStub._interfaces));
  }

  public static final RoundRobinObjectGroup bind(
         String server, String marker, 
         ORB orb) 
  {
    return narrow(BaseObject.__bind( 
      BaseObject.objref_from_markerserver( 
            server, "LoadBalancing_RoundRobinObjectGroup", "LoadBalancing_RoundRobinObjectGroup", marker),
        _RoundRobinObjectGroupStub._interfaces, orb));
  }

  public static final RoundRobinObjectGroup bind(
         String server, ORB orb) 
  {
    return narrow(BaseObject.__bind( 
      BaseObject.objref_from_markerserver( 
              server, "LoadBalancing_RoundRobinObjectGroup", "LoadBalancing_RoundRobinObjectGroup",null),  
        _RoundRobinObjectGroupStub._interfaces, orb));
  }

  public static RoundRobinObjectGroup extract( Any any )
  {
    // Rejects an Any whose type code differs from this interface's before opening a stream on it.
    if (!any.type().equal(type()) )
      throw new BAD_TYPECODE( "Error inserting/extracting value from typecode." );
    InputStream in = any.create_input_stream();
    return read(in);
  }

  public static String id() {
    return "IDL:omg.org/LoadBalancing/RoundRobinObjectGroup:1.0";
  }

  public static void insert( Any any, RoundRobinObjectGroup value)
  {
    any.insert_Object( value, type() );
  }

  /**
   * A null reference is returned as null, and stubs and local implementations are cast directly. A
   * remote reference that _is_a reports as this interface is wrapped in a fresh stub reusing its
   * delegate, and any other object raises BAD_PARAM.
   */
  public static RoundRobinObjectGroup narrow( org.omg.CORBA.Object obj )
      throws BAD_PARAM
  {
     if (obj == null)
    return null;

  if (obj instanceof _RoundRobinObjectGroupStub)
    return (_RoundRobinObjectGroupStub)obj;

    if (obj instanceof RoundRobinObjectGroup)
      return (RoundRobinObjectGroup)obj;

    if (obj._is_a(id()))
    {
      _RoundRobinObjectGroupStub stub = new _RoundRobinObjectGroupStub();
      stub._set_delegate(((ObjectImpl)obj)._get_delegate());
      return stub;
    }

    throw new BAD_PARAM();
  }

  public static RoundRobinObjectGroup read( InputStream in ) {
    return narrow(in.read_Object());
  }

  public static TypeCode type() {
    if (_type == null)
    {
      _type = ORB.init().create_interface_tc( id(), "RoundRobinObjectGroup" );
    }
    return _type;
  }

  public static void write( OutputStream out, RoundRobinObjectGroup value ) {
    out.write_Object(value);
  }

}
