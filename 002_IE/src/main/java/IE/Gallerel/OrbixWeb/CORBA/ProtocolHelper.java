/*
 * Passes array and sequence header encoding to the coder behind a portable stream. A stream that
 * is not an OutputCoder or an InputCoder raises BAD_PARAM instead.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class ProtocolHelper
{
	public static void insert_array_header(OutputStream out, 
										   org.omg.CORBA.TypeCode array_tc, 
										   int length)
	{
		try
		{
			((OutputCoder) out).coder().insert_array_header(array_tc, length);
		}
		catch(ClassCastException ex)
		{
			throw ExceptionHelper.new_BAD_PARAM();
		}
	}

	public static int extract_array_header(InputStream in, org.omg.CORBA.TypeCode array_tc)
	{
		try
		{
			return ((InputCoder) in).coder().extract_array_header(array_tc);
		}
		catch(ClassCastException ex)
		{
			throw ExceptionHelper.new_BAD_PARAM();
		}
	}

}
