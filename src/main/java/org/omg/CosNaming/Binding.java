/*
 * Holds one naming binding, a name and its binding type, with a clone that also copies the name
 * array and the type.
 */
package org.omg.CosNaming;

public final class Binding implements java.lang.Cloneable{
    public Binding(){
    }

    public Binding(
		   NameComponent[] binding_name,
		   BindingType binding_type){
	this.binding_name = binding_name;
	this.binding_type = binding_type;
    }

    /**
     * The name array is cloned shallowly, so the copy gets its own array but shares the
     * NameComponent elements with the original. Null fields are left null in the copy.
     */
    public Object clone(){
	try{
            Binding that = (Binding)super.clone();
            if (this.binding_name != null)
               that.binding_name = this.binding_name.clone();
            if (this.binding_type != null) 
                that.binding_type = (BindingType)this.binding_type.clone();

	    return that;
	} catch (CloneNotSupportedException e){
	    // unexpected since we implement Cloneable...
	    throw new Error(e.getMessage());
	}
    }        

    public NameComponent[] binding_name;
    public BindingType binding_type;
}
