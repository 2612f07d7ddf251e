package IE.Gallerel.OrbixWeb.OrbixProt;

import IE.Gallerel.OrbixWeb.CORBA.ErrorMsgs;
import IE.Gallerel.OrbixWeb.CORBA.MarshalBuffer;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.TypeCodePackage.BadKind;
import org.omg.CORBA.TypeCodePackage.Bounds;

/**
 *  This class encapsulates static helper methods used when coding and decoding
 * Any objects under the orbix protocol.<P>
 */

public class AnyOrbixHelper {
    
    
    /**
     *  This method will walk over the bytes of an any and figure out how long
     * it really is. The length found is added to the given holder.
     *
     * @param length The amount of the buffer occupied by the
     * encoded any.
     * @param mb The buffer containing the bytes of the, as yet unknown,
     * any.
     * @param orbixtc The TypeCode of the any in question.
     * @param any OrbixWeb/CORBA/Any to place read value in. <P>
     */

    protected static void _extractAnyElem(IntHolder length,                        HDRcoder mb,
	TypeCode orbixtc, Any any)
    {
        // This walks the encoded value, advancing mb and adding every byte consumed to
        // length.value. The any argument is only passed along to the recursive calls.
        OrbixTypeCode tc = _OrbixWeb.TypeCode(orbixtc);	
        try{
            switch(tc.kind().value()){
            case TCKind._tk_null:
            case TCKind._tk_void:
                return;
            case TCKind._tk_short:
            case TCKind._tk_long:
            case TCKind._tk_ushort:
            case TCKind._tk_ulong:
            case TCKind._tk_float:
            case TCKind._tk_boolean:
            case TCKind._tk_char:
            case TCKind._tk_octet:
            case TCKind._tk_enum:
            case TCKind._tk_wchar:
	            // Each single value of these kinds takes a 4-byte slot, including boolean, char
	            // and octet.
	            incLength(4,length,mb);
	            return;
            case TCKind._tk_double:  
            case TCKind._tk_longlong:
            case TCKind._tk_ulonglong:
                incLength(8,length,mb);
                return;
            case TCKind._tk_any: {
                // Nested any: read its TypeCode, then walk its value
                int old_pos = mb.position();
                // read_TypeCode moves the buffer itself, so its bytes are counted from the change
                // in position.
                TypeCode elem_tc = mb.read_TypeCode();
                length.value += (mb.position() - old_pos);
                _extractAnyElem(length, mb, elem_tc, any);
                return;
            }
            case TCKind._tk_TypeCode:
            case TCKind._tk_objref:
            case TCKind._tk_string: {
                // Length-prefixed data, padded to a multiple of 4
                int st_len = mb.readTypeLength() + 4;
                if (st_len % 4 != 0) {
                    st_len += 4 - (st_len % 4);
                }
                incLength(st_len,length,mb);
                return;
            }
            case TCKind._tk_struct: {
                // Recurse over members of the struct types
                int num_elems = TCHelper.numStructFields(tc);
                for(int i = 0; i < num_elems; i++){
                    TypeCode elem_tc = TCHelper.structFieldType(tc,i);
                    _extractAnyElem(length, mb, elem_tc, any);
                }
                return;
            }
            case TCKind._tk_union: {
                // Get the disc
                int disc =  mb.readTypeLength();
                incLength(4, length, mb);           
                // Get the type of the member
                TypeCode elem_tc = TCHelper.unionFieldTypeByDisc(tc,disc); 
                _extractAnyElem(length, mb, elem_tc, any);
                return;
            }
            case TCKind._tk_sequence: {
                // Get to the element type of the Seq
                TypeCode elem_tc = TCHelper.arrayElementType(tc);
                // Get to the length of the sequence
                incLength(4,length,mb);
                int[] dims = new int[1];
                // The first 4-byte word is stepped over. The second is read as the element count,
                // then stepped over as well.
                dims[0] = mb.readTypeLength();
                incLength(4,length,mb);
	            _extractAnyArray(length, mb, elem_tc, dims, any);
                return;
            }
            case TCKind._tk_array: {
                // Get to the element type of the array
                TypeCode elem_tc = TCHelper.arrayElementType(tc);
                // Get to the length of the array in the TC
                int[] dims = TCHelper.arrayDimensions(tc);
	            _extractAnyArray(length, mb, elem_tc, dims, any);
                return;
            }
            case TCKind._tk_except: {
                // Exception id string followed by the members
                _extractAnyElem(length, mb, _CORBA.Orbix.create_string_tc(0), any);
                int num_elems = TCHelper.numStructFields(tc);
                for(int i = 0; i < num_elems; i++){
                    TypeCode elem_tc = TCHelper.structFieldType(tc,i);
                    _extractAnyElem(length, mb, elem_tc, any);
                }
                return;
            }
            default:
                throw new NO_IMPLEMENT(
                    ErrorMsgs.getMessage(12173, null), 
                    12173, 
                    CompletionStatus.COMPLETED_NO);            
            }                
        }
        catch(BadKind e1){
            // Failed TypeCode queries are reported as BAD_TYPECODE.
            throw new BAD_TYPECODE();
        }
        catch(Bounds e2){
            throw new BAD_TYPECODE();
        }
    }


    /**
     *  Private method, used to "run down" an array. Takes in the dimensions
     * told to it through the methods above. Calls _extractAnyElem (), above, to
     * extract each element.<P>
     */
    private static void _extractAnyArray(IntHolder length,HDRcoder mb,
                                                TypeCode orbixtc,
                                                int[] dims, Any any)
    {
        // Work out how many elements are in this n-dim array
        long total = 1;
        // The product is kept in a long, and every partial product is checked against the bytes
        // remaining, so the int cast below fits. For example, dims {3,4} gives 12, and any zero
        // dimension gives 0.
        for(int i = 0; i < dims.length; i++) {
            if (dims[i] < 0)
                throw badLength();
            total *= dims[i];
            if (total > mb.length() - mb.position())
                throw badLength();
        }
        int count = (int) total;
        OrbixTypeCode tc = _OrbixWeb.TypeCode(orbixtc);	
        TypeCode elem_tc = null;
        int[] sub_dims;
        try{
          switch(tc.kind().value()){
            case TCKind._tk_null:
            case TCKind._tk_void:
                return;
            case TCKind._tk_short:
            case TCKind._tk_long:
            case TCKind._tk_ushort:
            case TCKind._tk_ulong:
            case TCKind._tk_float:
            case TCKind._tk_enum:
            case TCKind._tk_wchar:
                // This is a 4-byte leading word plus 4 per element. For example, a count of 3
                // gives 16.
                incLength(4 + (count * 4),length,mb);
                return;
            case TCKind._tk_double:  
            case TCKind._tk_longlong:
            case TCKind._tk_ulonglong:
                incLength(4 + (count * 8) ,length,mb);
                return;
            case TCKind._tk_boolean:
            case TCKind._tk_char:
            case TCKind._tk_octet:
                // Elements here take one byte each and the total is padded. For example, a count
                // of 5 gives 9, padded to 12.
                int size = 4 + count;
                if((size % 4) != 0)
                    size += (4- (size %4));
                incLength(size,length,mb);
 	            return;
            case TCKind._tk_any:
                // Each element any carries its own TypeCode ahead of its value.
                for(int i = 0; i < count; i++){
                    int old_pos = mb.position();
                    elem_tc = mb.read_TypeCode();
                    length.value += (mb.position() - old_pos);
                    _extractAnyElem(length, mb, elem_tc, any);
                }    
                return;
            case TCKind._tk_TypeCode:
            case TCKind._tk_objref:
            case TCKind._tk_string:
                for(int i = 0; i < count; i++){
                    int st_len = mb.readTypeLength() + 4;
                    if (st_len % 4 != 0) {
                        st_len += 4 - (st_len % 4);
                    }
                    incLength(st_len,length,mb);
                }
                return;
            case TCKind._tk_struct:
                for( int i = 0; i < count; i++){
                    int num_elems = TCHelper.numStructFields(tc);
                    for(int j = 0; j < num_elems; j++){
                        elem_tc = TCHelper.structFieldType(tc,j);
                        _extractAnyElem(length, mb, elem_tc, any);
                    }    
                }
                return;
            case TCKind._tk_union:
                // Get the disc
                for( int i = 0; i < count; i++){
                    int disc =  mb.readTypeLength();
                    incLength(4, length, mb);           
                    elem_tc = TCHelper.unionFieldTypeByDisc(tc,disc); 
                    _extractAnyElem(length, mb, elem_tc, any);
                }
                return;
            case TCKind._tk_sequence:
                // Each element is a nested sequence with its own count read from the buffer. The
                // recursive call checks that count again.
                for(int i = 0; i < count; i++){
	                // Get to the element type of the Seq
                    elem_tc = TCHelper.arrayElementType(tc);
	                // Get to the length of the sequence
	                incLength(4,length,mb);
	                sub_dims = new int[1];
	                sub_dims[0] = mb.readTypeLength();
	                incLength(4,length,mb);
	                _extractAnyArray(length, mb, elem_tc, sub_dims, any);
                }
 	            return;
            case TCKind._tk_array:
                for(int i = 0; i < count; i++){
	                // Get to the element type of the array
                    elem_tc = TCHelper.arrayElementType(tc);
	                // Get to the length of the array in the TC
	                sub_dims = TCHelper.arrayDimensions(tc);
	                _extractAnyArray(length, mb, elem_tc, sub_dims, any);
                }
                return;
           default:
                throw new NO_IMPLEMENT(
                    ErrorMsgs.getMessage(12173, null), 
                    12173, 
                    CompletionStatus.COMPLETED_NO);            
          }
        }
        catch(BadKind e1){
            throw new BAD_TYPECODE();
        }
        catch(Bounds e2){
            throw new BAD_TYPECODE();
        }
    }

    /**
     *  Advances the length and the buffer position, and throws if the
     * increment is negative or the position runs past the end of the buffer.
     *
     * @param n The number to be increment the length by.
     * @param length IntHolder that contains the current size of the thing
     * being extracted.
     * @param mb HDRcoder MarshalBuffer to work on. <P>
     */
    private static void incLength(int n, IntHolder length, MarshalBuffer mb){
	// All checks run before anything changes, so on a throw neither length nor the buffer has
	// moved. They reject a negative n, position overflow, and running past the end. For example,
	// position 10, n 8 and length 16 gives 18, which throws.
	int tmp_position = mb.position() + n;
	if (n < 0 || tmp_position < mb.position() || tmp_position > mb.length())
	    throw badLength();
	length.value += n;
	mb.position(tmp_position);
	if(mb.position() > mb.length())
	    throw (new BAD_OPERATION(
            ErrorMsgs.getMessage(12242, null),
            12242,
            CompletionStatus.COMPLETED_NO));
    }

    /**
     * This uses the same message and code as the end-of-buffer failure, so callers see one error
     * for every bad length.
     */
    private static BAD_OPERATION badLength(){
        return new BAD_OPERATION(
            ErrorMsgs.getMessage(12242, null),
            12242,
            CompletionStatus.COMPLETED_NO);
    }

}
