package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.Features.Config;

import java.io.File;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Parses "###ORBIXWEB### [-classpath p] [-addpath p] args...". With fewer than two tokens or a
 * different first token, both getters return null.
 */
class LaunchArguments
{
   private String    classPath = null;
   private String [] launchArgs;

   public LaunchArguments(String str)
   {
      String    arg       = null;
      String    addpath   = null;
      String    classPath = null;
      Vector v         = new Vector(5,5);
      DJStringTokenizer st = new DJStringTokenizer(str);

      // don't bother examining a command that does not even
      // contain the marker and one further token

      if (st.countTokens() < 2)
          return;

      try {
         // First token must be the marker

         if (st.nextToken().equals("###ORBIXWEB###"))
         {
            while (st.hasMoreTokens())
            {
               try {
                     arg = st.nextToken();
               }
               catch (NoSuchElementException nsee) {}
               
               // If -classpath or -addpath repeats, the last value wins. A flag with no value
               // after it sets that path to null.
               if (arg.equals("-classpath"))
               {
                   // next token is the classpath
                   try{
                   classPath = st.nextToken();
                   }
                   catch (NoSuchElementException nsee) {classPath = null;}
               }
               else if(arg.equals("-addpath"))
               {
                // Append to current class path - default situation.
                try {
                addpath = st.nextToken();
                } catch (NoSuchElementException nsee) {addpath = null;}
               }
               else
               {
                   // load the arguments into a vector so we can
                   // have an array again!!
                   v.addElement(arg);
               }
            }
         }
         else
         {
            return;
         }
     } catch (NoSuchElementException nsee) 
       { // no use - won't get past the first marker
       }
     
      // With no -classpath the configured default is used. -addpath then appends to it, e.g.
      // default "/lib" and -addpath "/x" give "/lib" + pathSeparator + "/x".
      if (classPath == null) 
        classPath = Config.getConfigItem("IT_DEFAULT_CLASSPATH");
      if (addpath != null) 
        classPath = new StringBuffer(String.valueOf(classPath)).append(File.pathSeparator).append(addpath).toString();

      // store the classpath in the field so that it is available
      this.classPath = classPath;

      // copy the arguments into the launchArgs array

      launchArgs = new String[v.size()];

      int j = 0;

      for (int i = 0; i < v.size(); i++)
      {
         arg = (String) v.elementAt(i);
         // On Windows each argument is quoted before it is stored.
         if(ProcessManager.isWindows())
           arg = ProcessManager.quote(arg);

         try 
         {
           launchArgs[j++] = arg;
         } 
         catch (ArrayIndexOutOfBoundsException e) 
         {
           ;
         }
      }
   }


   public String getClasspath()
   {
      return classPath;
   }

   public String[] getLaunchArgs()
   {
      return launchArgs;
   }

}
