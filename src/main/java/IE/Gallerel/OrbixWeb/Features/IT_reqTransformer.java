/*
 * Default request transformer: transform leaves the data holder untouched and returns true, and
 * transform_error returns null to report no error.
 */
package IE.Gallerel.OrbixWeb.Features;

import IE.Gallerel.OrbixWeb.CORBA.octetSeqHolder;

import org.omg.CORBA.Request;

public class IT_reqTransformer {

    public boolean transform(octetSeqHolder data, String host, boolean is_send, Request req)  
    {
      return true;
    }

    public String transform_error() 
    { return null;}

}
