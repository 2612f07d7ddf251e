/*
 * Converts Description structs to and from CORBA streams and Any values, and builds the struct
 * TypeCode that tags them. insert and extract both rely on type(), which builds the TypeCode on
 * first use from the member helpers' TypeCodes and keeps it in _type. read and write handle the
 * three fields in one fixed order, contained_object, kind, then value, and the writer and the
 * reader of a stream must share that order.
 */
package org.omg.CORBA.ContainerPackage;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ContainedHelper;
import org.omg.CORBA.DefinitionKindHelper;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class DescriptionHelper {
    /**
     * Cached struct TypeCode; it is null until type() first runs and is reused afterward.
     */
    private static TypeCode _type;

    public static void insert(Any any, Description description) {
        any.type(type());
        write(any.create_output_stream(), description);
    }

    public static Description extract(Any any) {
        // The Any's tag is checked before anything is read, so a value of another type is refused
        // with BAD_TYPECODE rather than misread.
        if (!any.type().equal(type())) 
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");      
        return read(any.create_input_stream());
    }

    public static TypeCode type() {
        if (_type == null) {
            StructMember members[] = new StructMember[3];
            members[0] = new StructMember("contained_object",ContainedHelper.type(),null);
            members[1] = new StructMember("kind",DefinitionKindHelper.type(),null);
            members[2] = new StructMember("value",ORB.init().get_primitive_tc(TCKind.tk_any),null);
            _type = ORB.init().create_struct_tc(id(),"Description",members);
        }
        return _type;
    }

    public static ORB _orb() {
        return ORB.init();
    }

    public static String id() {
        return "IDL:Container/Description:1.0";
    }

    public static Description read(InputStream in) { 
        Description $result = new Description();
        $result.contained_object = ContainedHelper.read(in);
        $result.kind = DefinitionKindHelper.read(in);
        $result.value = in.read_any();
        return $result;
    }

    public static void write(OutputStream out, Description s) {
        ContainedHelper.write(out,s.contained_object);
        DefinitionKindHelper.write(out,s.kind);
        out.write_any(s.value);
    }
}
