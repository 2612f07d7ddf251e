/*
 * Holds one named argument for a dynamic request: a name, an Any value and an int of flag bits
 * whose low two bits pick the argument mode. Instances come from the constructors or the matching
 * IT_create factories. clone and the copy constructor make deep copies of the name and value. The
 * three-argument constructor copies the value only when IN_COPY_VALUE is set in the flags, and
 * otherwise keeps the caller's Any.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

/**
 * The CORBA NamedValue class.
 */
public class NamedValue extends org.omg.CORBA.NamedValue implements Cloneable
{
    private String             _name  ;
    private org.omg.CORBA.Any  _value ;
    private int                _len   ;
    private int                _flags ;

    public NamedValue()
    {
        // The default instance has no name and zero flags, but it still has a value: an empty Any,
        // so value() returns an object rather than null.
        _value = new Any() ;
    }

    public NamedValue(String name,org.omg.CORBA.Any value,int arg_modes)
    {
        if (name != null)
            _name = new String(name) ;
        else
            _name = null ;
        _flags = arg_modes ;
        // With IN_COPY_VALUE set, later changes to the caller's Any do not reach this object.
        // Without it, a null value is replaced by an empty Any rather than stored.
        if (Flags.isSet(_flags,_CORBA.IN_COPY_VALUE))
            _value = new Any(_OrbixWeb.Any(value)) ;
        else
            if (value != null)
                _value = value ;
            else
                _value = new Any() ;
    }

    public NamedValue(NamedValue nv)
    {
        if (nv._name != null)
            _name = new String(nv._name) ;
        _flags = nv._flags ;
        if (nv._value != null)
            _value = new Any(_OrbixWeb.Any(nv._value)) ;
    }

    public Object clone()
    {
        NamedValue nv = new NamedValue() ;
        if (_name != null)
            nv._name = new String(_name) ;
        if (_value != null)
            nv._value = new Any(_OrbixWeb.Any(_value)) ;
        nv._flags = _flags ;

        return nv ;
    }

    public boolean equals(Object _obj)
    {
        if (_obj == null || !(_obj instanceof NamedValue))
            return false ;
        NamedValue _src = (NamedValue) _obj ;

        // Each field must be null in both objects or non-null in both before equals is called on
        // it, so the second check never calls equals on a null field.
        if (  (_name == null && _src._name != null)
            || (_name != null && _src._name == null)
            || (_value == null && _src._value != null)
            || (_value != null && _src._value == null))
            return false ;

        if (  _flags != _src._flags
            || (_name  != null && !_name.equals(_src._name))
            || (_value != null && !_value.equals(_src._value)))
            return false ;

        return true ;
    }

    public String name()
    {
        return _name ;
    }

    public org.omg.CORBA.Any value()
    {
        return _value ;
    }

    public int flags()
    {
        return _flags ;
    }

    public static NamedValue IT_create()
    {
        return new NamedValue() ;
    }

    public static NamedValue IT_create(String name,org.omg.CORBA.Any value,int arg_modes)
    {
        return new NamedValue(name,value,arg_modes) ;
    }

    public static NamedValue IT_create(NamedValue nv)
    {
        return new NamedValue(nv) ;
    }

    /**
     * The null NamedValue
     * @return null
     */
    public static NamedValue _nil()
    {
        return null ;
    }

    public String toString()
    {
        String ret = "NV[" ;

        // Only the low two bits choose the mode: flags 6 gives 6 & 3 = 2 and prints mode=out,
        // while a result of 3 adds no mode text at all.
        switch (_flags & 3)
        {
        case 2:  ret += "mode=out," ; break ;
        case 1:  ret += "mode=inout," ; break ;
        case 0:  ret += "mode=in," ; break ;
        }

        if (_name != null)
            ret += "name=" + _name + "," ;

        if (_value != null)
            ret += "value=" + _value ;

        return ret + "]" ;
    }
}
