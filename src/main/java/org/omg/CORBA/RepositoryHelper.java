/*
 * Moves Repository references in and out of Any values and marshal streams. insert and write send
 * the reference as an object. read takes one off the stream and always runs it through narrow.
 * extract checks the Any's TypeCode before calling read. The bind overloads fetch a reference by
 * marker name, with an optional host and ORB, and narrow it the same way.
 */
package org.omg.CORBA;

import IE.Gallerel.OrbixWeb.CORBA.BaseObject;

import org.omg.CORBA.portable.ObjectImpl;

public class RepositoryHelper
{

    public static void insert( Any a, Repository that )
    {
        a.insert_Object( that, type());
    }

    public static Repository extract( Any a )
    {
        // Only an Any whose TypeCode equals this interface TypeCode is accepted; anything else
        // throws before the stream is touched.
        if (!a.type().equal( type()))
            throw new org.omg.CORBA.BAD_TYPECODE( "Error inserting/extracting value from typecode." );
        return read( a.create_input_stream() );
    }

    private static org.omg.CORBA.TypeCode _type;

    public static org.omg.CORBA.TypeCode type()
    {
        // Created on the first call and kept in _type, so every later call returns that same
        // object.
        if (_type == null)
            _type = _orb().create_interface_tc( id(),"Repository" );
        return _type;
    }

    public static String id()
    {
        return "IDL:Repository:1.0";
    }

    public static Repository read( org.omg.CORBA.portable.InputStream istream )
    {
        return narrow( istream.read_Object() );
    }

    public static void write( org.omg.CORBA.portable.OutputStream ostream, Repository value )
    {
        ostream.write_Object( value );
    }

    public static Repository narrow( org.omg.CORBA.Object obj )
        throws BAD_PARAM
    {
        // Order matters: null gives null, and a stub or local Repository is returned unchanged.
        // Only after that is the possibly remote _is_a check made against this id.
        if (obj == null)
            return null;
        else if (obj instanceof _RepositoryStub)
            return (_RepositoryStub)obj;
        else if (obj instanceof Repository)
            return (Repository)obj;
        else if (obj._is_a( id())) {
            _RepositoryStub stub = new _RepositoryStub();
            // The new stub reuses obj's delegate and so reaches the same object; the cast needs
            // obj to be an ObjectImpl.
            stub._set_delegate(((ObjectImpl)obj)._get_delegate());
            return stub;
        }

        throw new org.omg.CORBA.BAD_PARAM();
    }

    static public ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }

   static final public Repository bind(String markerName)
    {
        // If the bound reference does not report this id, narrow throws BAD_PARAM.
        return narrow(BaseObject.__bind(
               BaseObject.objref_from_markerserver(markerName, "Repository", "Repository",null),  // markerName, type-id, name, host
               _RepositoryStub._interfaces
              ));
    }

    static final public Repository bind(String markerName, String host )
    {
        return narrow(BaseObject.__bind(
               BaseObject.objref_from_markerserver(markerName, "Repository", "Repository",host),  // markerName, type-id, name, host
               _RepositoryStub._interfaces
               ));
    }

   static final public Repository bind(String markerName, String host, org.omg.CORBA.ORB orb )
    {
        return narrow(BaseObject.__bind(
               BaseObject.objref_from_markerserver(markerName, "Repository", "Repository", host),  // markerName, type-id, name, host
               _RepositoryStub._interfaces,
               orb
               ));
    }

    static final public Repository bind(String markerName,  org.omg.CORBA.ORB orb)
    {
        return narrow(BaseObject.__bind(
               BaseObject.objref_from_markerserver(markerName, "Repository", "Repository",null),  // markerName, type-id, name, host
               _RepositoryStub._interfaces,
               orb
              ));
    }

}
