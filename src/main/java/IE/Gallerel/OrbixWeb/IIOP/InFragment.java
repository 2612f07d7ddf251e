/*
 * Holds one message buffer and its byte order, linked to a following fragment through next.
 */
package IE.Gallerel.OrbixWeb.IIOP;

class InFragment
{
   public InFragment   next;
   public byte[]       buffer;
   public byte         byte_sex;

   public InFragment (byte[] message, byte set_sex)
   {
      buffer = message;
      byte_sex = set_sex;
   };
};
