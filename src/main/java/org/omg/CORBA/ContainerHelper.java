/*
 * Marshals Container object references and converts untyped references into Container. A lazily
 * built interface TypeCode, cached in _type, is what insert attaches and what extract checks. read
 * and every bind overload funnel their reference through narrow. bind obtains that reference from
 * the BaseObject runtime using a server or marker name, an optional host and an optional ORB.
 */
package org.omg.CORBA;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public class ContainerHelper
{
    private static TypeCode _type = null;
    
    public static Container extract(Any any)
    {
          // An Any holding any other type is rejected with BAD_TYPECODE.
          if(!any.type().equal(type()))
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
        return read(any.create_input_stream());
    }
    
    public static void insert(Any any, Container val)
    {
        // The explicit Container TypeCode is what lets extract accept this Any later.
        any.insert_Object(val, type());
    }
    
    public static TypeCode type()
    {
        if (_type == null) 
        {
            _type = ORB.init().create_interface_tc(ContainerHelper.id(), "Container");
        }
        return _type;
    }
    
    public static String id()
    {
        return("IDL:Container:1.0");
    }
    
    public static Container read(InputStream _in) 
    {
        return(narrow(_in.read_Object()));
    }
    
    public static void write(OutputStream _out, Container val)
    {
        _out.write_Object(val);
    }

    public static ORB _orb() 
    {
        return ORB.init();
    }

    public static Container narrow(Object _bfwoObj) throws BAD_PARAM
    {
         // A stub or local Container is cast without a remote call. Otherwise _is_a decides, and a
         // match gets a fresh _ContainerStub sharing the object's delegate, which assumes the
         // object is an ObjectImpl. Null yields null, and anything that is not a Container yields
         // BAD_PARAM.
         if (_bfwoObj == null)
           return null;
         else if(_bfwoObj instanceof _ContainerStub)
           return(_ContainerStub)_bfwoObj;
         else if(_bfwoObj instanceof Container)
           return(Container)_bfwoObj;
        else if (_bfwoObj._is_a(id()))
       {
           _ContainerStub stub = new _ContainerStub();
           stub._set_delegate(((ObjectImpl)_bfwoObj)._get_delegate());
           return stub;
         }
         throw new BAD_PARAM();
    }

    public final static Container bind(String _bfwoServer)
    {
        return(narrow(IE.Gallerel.OrbixWeb.CORBA.BaseObject.__bind(IE.Gallerel.OrbixWeb.CORBA.BaseObject.objref_from_markerserver(_bfwoServer, "Container", "Container", null), _ContainerStub._interfaces)));
    }
    
    public final static Container bind(String _bfwoServer, String _bfwoHost)
    {
        return(narrow(IE.Gallerel.OrbixWeb.CORBA.BaseObject.__bind(IE.Gallerel.OrbixWeb.CORBA.BaseObject.objref_from_markerserver(_bfwoServer, "Container", "Container", _bfwoHost), _ContainerStub._interfaces)));
    }
    
    public final static Container bind(String _bfwoMarker, String _bfwoHost, ORB _bfwoBFWORB)
    {
        return(narrow(IE.Gallerel.OrbixWeb.CORBA.BaseObject.__bind(IE.Gallerel.OrbixWeb.CORBA.BaseObject.objref_from_markerserver(_bfwoMarker, "Container", "Container", _bfwoHost), _ContainerStub._interfaces, _bfwoBFWORB)));
    }
    
    public final static Container bind(String _bfwoServer, ORB _bfwoBFWORB)
    {
        return(narrow(IE.Gallerel.OrbixWeb.CORBA.BaseObject.__bind(IE.Gallerel.OrbixWeb.CORBA.BaseObject.objref_from_markerserver(_bfwoServer, "Container", "Container", null), _ContainerStub._interfaces, _bfwoBFWORB)));
    }

}
