/*
 * Marshals ConstantDef object references and turns untyped references into ConstantDef. type()
 * builds the interface TypeCode on first use and caches it in _type. extract checks against that
 * TypeCode, and read passes each reference from the stream through narrow. Every bind overload
 * asks the BaseObject runtime for a reference from a server or marker name and an optional host,
 * then narrows the result the same way.
 */
package org.omg.CORBA;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public class ConstantDefHelper
{
    private static TypeCode _type = null;
    
    public static ConstantDef extract(Any any)
    {
          // A mismatched Any raises BAD_TYPECODE before its stream is opened.
          if(!any.type().equal(type()))
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
        return read(any.create_input_stream());
    }
    
    public static void insert(Any any, ConstantDef val) 
    {
        // The interface TypeCode is passed explicitly, so the Any carries the same TypeCode that
        // extract later compares against.
        any.insert_Object(val, type());
    }
    
    public static TypeCode type()
    {
        if (_type == null) 
        {
            _type = ORB.init().create_interface_tc(ConstantDefHelper.id(), "ConstantDef");
        }
        return _type;
    }
    
    public static String id()
    {
        return("IDL:ConstantDef:1.0");
    }
    
    public static ConstantDef read(InputStream _in) 
    {
        return(narrow(_in.read_Object()));
    }
    
    public static void write(OutputStream _out, ConstantDef val)
    {
        _out.write_Object(val);
    }

    public static ORB _orb() 
    {
        return ORB.init();
    }

    public static ConstantDef narrow(Object _bfwoObj) throws BAD_PARAM
    {
         // Checks run from cheapest to costliest. Null passes through, and an existing stub or
         // local implementation is simply cast. Only after that is _is_a asked, which may reach
         // the remote object. On success a new stub shares the original object's delegate, which
         // requires that object to be an ObjectImpl; any other object raises BAD_PARAM.
         if (_bfwoObj == null)
           return null;
         else if(_bfwoObj instanceof _ConstantDefStub)
           return(_ConstantDefStub)_bfwoObj;
         else if(_bfwoObj instanceof ConstantDef)
           return(ConstantDef)_bfwoObj;
        else if (_bfwoObj._is_a(id()))
       {
           _ConstantDefStub stub = new _ConstantDefStub();
           stub._set_delegate(((ObjectImpl)_bfwoObj)._get_delegate());
           return stub;
         }
         throw new BAD_PARAM();
    }

    public final static ConstantDef bind(String _bfwoServer)
    {
        return(narrow(IE.Gallerel.OrbixWeb.CORBA.BaseObject.__bind(IE.Gallerel.OrbixWeb.CORBA.BaseObject.objref_from_markerserver(_bfwoServer, "ConstantDef", "ConstantDef", null), _ConstantDefStub._interfaces)));
    }
    
    public final static ConstantDef bind(String _bfwoServer, String _bfwoHost)
    {
        return(narrow(IE.Gallerel.OrbixWeb.CORBA.BaseObject.__bind(IE.Gallerel.OrbixWeb.CORBA.BaseObject.objref_from_markerserver(_bfwoServer, "ConstantDef", "ConstantDef", _bfwoHost), _ConstantDefStub._interfaces)));
    }
    
    public final static ConstantDef bind(String _bfwoMarker, String _bfwoHost, ORB _bfwoBFWORB)
    {
        return(narrow(IE.Gallerel.OrbixWeb.CORBA.BaseObject.__bind(IE.Gallerel.OrbixWeb.CORBA.BaseObject.objref_from_markerserver(_bfwoMarker, "ConstantDef", "ConstantDef", _bfwoHost), _ConstantDefStub._interfaces, _bfwoBFWORB)));
    }
    
    public final static ConstantDef bind(String _bfwoServer, ORB _bfwoBFWORB)
    {
        return(narrow(IE.Gallerel.OrbixWeb.CORBA.BaseObject.__bind(IE.Gallerel.OrbixWeb.CORBA.BaseObject.objref_from_markerserver(_bfwoServer, "ConstantDef", "ConstantDef", null), _ConstantDefStub._interfaces, _bfwoBFWORB)));
    }

}
