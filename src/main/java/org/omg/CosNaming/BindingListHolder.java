/*
 * Wraps an array of Binding for use as an out parameter, delegating reading, writing and the
 * TypeCode to BindingListHelper.
 */
package org.omg.CosNaming;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class BindingListHolder implements Streamable {
  
    public BindingListHolder(){
      // Unlike BindingHolder, this holder starts with no array until one is set or filled in by
      // _read.
      this.value = null;
    }

    public BindingListHolder(Binding[] initial){
      this.value = initial;
    }                

    public void _read(InputStream in) {
	this.value = BindingListHelper.read(in);
    }

    public void _write(OutputStream out) {
        BindingListHelper.write(out, this.value);
    }

    public TypeCode _type() {
	return BindingListHelper.type();
    }                

    public Binding[] value;
}
