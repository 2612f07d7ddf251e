package IE.Gallerel.OrbixWeb.Activator;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

 //QUERY : do classes remain loaded when class loader is GCed; ie is this
 // class loader of any use?

/**
 * This Class Launcher receives a path as an argument. The argument is a
 * list of paths to look for classes, separated by the platform path separator.
 * If a class is found multiple times, the first maching class is acquired.
 * <P>
 * Classes not found by the system class loader are looked up in the given path list.
 */
public class ClassLauncher extends ClassLoader
{ 
   private Hashtable classes = new Hashtable();
   private String classPath = null;
   private StringTokenizer paths = null;                              

   public static void main(String args[])
      throws Exception
   {
      ClassLauncher c = new ClassLauncher("/tmp");
      Class inTmp = c.loadClass("rmit");
      inTmp = c.loadClass("rmit");
      c.loadClass("javaserver1");
   }


   public ClassLauncher(String classPath)
   {
      if (classPath == null)
      classPath = "";
      this.classPath = classPath;
      paths = new StringTokenizer(classPath, File.pathSeparator);
   }


   public static String searchClassPath(String itemToSearchFor)
   {
      return getPathFromClassPath(itemToSearchFor);
   }

   private static String getPathFromClassPath(String itemToSearchFor)
   {
      //gets this from system property "java.class.path"
      String systemClasspath = System.getProperty("java.class.path");
      StringTokenizer pathsToSearch = null;
      pathsToSearch = new StringTokenizer(systemClasspath, File.pathSeparator);

      String  pathToItem = null;
      String pathToSearchNow;

      while (pathsToSearch.hasMoreTokens())
      {
         pathToSearchNow = pathsToSearch.nextToken();
         pathToItem = (new StringBuffer(pathToSearchNow)).append(File.separator).append(itemToSearchFor).toString();
         if (exists(pathToItem))
            return pathToItem;
      }
      return null;
   }





    /**
     *  Public routine to invoke a method in the given class.
     *  Returns true if the call was made ok.
     *
     * @exception throws any errors from the method invocation (package IE.Gallerel.OrbixWeb.Activator
     * catches the errors and flags the failure to the administrator)
     */
    public static boolean invokeMethod(Class c, String methodName, String [] args, boolean createThread, LaunchRecord lr, LaunchTable lt)
   throws NoSuchMethodException, 
   SecurityException,
   IllegalAccessException,
   IllegalArgumentException,
   InvocationTargetException,
   NullPointerException
   {
      if ((c == null) || (methodName == null) || (args == null))
         return false;

      Class [] parameterTypes = {args.getClass()};
      Object [] objs = {(Object) args};

      Method m;

      m = c.getMethod (methodName, parameterTypes);

      if (!createThread)
         return runMethod(m, c, objs);
      else   
         return runMethodInThread (m, c, objs, lr, lt);
    }

    private static boolean runMethod(Method m, Class c, Object [] objs)
    throws IllegalAccessException, IllegalArgumentException, InvocationTargetException, NullPointerException
    {
         m.invoke(c, objs);
         return true;
    }


    private static boolean runMethodInThread(Method m, Class c, Object [] objs, LaunchRecord lr, LaunchTable lt)
    {
      ServerThread serverThread;
      serverThread= new InProcessServer(m, c, objs, lr);
      lr.setThread(serverThread);
      try
      {
        serverThread.start();
      }
      catch (Exception ex)
      {
         System.out.println("Exception from runMethodInThread");
         System.out.println(ex.toString());
      }
      return true;
    }


 /**
  * Use the given path in the files
  */
   public void useClasspath(String classPath)
   {
      if (classPath == null)
         classPath = "";
      this.classPath = classPath;
      paths = new StringTokenizer(classPath, File.pathSeparator);

   }

   /**
    * Load the class
    */
   public Class loadClass(String className)
      throws ClassNotFoundException
   {
      return(loadClass(className, true));
   }

   /**
    * Get a class
    */
   private byte[] getClass(String className)
   {
      String path = null;
      useClasspath(classPath);
      for (path = getNextPath(); path != null; path = getNextPath())
      {
         path += classToPath(className);
         if (ClassLauncher.exists(path))
         {
            FileInputStream fi = null;
            try
            {
               fi = new FileInputStream(path);
            } catch (Exception ex)
            {
               System.out.println("Failed to open file "+path);
               System.out.println(ex.toString());
               return null;
            } //endcatch
            try
            {
               byte[] result = new byte[fi.available()];
               fi.read(result);
               fi.close();
               return result;
            } catch (Exception ex)
            {
               System.out.println("Failure reading file "+path);
               System.out.println(ex.toString());
               try{fi.close();} catch (IOException ex2) {}
               return null;
            } //endcatch
         }
      }
      return null;
   }

   /**
    * Load the class
    *
    * @exception throws ClassNotFoundException if something gets wrong
    */
   public synchronized Class loadClass(String className, boolean resolveIt)
      throws ClassNotFoundException
   {
      Class result = (Class)classes.get(className);
      if (result != null)
      {
         return result;
      }
      try
      {
          result = super.findSystemClass(className);
         return result;
      } catch (ClassNotFoundException e) { }
      byte[] classData = getClass(className);
      if (classData != null)
      {
         // Try to define a Class using data
         result = defineClass(className, classData, 0, classData.length);
         if (result == null)
         {
            throw new ClassFormatError();
         }
         if (resolveIt)
         {
            resolveClass(result);
         }
         classes.put(className, result);
      }
      if (result == null)
      {
         throw new ClassNotFoundException();
      }
      return result;
   }

   /**
    * Read the next path from our <code>StringTokenizer</code>
    */
   private String getNextPath()
   {
      if (paths.hasMoreTokens())
      {
         try
         {
            String path = paths.nextToken();
            if (! path.endsWith(File.separator))
            {
               path += File.separator;
            }
            return path;
         }
         catch (NoSuchElementException ex)
         {
            return null;
         }
      }
      return null;
   }

   /**
    * Turn a class name into an OS-specific path
    */
   private String classToPath(String classString)
   {
      return (classString.replace('.', File.separatorChar) + ".class");
   }

   private static boolean exists(String path)
   {
      try
      {
         File f = new File(path);
         return f.exists();
      }
      catch (NullPointerException e)
      {
         return false;
      }
   }
}
