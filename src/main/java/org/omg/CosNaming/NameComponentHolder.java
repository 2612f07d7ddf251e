/*
 * Carries a NameComponent as a streamable in/out value: it reads via NameComponentHelper and
 * writes id then kind as strings.
 */
package org.omg.CosNaming;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class NameComponentHolder implements Streamable {
    public NameComponentHolder(){
	// Defaults to an empty component, so value is non-null until it is replaced.
	this.value = new NameComponent();
    }

    public NameComponentHolder(NameComponent initial){
	this.value = initial;
    }
    public void _read(InputStream in) {
	this.value = NameComponentHelper.read(in);
    }

    public void _write(OutputStream out) {
        NameComponent s = this.value;
        out.write_string(s.id);
        out.write_string(s.kind);
    }

    public TypeCode _type() {
	return NameComponentHelper.type();
    }                

    public NameComponent value;
}
