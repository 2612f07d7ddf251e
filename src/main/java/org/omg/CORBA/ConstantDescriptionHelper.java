/*
 * Marshals the ConstantDescription struct field by field and builds its six-member struct TypeCode
 * on the first call to type(). insert wraps the value in ConstantDescriptionHolder, while extract
 * checks the Any's TypeCode and then decodes the value through read.
 */
package org.omg.CORBA;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class ConstantDescriptionHelper
{
    private static TypeCode _type = null;
    
    public static ConstantDescription extract(Any any)
    {
          if(!any.type().equal(type()))
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
        return read(any.create_input_stream());
    }
    
    public static void insert(Any any, ConstantDescription val)
    {
        any.insert_Streamable(new ConstantDescriptionHolder(val));
    }
    
    public static TypeCode type()
    {
        if(_type == null)
        {
            // Member order here, in read and in write must stay the same: name, id, defined_in,
            // version, type, value. The stream carries no field names, so any mismatch shifts
            // every later field.
            StructMember _members[] = new StructMember[6];
            _members[0] = new StructMember("name", ORB.init().get_primitive_tc(TCKind.tk_string), null);
            _members[1] = new StructMember("id", ORB.init().get_primitive_tc(TCKind.tk_string), null);
            _members[2] = new StructMember("defined_in", ORB.init().get_primitive_tc(TCKind.tk_string), null);
            _members[3] = new StructMember("version", ORB.init().get_primitive_tc(TCKind.tk_string), null);
            _members[4] = new StructMember("type", ORB.init().get_primitive_tc(TCKind.tk_TypeCode), null);
            _members[5] = new StructMember("value", ORB.init().get_primitive_tc(TCKind.tk_any), null);
            _type = ORB.init().create_struct_tc(ConstantDescriptionHelper.id(),  "ConstantDescription", _members);
        }
        return _type;
    }
    
    public static String id()
    {
        return("IDL:ConstantDescription:1.0");
    }
    
    public static ConstantDescription read(InputStream _in) 
    {
        // read builds a fresh struct and fills it in declaration order. For example, the fourth
        // string read lands in version, and a TypeCode and then an Any follow it.
        ConstantDescription _v = new ConstantDescription();
         _v.name = _in.read_string();
         _v.id = _in.read_string();
         _v.defined_in = _in.read_string();
         _v.version = _in.read_string();
         _v.type = _in.read_TypeCode();
         _v.value = _in.read_any();
         return _v;
    }
    
    public static void write(OutputStream out, ConstantDescription struct)
    {
        // Fields go out in exactly the order that read takes them in.
        out.write_string(struct.name);
        out.write_string(struct.id);
        out.write_string(struct.defined_in);
        out.write_string(struct.version);
        out.write_TypeCode(struct.type);
        out.write_any(struct.value);
    }

    public static ORB _orb() 
    {
        return ORB.init();
    }
}
