package IE.Gallerel.OrbixWeb.CosNaming;

import java.sql.Timestamp;
import java.util.Date;

/**
 * Simple helper class containing a print method that can be used to 
 * print to the console.
 */
public class NSHelper
{
	/**
	 * Formats a time stamp and prints the information to the console of
	 * the machine the NS is running on.  It will only do this if the
	 * NSProperties.debug boolean flag is set to true.
	 */
	public static void print(String s)
	{
		// Nothing is printed unless debug is set by -V or by the loaded properties.
		if(NSProperties.debug) 
		{	
			Date timeNow = new Date();
			// Timestamp.toString() gives the local time to the millisecond.
			Timestamp stamp = new Timestamp(timeNow.getTime());
			System.out.println("OrbixNames Debug"+" - "+stamp.toString()+" "+s);
		}
	}
}
