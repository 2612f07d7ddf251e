package IE.Gallerel.OrbixWeb.CORBA;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Insert an array header using correct marshalling
 * order for on-the-wire encoding. Pass these methods
 * an InputStream (or OutputStream) and they will
 * use the byte-order of the ORB connection.
 */
public class ProtocolHelper
{
    public static void insert_array_header(OutputStream os,
                                           org.omg.CORBA.TypeCode tc, int len)
    {
        try
        {
            OutputCoder oc = (OutputCoder)os ;
            MarshalBuffer mb = oc.coder() ;
            mb.insert_array_header(tc, len) ;
        }
        catch (ClassCastException ex)
        {
            throw ExceptionHelper.new_BAD_PARAM() ;
        }
    }


    public static int extract_array_header(InputStream is, org.omg.CORBA.TypeCode tc)
    {
        try
        {
            InputCoder ic = (InputCoder)is ;
            MarshalBuffer mb = ic.coder() ;
            return mb.extract_array_header(tc) ;
        }
        catch (ClassCastException ex)
        {
            throw ExceptionHelper.new_BAD_PARAM() ;
        }
    }
}
