/*
 * Moves StructDef references through Any values and marshal streams, and narrows plain references
 * to StructDef. read, extract and every bind overload return through narrow. insert and extract
 * both rely on the cached interface TypeCode.
 */
package org.omg.CORBA;

import IE.Gallerel.OrbixWeb.CORBA.BaseObject;

import org.omg.CORBA.portable.ObjectImpl;

public class StructDefHelper
{

    public static void insert( Any a, StructDef that )
    {
        a.insert_Object( that, type());
    }

    public static StructDef extract( Any a )
    {
        // Accepts only an Any carrying exactly this interface TypeCode; otherwise BAD_TYPECODE is
        // thrown and nothing is read.
        if (!a.type().equal( type()))
            throw new org.omg.CORBA.BAD_TYPECODE( "Error inserting/extracting value from typecode." );
        return read( a.create_input_stream() );
    }

    private static org.omg.CORBA.TypeCode _type;

    public static org.omg.CORBA.TypeCode type()
    {
        // First call builds it; _type then keeps it, so later calls hand back the same TypeCode.
        if (_type == null)
            _type = _orb().create_interface_tc( id(),"StructDef" );
        return _type;
    }

    public static String id()
    {
        return "IDL:StructDef:1.0";
    }

    public static StructDef read( org.omg.CORBA.portable.InputStream istream )
    {
        return narrow( istream.read_Object() );
    }

    public static void write( org.omg.CORBA.portable.OutputStream ostream, StructDef value )
    {
        ostream.write_Object( value );
    }

    public static StructDef narrow( org.omg.CORBA.Object obj )
        throws BAD_PARAM
    {
        // Checks go null, then stub, then any StructDef implementation, each returned without a
        // remote call. The _is_a test for this id comes last.
        if (obj == null)
            return null;
        else if (obj instanceof _StructDefStub)
            return (_StructDefStub)obj;
        else if (obj instanceof StructDef)
            return (StructDef)obj;
        else if (obj._is_a( id())) {
            _StructDefStub stub = new _StructDefStub();
            // Sharing obj's delegate points the stub at the same object; the cast requires obj to
            // be an ObjectImpl.
            stub._set_delegate(((ObjectImpl)obj)._get_delegate());
            return stub;
        }

        throw new org.omg.CORBA.BAD_PARAM();
    }

    static public ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }

   static final public StructDef bind(String markerName)
    {
        // When the bound reference fails the _is_a check, narrow throws BAD_PARAM.
        return narrow(BaseObject.__bind(
               BaseObject.objref_from_markerserver(markerName, "StructDef", "StructDef",null),  // markerName, type-id, name, host
               _StructDefStub._interfaces
              ));
    }

    static final public StructDef bind(String markerName, String host )
    {
        return narrow(BaseObject.__bind(
               BaseObject.objref_from_markerserver(markerName, "StructDef", "StructDef",host),  // markerName, type-id, name, host
               _StructDefStub._interfaces
               ));
    }

   static final public StructDef bind(String markerName, String host, org.omg.CORBA.ORB orb )
    {
        return narrow(BaseObject.__bind(
               BaseObject.objref_from_markerserver(markerName, "StructDef", "StructDef", host),  // markerName, type-id, name, host
               _StructDefStub._interfaces,
               orb
               ));
    }

    static final public StructDef bind(String markerName,  org.omg.CORBA.ORB orb)
    {
        return narrow(BaseObject.__bind(
               BaseObject.objref_from_markerserver(markerName, "StructDef", "StructDef",null),  // markerName, type-id, name, host
               _StructDefStub._interfaces,
               orb
              ));
    }

}
