/*
 * Holds the description of an interface in public fields, including the names of its base
 * interfaces. clone gives a copy with a new String object for each non-null string field and a new
 * array for the base interface list.
 */
package org.omg.CORBA;

public final class InterfaceDescription implements Cloneable {

  // instance variables
  public String name;
  public String id;
  public String defined_in;
  public String version;
  public String[] base_interfaces;

  // constructors
  public InterfaceDescription() {
  }
  public InterfaceDescription(String name_p, String id_p, String defined_in_p, String version_p, String[] base_interfaces_p) {
    this.name = name_p;
    this.id = id_p;
    this.defined_in = defined_in_p;
    this.version = version_p;
    this.base_interfaces = base_interfaces_p;
  }

  public java.lang.Object clone(){
    try {
      InterfaceDescription obj = (InterfaceDescription)super.clone();
      if (obj.name != null)
        obj.name = new String(this.name);
      if (obj.id != null)
        obj.id = new String(this.id);
      if (obj.defined_in != null)
        obj.defined_in = new String(this.defined_in);
      if (obj.version != null)
        obj.version = new String(this.version);
      if (obj.base_interfaces != null)
        obj.base_interfaces = this.base_interfaces.clone();
      return obj;
    } catch (CloneNotSupportedException ex){
      throw new Error( ex.getMessage() );
    }
  }
}
