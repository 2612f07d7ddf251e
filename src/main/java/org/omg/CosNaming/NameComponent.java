/*
 * Holds one name component, an id string and a kind string, with a clone that gives the copy its
 * own String objects.
 */
package org.omg.CosNaming;

public final class NameComponent implements java.lang.Cloneable{
    public NameComponent(){
    }

    public NameComponent(String id, String kind){
	this.id = id;
	this.kind = kind;
    }
    public Object clone(){
	try{
	    NameComponent that = (NameComponent)super.clone();
	    // Null fields stay null in the copy. Non-null ones get equal but distinct String objects.
	    if(this.id!=null)
		that.id = new String(this.id);
	    if(this.kind!=null)
		that.kind = new String(this.kind);
	    return that;
	} catch (CloneNotSupportedException e){
	    // unexpected, because we implement Cloneable...
	    throw new Error(e.getMessage());
	}
    }        

    public String id;
    public String kind;
}
