/*
 * Holds one named argument: a name, an Any value and an int of flags whose low two bits give the
 * argument mode printed by toString. The copy constructor and clone put the name into a new String
 * and wrap a copy of the value in a fresh Any. The three-argument constructor keeps the caller's
 * Any unless the copy flag is set, and turns a null value into an empty Any when that flag is
 * clear.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb._OrbixWeb;

public class NamedValue extends org.omg.CORBA.NamedValue implements Cloneable {
  public NamedValue() {
    _value = new Any();
  }
  /**
   * nv must be non-null; a null name or value in nv stays null here, and the flags are copied
   * unchanged.
   */
  public NamedValue(NamedValue nv)
  {
      if (nv._name != null) _name = new String(nv._name);
      _flags = nv._flags;
      if (nv._value != null) _value = new Any(_OrbixWeb.Any(nv._value));
  }

  public NamedValue(String name, org.omg.CORBA.Any value, int flags) {
    if (name != null) 
      _name = new String(name);	// don't store original object, copy instead
    else
      _name = null;
    _flags	= flags;
      
    // Flag bit 4 requests a copy of the given value
    if( Flags.isSet( _flags, 4 ) ) { 
      _value   = new Any ( _OrbixWeb.Any( value ) );
    }
    else {
       if( value != null) {
           // The caller's Any is kept as is, so later changes to it show through value().
           _value  = value;
       }
       else {
           _value = new Any();
       }
    }
  }

   public static NamedValue
   IT_create()
    {
        return new NamedValue();
  }

	public static NamedValue
	IT_create(NamedValue nv)
	{
		return new NamedValue(nv);
	}

   public static NamedValue
   IT_create(String name, org.omg.CORBA.Any anyArg, int flags)
   {
        return new NamedValue(name, anyArg, flags);
  }

  public static NamedValue
  _nil()
  {
      return null;
  }

   /** Returns a clone of this <code>NamedValue</code>. */
     public Object
     clone()
      { 
         NamedValue nvclone;
         nvclone = new NamedValue();
         if (this._name  != null) nvclone._name  = new String(this._name);
         // When this value is null, the clone keeps the empty Any from the no-argument
         // constructor, so the clone does not equal this item.
         if (this._value != null) nvclone._value = new Any(_OrbixWeb.Any(this._value));
         nvclone._flags = _flags;
         return nvclone;
      } 
 
  
     /** Returns true if equal to the given <var>obj</var>. */
     public boolean
     equals(Object obj)
     {
         NamedValue nv;
         if (obj == null || !(obj instanceof NamedValue)) 
		  return false; // just in case ...
         else
                  nv = (NamedValue)obj;

         // If exactly one side has a null name or value, the items are unequal; past this point
         // two nulls count as a match.
         if ( ( (this._name  == null) && (nv._name != null)  ) ||
              ( (this._name != null)  && (nv._name == null)  ) ||
              ( (this._value == null) && (nv._value != null) ) ||
              ( (this._value != null) && (nv._value == null) )
            )   
                return false;   
         if ( (this._flags == nv._flags) && 
              ( (this._name  == null) || this._name.equals(nv._name) ) && 
              ( (this._value == null) || this._value.equals(nv._value) ) )
                return true;
         else
                return false;
      } 

   public int flags() {
        return _flags;
  }

  public String name()
  {
    return _name;
  }

  public String toString()
   {
	  String result = "NV[";

	  // the low two flag bits hold the argument mode
	  switch(  _flags & 3 )
	  {
           // For example, flags 6 gives 6 & 3 = 2, so "mode=out,"; a result of 3 matches no case
           // and adds no mode.
           case 0: 
		result = result +"mode=in,";
		break ;
	   case 1:
		result = result +"mode=inout,";
		break ;
	   case 2:
		result = result +"mode=out,";
		break ;
	  }
	  if(_name != null)
		  result = result + "name=" + _name + ",";
	  if(_value != null)
		  result = result +"value=" + _value;
	 
	  return result + "]";
   }

  public org.omg.CORBA.Any value()
  {
    return _value;
  }

private String _name;
private org.omg.CORBA.Any _value;
private int _len;
private int _flags;

}
