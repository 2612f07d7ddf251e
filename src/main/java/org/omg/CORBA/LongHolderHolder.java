/*
 * Streams a LongHolder as an IDL long long, moving the 64-bit value inside it. _read stores into
 * the existing holder, so value must be non-null, as the no-argument constructor ensures.
 */
package org.omg.CORBA;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class LongHolderHolder implements Streamable{
    public LongHolder value;
    public LongHolderHolder(){
        value = new LongHolder();
    }
    public LongHolderHolder(LongHolder val){
        value = val;
    }
    public void _read(InputStream input){
        value.value = input.read_longlong();
    }
    public TypeCode _type(){
        return ORB.init().get_primitive_tc(TCKind.tk_longlong);
    }

    public void _write(OutputStream output){
        output.write_longlong(value.value);
    }
}
