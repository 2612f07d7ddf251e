/*
 * Moves StringDef references through Any values and marshal streams, and narrows plain references
 * to StringDef. read, extract and each bind overload all end in narrow. insert and extract share
 * the cached interface TypeCode.
 */
package org.omg.CORBA;

import IE.Gallerel.OrbixWeb.CORBA.BaseObject;

import org.omg.CORBA.portable.ObjectImpl;

public class StringDefHelper
{

    public static void insert( Any a, StringDef that )
    {
        a.insert_Object( that, type());
    }

    public static StringDef extract( Any a )
    {
        // Only an Any typed exactly with this interface TypeCode gets through; a mismatch throws
        // BAD_TYPECODE.
        if (!a.type().equal( type()))
            throw new org.omg.CORBA.BAD_TYPECODE( "Error inserting/extracting value from typecode." );
        return read( a.create_input_stream() );
    }

    private static org.omg.CORBA.TypeCode _type;

    public static org.omg.CORBA.TypeCode type()
    {
        // Made on the first call and held in _type, so callers always receive the same instance.
        if (_type == null)
            _type = _orb().create_interface_tc( id(),"StringDef" );
        return _type;
    }

    public static String id()
    {
        return "IDL:StringDef:1.0";
    }

    public static StringDef read( org.omg.CORBA.portable.InputStream istream )
    {
        return narrow( istream.read_Object() );
    }

    public static void write( org.omg.CORBA.portable.OutputStream ostream, StringDef value )
    {
        ostream.write_Object( value );
    }

    public static StringDef narrow( org.omg.CORBA.Object obj )
        throws BAD_PARAM
    {
        // Null maps to null, and a stub or existing StringDef is returned as is. The _is_a query
        // against this id is tried only after those cheaper local checks.
        if (obj == null)
            return null;
        else if (obj instanceof _StringDefStub)
            return (_StringDefStub)obj;
        else if (obj instanceof StringDef)
            return (StringDef)obj;
        else if (obj._is_a( id())) {
            _StringDefStub stub = new _StringDefStub();
            // The stub is given obj's delegate, so it addresses the same object; obj must be an
            // ObjectImpl or this cast fails.
            stub._set_delegate(((ObjectImpl)obj)._get_delegate());
            return stub;
        }

        throw new org.omg.CORBA.BAD_PARAM();
    }

    static public ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }

   static final public StringDef bind(String markerName)
    {
        // narrow throws BAD_PARAM if the bound reference does not report the StringDef id.
        return narrow(BaseObject.__bind(
               BaseObject.objref_from_markerserver(markerName, "StringDef", "StringDef",null),  // markerName, type-id, name, host
               _StringDefStub._interfaces
              ));
    }

    static final public StringDef bind(String markerName, String host )
    {
        return narrow(BaseObject.__bind(
               BaseObject.objref_from_markerserver(markerName, "StringDef", "StringDef",host),  // markerName, type-id, name, host
               _StringDefStub._interfaces
               ));
    }

   static final public StringDef bind(String markerName, String host, org.omg.CORBA.ORB orb )
    {
        return narrow(BaseObject.__bind(
               BaseObject.objref_from_markerserver(markerName, "StringDef", "StringDef", host),  // markerName, type-id, name, host
               _StringDefStub._interfaces,
               orb
               ));
    }

    static final public StringDef bind(String markerName,  org.omg.CORBA.ORB orb)
    {
        return narrow(BaseObject.__bind(
               BaseObject.objref_from_markerserver(markerName, "StringDef", "StringDef",null),  // markerName, type-id, name, host
               _StringDefStub._interfaces,
               orb
              ));
    }

}
