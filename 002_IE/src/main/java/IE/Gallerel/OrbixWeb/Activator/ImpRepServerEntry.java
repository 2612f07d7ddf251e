/*
 * Holds one implementation-repository entry for a server: its launch path, split into directory
 * and name, plus a named list of typed details. Each add overload wraps its value in an Any of the
 * matching CORBA type and appends it to the shared NVList, which details() hands out and
 * changeDetails replaces.
 */
package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.CORBA.Any;
import IE.Gallerel.OrbixWeb.CORBA.NVList;
import IE.Gallerel.OrbixWeb.CORBA.stringSeqHelper;

import java.io.File;

public class ImpRepServerEntry extends ImpRepEntry
{
   private NVList _serverDetails;

   public ImpRepServerEntry()
   {
      isServer       = true;
      fullServerPath = "";
      _serverDetails = new NVList(12);
   }

   public ImpRepServerEntry(String path)
   {
      // The path is first converted to native form so that lastIndexOf with File.separatorChar
      // finds the right split point; on Unix "/opt/srv/app" gives myDir "/opt/srv" and Name "app".
      fullServerPath  = DefImplFinder.convertToNativePathFormat(path);
      int lastSlashIx = fullServerPath.lastIndexOf(File.separatorChar);

      if(lastSlashIx != -1)
      {
         myDir    = fullServerPath.substring(0, lastSlashIx);
         Name     = fullServerPath.substring(lastSlashIx+1);
      }
      else
      {
         // A bare name with no separator has no directory, so myDir is null and Name is the whole
         // path.
         myDir    = null;
         Name     = fullServerPath;
      }

      _serverDetails = new NVList(12);
   }

   public void add(String name,int value)
   {
      Any anyValue = new Any();
      anyValue.insert_long(value);

      _serverDetails.add_value(name, anyValue, 1);
   }

   public void add(String name, long value)
   {
      Any anyValue = new Any();
      anyValue.insert_longlong(value);

      _serverDetails.add_value(name, anyValue, 1);
   }

   public void add(String name, String value)
   {
      Any anyValue = new Any();
      anyValue.insert_string(value);

      _serverDetails.add_value(name, anyValue, 1);
   }

   public void add(String name, String[] values)
   {
      Any anyValue = new Any();
      stringSeqHelper.insert(anyValue, values);

      _serverDetails.add_value(name, anyValue, 1);
   }

   public void changeDetails(NVList details)
   {
      // This swaps in the caller's list wholesale, so later add calls append to that list rather
      // than to the old one.
      _serverDetails = details;
   }

   public NVList details()
   {
      return _serverDetails;
   }
}
