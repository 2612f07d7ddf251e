/*
 * Wraps a BindingType for out parameters, with reading, writing and the TypeCode delegated to
 * BindingTypeHelper. value is null after the no-argument constructor.
 */
package org.omg.CosNaming;

public final class BindingTypeHolder implements org.omg.CORBA.portable.Streamable {
  
    public BindingTypeHolder(){}

    public BindingTypeHolder(BindingType initial){value = initial;}

    public void _read(org.omg.CORBA.portable.InputStream in) {
	value = BindingTypeHelper.read(in);
    }

    public void _write(org.omg.CORBA.portable.OutputStream out) {
        org.omg.CosNaming.BindingTypeHelper.write(out, value);
    }

    public org.omg.CORBA.TypeCode _type() {
	return org.omg.CosNaming.BindingTypeHelper.type();
    }                

    public BindingType value;
}
