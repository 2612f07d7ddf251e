/*
 * Wraps a BindingIterator reference so it can be passed as an out parameter. Reading, writing and
 * the TypeCode are delegated to BindingIteratorHelper, and value is null after the no-argument
 * constructor.
 */
package org.omg.CosNaming;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class BindingIteratorHolder 
    implements Streamable {
  
    public BindingIteratorHolder() {}

    public BindingIteratorHolder(BindingIterator that) {value = that;}

    public void _read(InputStream in) { value = BindingIteratorHelper.read(in); }

    public void _write(OutputStream out) {BindingIteratorHelper.write(out, value); }

    public TypeCode _type(){ return BindingIteratorHelper.type();}

    public BindingIterator value;
}
