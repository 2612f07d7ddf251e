/*
 * Holds the description of a constant in public fields: name, repository id, defining scope,
 * version, type code and value. clone copies each non-null string into a new String object, shares
 * the same type code and rebuilds the value as a fresh Any.
 */
package org.omg.CORBA;

public final class ConstantDescription implements Cloneable {

  // instance variables
  public String name;
  public String id;
  public String defined_in;
  public String version;
  public TypeCode type;
  public Any value;

  // constructors
  public ConstantDescription() {
  }
  public ConstantDescription(String name_p, String id_p, String defined_in_p, String version_p, TypeCode type_p, Any value_p) {
    this.name = name_p;
    this.id = id_p;
    this.defined_in = defined_in_p;
    this.version = version_p;
    this.type = type_p;
    this.value = value_p;
  }

  public java.lang.Object clone(){
    try {
      ConstantDescription obj = (ConstantDescription)super.clone();
      if (obj.name != null)
        obj.name = new String(this.name);
      if (obj.id != null)
        obj.id = new String(this.id);
      if (obj.defined_in != null)
        obj.defined_in = new String(this.defined_in);
      if (obj.version != null)
        obj.version = new String(this.version);
      if (obj.type != null)
        obj.type = this.type;
      if (obj.value != null) {
        // A new Any from the default ORB reads this value's encoded stream under this value's
        // type, so the copy's value is a separate Any from the original's.
        obj.value = ORB.init().create_any();
        obj.value.read_value( this.value.create_input_stream(), this.value.type() );
      }
      return obj;
    } catch (CloneNotSupportedException ex){
      throw new Error( ex.getMessage() );
    }
  }
}
