/*
 * Marshals the naming Binding struct, a Name followed by a BindingType, and builds its struct
 * TypeCode from NameHelper's and BindingTypeHelper's TypeCodes on first use, caching it in _type.
 * insert writes the two fields itself rather than calling write. It uses the same order and writes
 * the binding type as its integer value, so read decodes the output of either method.
 */
package org.omg.CORBA.CosNaming;

import IE.Gallerel.OrbixWeb.CORBA.ORB;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class BindingHelper {
    private static TypeCode _type;

    public static void insert(Any any, Binding binding) {
        any.type(type());
        OutputStream out = any.create_output_stream();
        NameHelper.write(out,binding.binding_name);
        // This is the same encoding BindingTypeHelper.write uses: the enum's int code written as a
        // long.
        out.write_long(binding.binding_type.value());
    }

    public static Binding extract(Any any) {
        if (!any.type().equal(type())) 
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");      
        return read(any.create_input_stream());
    }

    public static TypeCode type() {
        if (_type == null) {
            StructMember members[] = new StructMember[2];
            members[0] = new StructMember("binding_name",NameHelper.type(),null);
            members[1] = new StructMember("binding_type",BindingTypeHelper.type(),null);
            _type = ORB.init().create_struct_tc(id(),"Binding",members);
        }
        return _type;
    }

    public static org.omg.CORBA.ORB _orb() {
        return ORB.init();
    }

    public static String id() {
        return "IDL:omg.org/CORBA/CosNaming/Binding:1.0";
    }

    public static Binding read(InputStream in) { 
        // Name is read before type, mirroring write. A type code other than 0 or 1 fails in
        // BindingType.from_int with BAD_PARAM.
        Binding $result = new Binding();
        $result.binding_name = NameHelper.read(in);
        $result.binding_type = BindingTypeHelper.read(in);
        return $result;
    }

    public static void write(OutputStream out, Binding s) {
        NameHelper.write(out,s.binding_name);
        BindingTypeHelper.write(out,s.binding_type);
    }
}
