/*
 * Converts the Description struct, a definition kind paired with an any value, to and from CORBA
 * Any values and marshalling streams. type() builds the struct TypeCode once and caches it; insert
 * stamps that TypeCode on an Any, and extract checks it before decoding. read and write handle the
 * fields in the same order, kind then value, so the two must stay matched.
 */
package org.omg.CORBA.ContainedPackage;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.DefinitionKindHelper;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class DescriptionHelper {
	/**
	 * Cached struct TypeCode; null until the first call to type() builds it, then reused by insert
	 * and extract.
	 */
	private static TypeCode _type = null;

	public static void insert(Any any, Description value) {
		any.type(type());
		write(any.create_output_stream(), value);
	}

	public static Description extract(Any any) {
		if (!any.type().equal(type())) {
			throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
		} else {
			return read(any.create_input_stream());
		}
	}

	public static TypeCode type() {
		if (_type == null) {
			StructMember[] members = new StructMember[2];

			members[0] = new StructMember("kind", DefinitionKindHelper.type(), null);
			members[1] = new StructMember("value", ORB.init().get_primitive_tc(TCKind.tk_any), null);

			_type = ORB.init().create_struct_tc(id(), "Description", members);

		}

		return _type;
	}

	public static ORB _orb() {
		return ORB.init();
	}

	public static String id() {
		return "IDL:Contained/Description:1.0";
	}

	public static Description read(InputStream input) {
		Description result = new Description();

		result.kind = DefinitionKindHelper.read(input);
		result.value = input.read_any();

		return result;
	}

	public static void write(OutputStream output, Description value) {
		DefinitionKindHelper.write(output, value.kind);
		output.write_any(value.value);
	}
}
