/*
 * Streams an ObjectHolder as an object reference, TypeCode tk_objref. _read writes into the
 * existing holder, so value must be non-null; the no-argument constructor supplies an empty holder
 * for this.
 */
package org.omg.CORBA;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ObjectHolderHolder implements Streamable{
    public ObjectHolder value;
    public ObjectHolderHolder(){
        value = new ObjectHolder();
    }

    public ObjectHolderHolder(ObjectHolder val){
        value = val;
    }

    public void _read(InputStream input){
        value.value = input.read_Object();
    }
    public TypeCode _type(){
        return ORB.init().get_primitive_tc(TCKind.tk_objref);
    }

    public void _write(OutputStream output){
        output.write_Object(value.value);
    }
}
