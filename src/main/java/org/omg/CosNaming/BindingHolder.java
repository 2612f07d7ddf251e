/*
 * Carries a Binding as a streamable in/out value. It reads through BindingHelper and writes the
 * name followed by the binding type as a long.
 */
package org.omg.CosNaming;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class BindingHolder implements Streamable {
    public BindingHolder(){
	// Starts with an empty Binding, so value is non-null until it is replaced.
	this.value = new Binding();
    }

    public BindingHolder(Binding initial){
	this.value = initial;
    }                

    public void _read(InputStream in) {
	this.value = BindingHelper.read(in);
    }

    public void _write(OutputStream out) {
        Binding s = this.value;
        NameHelper.write(out,s.binding_name);
        out.write_long(s.binding_type.value());
    }

    public TypeCode _type() {
	return BindingHelper.type();
    }                

    public Binding value;
}
