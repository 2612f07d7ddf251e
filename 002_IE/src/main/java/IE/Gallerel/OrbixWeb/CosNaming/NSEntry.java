/*
 * Holds one binding of a naming context: its id, kind, stringified object reference and binding
 * type. It converts these to and from a byte record of NUL-terminated fields. NameMapping wraps
 * one entry, builds it from a name component or from stored bytes, and writes it back with
 * toByteArray. A null kind is stored as "<null-kind>" and read back as an empty string.
 */
package IE.Gallerel.OrbixWeb.CosNaming;

import IE.Gallerel.OrbixWeb.IIOP.IOR;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

public class NSEntry
{
        public String id;
        public String kind;
        public String objectRef;
        protected String bindingType;
        private byte[] byteArray;
        private byte[] strippedByteArray;
        private int length;

        NSEntry(String id, String kind,String ref, String bindingType)
        {
                this.id = new String(id);
                if (kind == null)
                {
                        this.kind = new String("<null-kind>");
                }
                else
                {
                        this.kind = new String(kind);
                }
                this.objectRef = new String(ref);
                this.bindingType = new String(bindingType);
        }

        NSEntry(byte []data)
        {
                // The record is parsed by scanning for three NUL terminators; a record missing any
                // of them makes the scan run past the end and throw
                // ArrayIndexOutOfBoundsException.
                length = data.length - 3;
                int index = 0;
                int fieldLength = 0;
                int counter = 0;
                while (data[counter] != 0)
                {
                        counter++;
                }
                fieldLength = counter - index;
                int idLength = fieldLength;
                counter++;
                while (data[counter] != 0)
                {
                        counter++;
                }
                // Each length is the scan position minus what earlier fields and terminators used.
                // Trace for "a\0b\0c\0nobject\0" (14 bytes): the id ends at 1 (length 1), the kind
                // at 3 (3-1-0-1 = 1) and the reference at 5 (5-1-1-0-2 = 1). totalLength is then
                // 6, so the binding type is 14-1-6 = 7 bytes, "nobject".
                fieldLength = counter - fieldLength - index - 1;
                int kindLength = fieldLength;
                counter++;
                while (data[counter] != 0)
                {
                        counter++;
                }
                fieldLength = counter - idLength - kindLength - index - 2;
                int refLength = fieldLength;
                int totalLength = idLength + kindLength + refLength + 3;
                int bindingTypeLength = data.length - 1 - totalLength;
                // The String(byte[], hibyte, offset, count) form with hibyte 0 turns each byte
                // into the char with the same low 8 bits.
                id = new String(data, 0, index, idLength);
                index = index + idLength + 1;
                kind = new String(data, 0, index, kindLength);
                index = index + kindLength + 1;
                if (kind.equals("<null-kind>"))
                {
                        kind = new String();
                }
                objectRef = new String(data, 0, index, refLength);
                index = index + refLength + 1;
                bindingType = new String(data, 0, index, bindingTypeLength);
                // Any binding type other than exactly "nobject" is read as "ncontext", so an entry
                // read from bytes holds only one of those two values.
                if (!bindingType.equals("nobject"))
                {
                        bindingType = new String("ncontext");
                }
        }

        protected byte[] toByteArray()
        {
                // Each of the four fields is followed by a NUL, and a newline closes the record,
                // which gives the +5; getBytes keeps only the low byte of each char.
                length = id.length() + kind.length() + objectRef.length() +
                                 bindingType.length() + 5;
                int index = 0;
                byteArray = new byte[length];
                id.getBytes(0, id.length(), byteArray, index);
                index = index + id.length();
                byteArray[index] = 0;                 // Add '\0' to the array
                index++;
                kind.getBytes(0, kind.length(), byteArray, index);
                index = index + kind.length();
                byteArray[index] = 0;                 // Add '\0' to the array
                index++;
                objectRef.getBytes(0, objectRef.length(), byteArray, index);
                index = index + objectRef.length();
                byteArray[index] = 0;                 // Add '\0' to the array
                index++;
                bindingType.getBytes(0, bindingType.length(), byteArray, index);
                index = index + bindingType.length();
                byteArray[index] = 0;                 // Add '\0' to the array
                index++;
                byteArray[index] = '\n';
                return byteArray;
        }

        protected int length()
        {
                return (id.length() + kind.length() + objectRef.length() + bindingType.length() + 3);
        }

        public String toString()
        {
                // The stored reference is turned back into an object through the ORB to reach its
                // IOR, giving text of the form id-kind-typeID-host-objectKey-bindingType.
                IOR ior = _OrbixWeb.Object(_CORBA.Orbix.string_to_object(objectRef))._getIOR();
                String objkey = new String(ior.objectKey(), 0);
                objkey = id + "-" + kind + "-" + ior.typeID() + "-"
                                + ior.host() + "-" + objkey + "-" + bindingType;
                return objkey;
        }
}
