/*
 * Marshals Contained object references and converts untyped references into Contained. The
 * interface TypeCode is created on the first call to type() and cached in _type. extract compares
 * an Any against that TypeCode, and read narrows each reference it takes from the stream. The four
 * bind overloads build a reference through the BaseObject runtime from a server or marker name, a
 * host that is null when not given, and an optional ORB, then narrow it.
 */
package org.omg.CORBA;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public class ContainedHelper
{
    private static TypeCode _type = null;
    
    public static Contained extract(Any any)
    {
          // Any other TypeCode raises BAD_TYPECODE before its stream is opened.
          if(!any.type().equal(type()))
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
        return read(any.create_input_stream());
    }
    
    public static void insert(Any any, Contained val)
    {
        // Inserting with the Contained interface TypeCode makes the Any match what extract
        // expects.
        any.insert_Object(val, type());
    }
    
    public static TypeCode type()
    {
        if (_type == null) 
        {
            _type = ORB.init().create_interface_tc(ContainedHelper.id(), "Contained");
        }
        return _type;
    }
    
    public static String id()
    {
        return("IDL:Contained:1.0");
    }
    
    public static Contained read(InputStream _in) 
    {
        return(narrow(_in.read_Object()));
    }
    
    public static void write(OutputStream _out, Contained val)
    {
        _out.write_Object(val);
    }

    public static ORB _orb()
    {
        return ORB.init();
    }

    public static Contained narrow(Object _bfwoObj) throws BAD_PARAM
    {
         // The order avoids remote calls where possible. Null is returned as is, and a stub or
         // local implementation is cast directly. Only then does _is_a query the object, possibly
         // remotely. A positive answer wraps the object's delegate in a new _ContainedStub, which
         // needs the object to be an ObjectImpl; otherwise BAD_PARAM is thrown.
         if (_bfwoObj == null)
           return null;
         else if(_bfwoObj instanceof _ContainedStub)
           return(_ContainedStub)_bfwoObj;
         else if(_bfwoObj instanceof Contained)
           return(Contained)_bfwoObj;
        else if (_bfwoObj._is_a(id()))
       {
           _ContainedStub stub = new _ContainedStub();
           stub._set_delegate(((ObjectImpl)_bfwoObj)._get_delegate());
           return stub;
         }
         throw new BAD_PARAM();
    }

    public final static Contained bind(String _bfwoServer)
    {
        return(narrow(IE.Gallerel.OrbixWeb.CORBA.BaseObject.__bind(IE.Gallerel.OrbixWeb.CORBA.BaseObject.objref_from_markerserver(_bfwoServer, "Contained", "Contained", null), _ContainedStub._interfaces)));
    }
    
    public final static Contained bind(String _bfwoServer, String _bfwoHost)
    {
        return(narrow(IE.Gallerel.OrbixWeb.CORBA.BaseObject.__bind(IE.Gallerel.OrbixWeb.CORBA.BaseObject.objref_from_markerserver(_bfwoServer, "Contained", "Contained", _bfwoHost), _ContainedStub._interfaces)));
    }
    
    public final static Contained bind(String _bfwoMarker, String _bfwoHost, ORB _bfwoBFWORB)
    {
        return(narrow(IE.Gallerel.OrbixWeb.CORBA.BaseObject.__bind(IE.Gallerel.OrbixWeb.CORBA.BaseObject.objref_from_markerserver(_bfwoMarker, "Contained", "Contained", _bfwoHost), _ContainedStub._interfaces, _bfwoBFWORB)));
    }
    
    public final static Contained bind(String _bfwoServer, ORB _bfwoBFWORB)
    {
        return(narrow(IE.Gallerel.OrbixWeb.CORBA.BaseObject.__bind(IE.Gallerel.OrbixWeb.CORBA.BaseObject.objref_from_markerserver(_bfwoServer, "Contained", "Contained", null), _ContainedStub._interfaces, _bfwoBFWORB)));
    }

}
