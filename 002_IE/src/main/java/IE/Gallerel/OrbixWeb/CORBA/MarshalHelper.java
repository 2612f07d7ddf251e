/*
 * Copies one value from an input MarshalBuffer to an output MarshalBuffer by walking its TypeCode.
 * Primitive kinds are read and written back directly. Struct, exception, union, sequence, array
 * and alias kinds recurse into their member or content types. The two buffers stay in step only
 * because every read is followed by the matching write, in the order the TypeCode lays the value
 * out. Unhandled kinds and TypeCode lookup failures end in a MARSHAL exception with status
 * COMPLETED_NO.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCodePackage.BadKind;
import org.omg.CORBA.TypeCodePackage.Bounds;

/** 
 * MarshalHelper
 *
 * This class provides the remarshal() static method, which copies a
 * value described by a TypeCode from one MarshalBuffer to another.
 */
public class MarshalHelper
{
	public static void remarshal(MarshalBuffer inbuf, 
								 MarshalBuffer outbuf,
								 org.omg.CORBA.TypeCode tc)
	{
		// BadKind and Bounds, thrown by TypeCode accessors such as member_count() or member_type()
		// when called on an unsuitable TypeCode, are turned into MARSHAL by the handlers at the
		// end.
		try
		{
			switch(tc.kind().value())
			{
			// These kinds carry no data, so nothing is read or written.
			case TCKind._tk_null:
			case TCKind._tk_void:
				break;
			
			case TCKind._tk_short:
				outbuf.write_short(inbuf.read_short());
				break;
			
			case TCKind._tk_long:
				outbuf.write_long(inbuf.read_long());
				break;

			case TCKind._tk_ushort:
				outbuf.write_ushort(inbuf.read_ushort());
				break;
			
			case TCKind._tk_ulong:
				outbuf.write_ulong(inbuf.read_ulong());
				break;
			
			case TCKind._tk_float:
				outbuf.write_float(inbuf.read_float());
				break;
			
			case TCKind._tk_double:
				outbuf.write_double(inbuf.read_double());
				break;
			
			case TCKind._tk_boolean:
				outbuf.write_boolean(inbuf.read_boolean());
				break;
			
			case TCKind._tk_char:
				outbuf.write_char(inbuf.read_char());
				break;
			
			case TCKind._tk_octet:
				outbuf.write_octet(inbuf.read_octet());
				break;
			
			// An any is copied as a whole through read_any and write_any.
			case TCKind._tk_any:
				outbuf.write_any(inbuf.read_any());
				break;
			
			case TCKind._tk_TypeCode:
				outbuf.write_TypeCode(inbuf.read_TypeCode());
				break;
			
			case TCKind._tk_Principal:
				outbuf.write_Principal(inbuf.read_Principal());
				break;
			
			case TCKind._tk_objref:
				outbuf.write_Object(inbuf.read_Object());
				break;
			
			// Members are copied in declaration order, each by a recursive call; a struct with
			// zero members copies nothing.
			case TCKind._tk_struct:
				for(int nMember = 0; nMember < tc.member_count(); nMember++)
					remarshal(inbuf, outbuf, tc.member_type(nMember));
				break;

			case TCKind._tk_union:
			{
				//
				// Extract the discriminator
				//
				int disc = inbuf.extract_discriminator(tc);
				// The discriminator is written before the chosen member so that the output keeps
				// the same layout as the input.
				outbuf.insert_discriminator(tc, disc);

				//
				// Check union members for the associated member and remarshal
				//
				int     member_count  = tc.member_count();
				boolean discMatches   = false;
				org.omg.CORBA.TypeCode discType     = tc.discriminator_type();
				// The loop stops at the first label that matches disc. A match copies that member
				// and returns at once, skipping the default-member step below.
				for(int i=0;i<member_count&&!discMatches;i++)
				{
					org.omg.CORBA.Any label = tc.member_label(i);

					//
					// Switch on discriminator type and check for a match
					//
					switch(discType.kind().value())
					{
					// Each label is read according to the discriminator's kind and compared with
					// disc. Kinds not listed here leave discMatches false.
					case TCKind._tk_ushort:
					case TCKind._tk_short:
						discMatches = (label.extract_ushort() == disc);
						break;

					case TCKind._tk_long:
					case TCKind._tk_ulong:
					case TCKind._tk_enum:
						discMatches = (label.extract_ulong() == disc);
						break;

					case TCKind._tk_char:
					case TCKind._tk_boolean:
						discMatches = (label.extract_octet() == disc);
						break;

					// For an octet discriminator, a label counts as a match only when disc is
					// negative and the label is zero.
					case TCKind._tk_octet:
					{
						byte v = label.extract_octet();
						if(disc < 0 && v == 0)
							discMatches = true;
						break;
					}
					}

					if(discMatches)
					{
						remarshal(inbuf, outbuf, tc.member_type(i));
						return;
					}
				}

				//
				// No member matched: process default member, if any
				//
				if(tc.default_index() >= 0)
					remarshal(inbuf, outbuf, tc.member_type(tc.default_index()));
				break;
			}
				
			case TCKind._tk_string:
				outbuf.write_string(inbuf.read_string());
				break;

			case TCKind._tk_wstring:
				outbuf.write_wstring(inbuf.read_wstring());
				break;
			
			// An enum value is copied as an unsigned long.
			case TCKind._tk_enum:
				outbuf.write_ulong(inbuf.read_ulong());
				break;
				
			case TCKind._tk_sequence:
			case TCKind._tk_array:
			{
				// The input's array_marshal flag is saved here and put back after the elements are
				// copied, so the element reads below leave it as the caller set it.
				boolean bArrayMarshal = inbuf.array_marshal();
				int length = inbuf.extract_array_header(tc);
				// A negative length, or a bounded sequence (tc.length() above zero) whose length
				// exceeds its bound, is rejected before any element is read. For example, a
				// sequence bounded at 5 that arrives with length 7 throws MARSHAL.
				if(length < 0 ||
				   (tc.kind().value() == TCKind._tk_sequence &&
				    tc.length() > 0 && length > tc.length()))
					throw ExceptionHelper.new_MARSHAL(
							ErrorMsgs.getMessage(10175, null), 10175,
							CompletionStatus.COMPLETED_NO);
				outbuf.insert_array_header(tc, length);

				if(bArrayMarshal)
					inbuf.array_marshal(true);

				org.omg.CORBA.TypeCode ctp = tc.content_type();
				// Primitive element kinds are copied as whole arrays with one read and one write.
				// Short and ushort share a short[], and long and ulong share an int[], because
				// each pair has the same width.
				switch(ctp.kind().value())
				{
					case TCKind._tk_null:
					case TCKind._tk_void:
					    break;
					case TCKind._tk_short:
					case TCKind._tk_ushort:
					{
						short []sp = new short[length];
						inbuf.read_short_array(sp, 0, length);
						outbuf.write_short_array(sp, 0, length);
						break;
					}
					case TCKind._tk_long:
					case TCKind._tk_ulong:
					{
						int []ip = new int[length];
						inbuf.read_long_array(ip, 0, length);
						outbuf.write_long_array(ip, 0, length);
						break;
					}
					case TCKind._tk_float:
					{
						float []fp = new float[length];
						inbuf.read_float_array(fp, 0, length);
						outbuf.write_float_array(fp, 0, length);
						break;
					}
					case TCKind._tk_double:
					{
						double []dp = new double[length];
						inbuf.read_double_array(dp, 0, length);
						outbuf.write_double_array(dp, 0, length);
						break;
					}
					case TCKind._tk_boolean:
					{
						boolean []bp = new boolean[length];
						inbuf.read_boolean_array(bp, 0, length);
						outbuf.write_boolean_array(bp, 0, length);
						break;
					}
					case TCKind._tk_char:
					{
						char []cp = new char[length];
						inbuf.read_char_array(cp, 0, length);
						outbuf.write_char_array(cp, 0, length);
						break;
					}
					case TCKind._tk_octet:
					{
						byte []bp = new byte[length];
						inbuf.read_octet_array(bp, 0, length);
						outbuf.write_octet_array(bp, 0, length);
						break;
					}

					// Strings are also copied in bulk through the buffer's string-array helpers.
					case TCKind._tk_string:
					{
						String []sp = inbuf.extractStringArray(length);
						outbuf.insertStringArray(sp, length);
						break;
					}
					// Any other element kind is copied one element at a time, by recursing length
					// times.
					default:
					{
						for(int i = 0; i < length; i++)
							remarshal(inbuf, outbuf, tc.content_type());
						break;
					}
				}
				inbuf.array_marshal(bArrayMarshal);
				break;
			}
			
			// An alias carries no data of its own, so the aliased type is copied.
			case TCKind._tk_alias:
				remarshal(inbuf, outbuf, tc.content_type());
				break;

			case TCKind._tk_except:
			{
				//
				// Marshal exception repoId
				//
				outbuf.write_string(inbuf.read_string());
				// After the repository id string, the exception members are copied in order, as
				// for a struct.
				for(int nMember = 0; nMember < tc.member_count(); nMember++)
					remarshal(inbuf, outbuf, tc.member_type(nMember));
				break;
			}

			case TCKind._tk_longlong:
				outbuf.write_longlong(inbuf.read_longlong());
				break;

			case TCKind._tk_ulonglong:
				outbuf.write_ulonglong(inbuf.read_ulonglong());
				break;

			case TCKind._tk_wchar:
				outbuf.write_wchar(inbuf.read_wchar());
				break;

			// Kinds with no case above cannot be copied and raise MARSHAL.
			default:
				throw ExceptionHelper.new_MARSHAL(
						ErrorMsgs.getMessage(10175, null), 10175,
						CompletionStatus.COMPLETED_NO);
			}
		}
		catch(BadKind ex)
		{
			throw ExceptionHelper.new_MARSHAL(
						ErrorMsgs.getMessage(10175, null), 10175,
						CompletionStatus.COMPLETED_NO);
		}
		catch(Bounds ex)
		{
			throw ExceptionHelper.new_MARSHAL(
						ErrorMsgs.getMessage(10175, null), 10175,
						CompletionStatus.COMPLETED_NO);
		}
	}
}
