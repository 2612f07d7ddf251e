/*
 * Holds the description of a module in four public string fields: name, repository id, defining
 * scope and version. clone copies each non-null field into a new String object.
 */
package org.omg.CORBA;

public final class ModuleDescription implements Cloneable {

  // instance variables
  public String name;
  public String id;
  public String defined_in;
  public String version;

  // constructors
  public ModuleDescription() {
  }
  public ModuleDescription(String name_p, String id_p, String defined_in_p, String version_p) {
    this.name = name_p;
    this.id = id_p;
    this.defined_in = defined_in_p;
    this.version = version_p;
  }

  public java.lang.Object clone(){
    try {
      ModuleDescription obj = (ModuleDescription)super.clone();
      if (obj.name != null)
        obj.name = new String(this.name);
      if (obj.id != null)
        obj.id = new String(this.id);
      if (obj.defined_in != null)
        obj.defined_in = new String(this.defined_in);
      if (obj.version != null)
        obj.version = new String(this.version);
      return obj;
    } catch (CloneNotSupportedException ex){
      // super.clone cannot throw here because the class implements Cloneable, so the catch only
      // turns the checked exception into an unchecked Error.
      throw new Error( ex.getMessage() );
    }
  }
}
