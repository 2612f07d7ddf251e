/*
 * Copies one value from a source buffer to a target buffer by walking its TypeCode. Each primitive
 * kind is read from the source with the matching read_ call and written at once to the target.
 * Structs, exceptions, unions, arrays, sequences and aliases recurse on their member or content
 * types, so the source's read position and the target's length advance together in TypeCode order.
 * TypeCode lookup failures and unknown kinds end the copy with a MARSHAL exception, and any part
 * of the value already copied stays in the target.
 */
package IE.Gallerel.OrbixWeb.CORBA;

//
// Copies a value described by a TypeCode from one marshal buffer to another.
//

public class MarshalHelper
{
     /**
      * from must be positioned at the start of a value of type tc; on a normal return it sits just
      * past that value.
      */
     public static void remarshal(MarshalBuffer from, 
				    MarshalBuffer to, 
				    org.omg.CORBA.TypeCode tc)
     {
	try
	{
	    switch(tc.kind().value())
	    {
		case org.omg.CORBA.TCKind._tk_null:
		case org.omg.CORBA.TCKind._tk_void:
		{
	            // Do nothing - these types dont have any data associated
		    return;
		}
		case org.omg.CORBA.TCKind._tk_short:
		{  
		    short s = from.read_short();
		    to.write_short(s);
		    return;
		}
		case org.omg.CORBA.TCKind._tk_long:
		{  
		    int l = from.read_long();
		    to.write_long(l);
		    return;
		}
		case org.omg.CORBA.TCKind._tk_ushort:
		{  
		    short s = from.read_ushort();
		    to.write_ushort(s);
		    return;
		}
		case org.omg.CORBA.TCKind._tk_ulong:
		{  
		    int l = from.read_ulong();
		    to.write_ulong(l);
		    return;
		}
		case org.omg.CORBA.TCKind._tk_float:
		{
		    float f = from.read_float();
		    to.write_float(f);
		    return;
		}
		case org.omg.CORBA.TCKind._tk_double:
		{
		    double d = from.read_double();
		    to.write_double(d);
		    return;
		}
		case org.omg.CORBA.TCKind._tk_boolean:
		{
		    boolean b = from.read_boolean();
		    to.write_boolean(b);
		    return;
		}
		case org.omg.CORBA.TCKind._tk_char:
		{
		    char c = from.read_char();
		    to.write_char(c);
		    return;
		}
		case org.omg.CORBA.TCKind._tk_octet:
		{
		    byte c = from.read_octet();
		    to.write_octet(c);
		    return;
		}
		case org.omg.CORBA.TCKind._tk_any:
		{
		    org.omg.CORBA.Any any = from.read_any();
		    to.write_any(any);
		    return;
		}
		case org.omg.CORBA.TCKind._tk_TypeCode:
		{
		    to.write_TypeCode(from.read_TypeCode());
		    return;
		}
		case org.omg.CORBA.TCKind._tk_Principal:
		{
		    to.write_Principal(from.read_Principal());
		    return;
		}
		case org.omg.CORBA.TCKind._tk_objref:
		{
		    to.write_Object(from.read_Object());
		    return;
		}
		case org.omg.CORBA.TCKind._tk_struct:
		{
		    // Members are copied one after another in declaration order, which is the order in
		    // which they are read from the source.
		    for (int i=0; i<tc.member_count(); i++)
		    {
			org.omg.CORBA.TypeCode elem_tc = tc.member_type(i);
			remarshal(from, to, elem_tc);
		    }
		    return;
		}
		case org.omg.CORBA.TCKind._tk_union:
		{
		    // The tag is copied first so that the target holds it ahead of the chosen member's
		    // data, as the source does.
		    int tag = from.extract_discriminator(tc);
                
		    to.insert_discriminator(tc, tag);
		    
		    int no_mems = tc.member_count();
		    boolean found = false;
		    org.omg.CORBA.TypeCode disc_tc = tc.discriminator_type();
		    // Labels are scanned in order, and the first one equal to the tag selects its member;
		    // how a label is read depends on the discriminator kind. Example: with labels 1 and 2
		    // and tag 2, the match is at index 1 and member_type(1) is copied.
		    for (int i=0; (i<no_mems) && !found; i++)
		    {
			org.omg.CORBA.Any label = tc.member_label(i);
			switch (disc_tc.kind().value())
			{
			    case org.omg.CORBA.TCKind._tk_ushort:
			    case org.omg.CORBA.TCKind._tk_short:
				{
				    short s = label.extract_ushort();
				    if (s == tag)
					found = true;
				}
				break;
			    case org.omg.CORBA.TCKind._tk_ulong:
			    case org.omg.CORBA.TCKind._tk_long:
			    case org.omg.CORBA.TCKind._tk_enum:
				{
				    int l = label.extract_ulong();
				    if (l == tag)
					found = true;
				}
				break;
			    case org.omg.CORBA.TCKind._tk_char:
		            case org.omg.CORBA.TCKind._tk_boolean:
				{
				    byte c = label.extract_octet();
				    if (c == tag)
					found = true;
				}
				break;
			    // For an octet discriminator, a label matches only when the tag is negative and
			    // the label value is 0.
			    case org.omg.CORBA.TCKind._tk_octet:
				{
				    byte b = label.extract_octet();
				    if (tag < 0)
				    {
					// If we have a default member then it has the value in '0' 
					if (b == 0)
					    found = true;
				    }
				}
				break;
			}
			if (found)
			{
			    remarshal(from, to, tc.member_type(i));
			    return;
			}
		    }
		    // When no label matched and tc has no default index, only the tag has been copied.
		    if (tc.default_index() >= 0)
		    {
			// The switch is not matching any explicit labels, it should resolve
			// to the default type. There is one, and that is its location.
			remarshal(from, to, tc.member_type(tc.default_index()));
		    }
		    return;
		}

		// Enum values are carried as unsigned longs.
		case org.omg.CORBA.TCKind._tk_enum:
		{
		    to.write_ulong(from.read_ulong());
		    return;
		}

		case org.omg.CORBA.TCKind._tk_string:
		{
		    to.write_string(from.read_string());
		    return;
		}
		case org.omg.CORBA.TCKind._tk_array:
		case org.omg.CORBA.TCKind._tk_sequence:
		{
		    // The source's array flag is saved before the header is read and set again afterwards
		    // if it was on, so element reads see the same setting. Once the elements are copied,
		    // it is restored to the saved value.
		    boolean masav = from.array_marshal();
		    int size = from.extract_array_header(tc);
		    to.insert_array_header(tc, size);
                    
		    if (masav)
			from.array_marshal(true);
		    switch(tc.content_type().kind().value())
		    {
			case org.omg.CORBA.TCKind._tk_null:
			case org.omg.CORBA.TCKind._tk_void:
			{
			    break;
			}
			// Primitive element types are copied in bulk through a temporary array sized by the
			// header, after checkArrayCount has rejected counts that cannot fit in the remaining
			// data.
			case org.omg.CORBA.TCKind._tk_short:
			case org.omg.CORBA.TCKind._tk_ushort:
			{
			    checkArrayCount(from, size);
			    short s[] = new short[size];
			    from.read_short_array(s,0,size);
			    to.write_short_array(s,0,size);
			    break;
			}
			case org.omg.CORBA.TCKind._tk_long:
			case org.omg.CORBA.TCKind._tk_ulong:
			{
			    checkArrayCount(from, size);
			    int i[] = new int[size];
			    from.read_long_array(i,0,size);
			    to.write_long_array(i,0,size);
			    break;
			}
			case org.omg.CORBA.TCKind._tk_float:
			{
			    checkArrayCount(from, size);
			    float f[] = new float[size];
			    from.read_float_array(f,0,size);
			    to.write_float_array(f,0,size);
			    break;
			}
			case org.omg.CORBA.TCKind._tk_string:
			{
			    checkArrayCount(from, size);
			    // The strings come back from the source as a newly built array of size entries and
			    // are written to the target in one call.
			    String st[] = from.extractStringArray(size);
			    
			    to.insertStringArray(st, size);
			    break;
			}
			case org.omg.CORBA.TCKind._tk_double:
			{
			    checkArrayCount(from, size);
			    double d[] = new double[size];
			    from.read_double_array(d,0,size);
			    to.write_double_array(d,0,size);
			    break;
			}
			case org.omg.CORBA.TCKind._tk_boolean:
			{
			    checkArrayCount(from, size);
			    boolean b[] = new boolean[size];
			    from.read_boolean_array(b,0,size);
			    to.write_boolean_array(b,0,size);
			    break;
			}
			case org.omg.CORBA.TCKind._tk_char:
			{
			    checkArrayCount(from, size);
			    char c[] = new char[size];
			    from.read_char_array(c,0,size);
			    to.write_char_array(c,0,size);
			    break;
			}
			case org.omg.CORBA.TCKind._tk_octet:
			{
			    checkArrayCount(from, size);
			    byte o[] = new byte[size];
			    from.read_octet_array(o,0,size);
			    to.write_octet_array(o,0,size);
			    break;
			}
			default:
			{
			    // Any other element type, such as a struct or a nested sequence, is copied one
			    // element at a time through the recursion; a count of zero copies nothing.
			    for (int j=0; j<size; j++)
				remarshal(from, to, tc.content_type());
			    break;
			}
		    }

		    from.array_marshal(masav);
		    return;
		}

		case org.omg.CORBA.TCKind._tk_alias:
		{
		    // An alias carries no data of its own, so the aliased type is copied instead.
		    org.omg.CORBA.TypeCode alias_tc = tc.content_type();
		    remarshal(from, to, alias_tc);
		    return;
		}
		case org.omg.CORBA.TCKind._tk_except:
		{
		    // An exception value starts with a string, which is copied before its members.
		    to.write_string(from.read_string());
		    for (int i=0; i<tc.member_count(); i++)
		    {
			org.omg.CORBA.TypeCode elem_tc = tc.member_type(i);
			remarshal(from, to, elem_tc);
		    }
		    return;
		}
		case org.omg.CORBA.TCKind._tk_longlong:
		{
		    to.write_longlong(from.read_longlong());
		    return;
		}
		case org.omg.CORBA.TCKind._tk_ulonglong:
		{
		    to.write_ulonglong(from.read_ulonglong());
		    return;
		}
		case org.omg.CORBA.TCKind._tk_wchar:
		{
		    to.write_wchar(from.read_wchar());
		    return;
		}
		case org.omg.CORBA.TCKind._tk_wstring:
		{
		    to.write_wstring(from.read_wstring());
		    return;
		} 
		default:
		{
		    // Kinds without a case above, for example tk_fixed or tk_value, raise MARSHAL.
		    throw ExceptionHelper.new_MARSHAL(ErrorMsgs.getMessage(10175, null), 10175,
						      org.omg.CORBA.CompletionStatus.COMPLETED_NO);
		}
	    }
	}
	catch (org.omg.CORBA.TypeCodePackage.BadKind ex) 
	{
	    // A failing TypeCode accessor on a malformed or mismatched tc is reported with the same
	    // MARSHAL error as an unknown kind.
	    throw ExceptionHelper.new_MARSHAL(ErrorMsgs.getMessage(10175, null), 10175,
					      org.omg.CORBA.CompletionStatus.COMPLETED_NO);
	}
	catch (org.omg.CORBA.TypeCodePackage.Bounds ex) 
	{
	    throw ExceptionHelper.new_MARSHAL(ErrorMsgs.getMessage(10175, null), 10175,
					      org.omg.CORBA.CompletionStatus.COMPLETED_NO);
	}

    }

    // Each element takes at least one byte, so the count cannot exceed the data left.
    private static void checkArrayCount(MarshalBuffer from, int size)
    {
	// Example: a header claiming 1000 elements with 40 bytes left fails in checkSpace with
	// BAD_OPERATION before the 1000-element array is allocated; a negative count fails here with
	// MARSHAL instead.
	if (size < 0)
	    throw ExceptionHelper.new_MARSHAL(ErrorMsgs.getMessage(10175, null), 10175,
					      org.omg.CORBA.CompletionStatus.COMPLETED_NO);
	from.checkSpace(size);
    }


}
