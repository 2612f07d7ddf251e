/*
 * Marshals StructMember values field by field. write sends the name as a string, the type as a
 * TypeCode and type_def through IDLTypeHelper; read builds a new StructMember from the same
 * sequence. type() declares a struct TypeCode whose three members follow that order, so all three
 * places must change together.
 */
package org.omg.CORBA;

public class StructMemberHelper
{

    public static void insert( Any a, StructMember that )
    {
        a.insert_Streamable( new StructMemberHolder( that ));
    }

    public static StructMember extract( Any a )
    {
        if (!a.type().equal( type()))
            throw new org.omg.CORBA.BAD_TYPECODE( "Error inserting/extracting value from typecode." );
        return read( a.create_input_stream() );
    }

    private static org.omg.CORBA.TypeCode _type;

    public static org.omg.CORBA.TypeCode type()
    {
        if (_type == null) {
             org.omg.CORBA.StructMember[] _members = null;
            {
                 // These descriptions pass null as each member's own type_def; only the name and
                 // TypeCode describe the field.
                 org.omg.CORBA.StructMember  _tmp0=new  org.omg.CORBA.StructMember( "name",_orb().get_primitive_tc( TCKind.tk_string ),null );
                 org.omg.CORBA.StructMember  _tmp1=new  org.omg.CORBA.StructMember( "type",_orb().get_primitive_tc( TCKind.tk_TypeCode ),null );
                 org.omg.CORBA.StructMember  _tmp2=new  org.omg.CORBA.StructMember( "type_def",org.omg.CORBA.IDLTypeHelper.type(),null );
                _members = new org.omg.CORBA.StructMember[] { _tmp0,_tmp1,_tmp2 };
            }
            _type = _orb().create_struct_tc( id(),"StructMember", _members );
        }
        return _type;
    }

    public static String id()
    {
        return "IDL:StructMember:1.0";
    }

    /**
     * Each call returns a fresh StructMember, so a holder that reads through here replaces its
     * value rather than filling it in.
     */
    public static StructMember read( org.omg.CORBA.portable.InputStream istream )
    {
        StructMember value = new StructMember();
        value.name = istream.read_string();
        value.type = istream.read_TypeCode();
        value.type_def = org.omg.CORBA.IDLTypeHelper.read(istream)
 ;
        return value;
    }

    public static void write( org.omg.CORBA.portable.OutputStream ostream, StructMember value )
    {
        // value must be non-null, and its fields are written in the order read expects them.
        ostream.write_string( value.name);
        ostream.write_TypeCode( value.type);
        org.omg.CORBA.IDLTypeHelper.write(ostream,value.type_def)
;
    }

    static public ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }

}
