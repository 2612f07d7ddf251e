package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.CORBA.Any;
import IE.Gallerel.OrbixWeb.CORBA.NVList;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper;

/**
 * A wrapper class for NVs so a NV list can be added,
 * retrieved from an Any and extracted
 *
 */

public class DJNVList extends NVList
{




   public DJNVList(int member_count)
   { 
      super(member_count);
   }

   /**
    * set the array value
    */
public static void setValue(int index, String [] parms, NVList nvList)
   {
      Any a= null;

      try{
         a = (Any) nvList.item(index).value();
         stringSeqHelper.insert(a, parms);
      }
      catch (org.omg.CORBA.Bounds be)
      {
      }
   }


   /**
    * set the value for a scalar
    */
public static void setValue(int index, String parm, NVList nvList)
   {
      Any a = null;

      try{
         a = (Any) nvList.item(index).value();
         a.insert_string(parm);
      }
      catch (org.omg.CORBA.Bounds be)
      {
      }
   }


    /**
    *
     * inserts into ANY (wraps inserts in add_value method)
    * static methods are for clients extracting members from a received list
    * member methods are for adding members out to a server
    */
   public void add(String name, long value)
   {
      Any a = new Any();
      a.insert_longlong(value);
      add_value(name, a, org.omg.CORBA.ARG_IN.value);
   }

   public void add(String name, int value)
   {
      Any a = new Any();
      a.insert_long(value);
      add_value(name, a, org.omg.CORBA.ARG_IN.value);
   }

   public void add(String name, String value)
   {
      Any a = new Any();
      a.insert_string(value);
      add_value(name, a, org.omg.CORBA.ARG_IN.value);
   }

   public void add(String name, String [] value)
   {
      Any a = new Any();
      stringSeqHelper.insert(a, value);
      add_value(name, a, org.omg.CORBA.ARG_IN.value);
   }


   /**
    * methods for receiving

    * extract a String from an object in unpacked NVList[index]
    *
    */
   public String getString(int index)
      throws org.omg.CORBA.Bounds
   {
      return item(index).value().extract_string();
   }





   public String [] getStringArray(int index)
      throws org.omg.CORBA.Bounds
      { 
      Any a = null;

      a = (Any) item(index).value();

      return stringSeqHelper.extract(a);
   }


/**
 * methods for receiving

 * extract a long from an object in unpacked NVList[index] 
 */
   public int getInt(int index)
      throws org.omg.CORBA.Bounds
   { 
      return item(index).value().extract_long();
   }

   /**
 *
 * extract a Long (wrap with Long.longValue() ) from
 * an object in unpacked NVList[]
 */
   public long getLong(int index)
      throws org.omg.CORBA.Bounds
   { 
      return item(index).value().extract_longlong();
   }


   /**
 * Static extract methods.
 *
 * client applications use these to unpack an NVList receieved from an application
 */
public static final String getStringFromNVList(int index, NVList nvl)
      throws org.omg.CORBA.Bounds
   { 
      return nvl.item(index).value().extract_string();
   }


   public static final String [] getStringArrayFromNVList(int index, NVList nvl)
      throws org.omg.CORBA.Bounds
      { 
      Any a = null;

      a = (Any) nvl.item(index).value();

      return stringSeqHelper.extract(a);
   }



   public static final int getIntFromNVList(int index, NVList nvl)
      throws org.omg.CORBA.Bounds
   { 
      return nvl.item(index).value().extract_long();
   }


   public static final long getLongFromNVList(int index, NVList nvl)
      throws org.omg.CORBA.Bounds
   { 
      return nvl.item(index).value().extract_longlong();
   }






    /**
 *  method used for debugging purposes - to check if insert or extract
    * has changed the data before send to the  client of the daemon
 */
   public static String getNameAt(int index, NVList nvl)
      throws org.omg.CORBA.Bounds
   { 
      return nvl.item(index).name();
   }
}
