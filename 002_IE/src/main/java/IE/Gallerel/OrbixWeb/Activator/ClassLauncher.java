package IE.Gallerel.OrbixWeb.Activator;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * The ClassLauncher can be used to load classes and invoke their
 * methods inside the daemon's JVM.
 *
 */

public class ClassLauncher extends ClassLoader 
{
    /**
     * Creates a class loader that uses the specified classpath. 
     * Sets the <i>classPath</i> field to the classpath passed. 
     * Splits the classpath into its component paths, using 
     * <i>File.pathSeparator</i> and creates a StringTokenizer for
     * retrieving the paths.
     * If a null classpath is passed, the field <i>classPath</i> is set to 
     * an empty string.
     * @param classPath the class path to be used with this loader
     */
    public ClassLauncher (String classPath) 
    {
		super ();
		
		if (classPath == null)
        {
			// A null class path gives an empty tokenizer. getClass then finds no roots and returns
			// null.
			classPath = "";
        }
        
		this.classPath = classPath;
        paths = new StringTokenizer (classPath, File.pathSeparator);
    }
  
    /**
     * Converts a package-qualified class name, as used to invoke Java's 
     * main method, into the corresponding .class file name which must 
     * exist for the class to be found
     * @param className the package-qualified class name to convert to a .class file
     */
    private String classToPath (String className) 
    {
    	// "a.b.C" becomes "a/b/C.class" where the separator is '/'.
    	return className.replace ('.', File.separatorChar) + ".class";
    }

    /**
     * Checks whether the <i>path</i> passed resolves to an existing file.
     * @param path the path to be checked on
     * @return true if the File can be created out of the String path and 
     *          the File exists, otherwise return false;
     */
    private static boolean exists (String path)
    {
		try
		{
			// Catching NullPointerException makes a null path count as missing.
			return (new File (path)).exists ();
		}
		catch (NullPointerException wth)
		{
			return false;
		}
    }
  
    /**
     * Looks on the class path passed at instantiation and returns a byte array 
     * if a class file of the requested name is found. The classPath is split
     * into its component paths, and for each path, get the file
     * from the path and read the file. Return the new byte array.
     * @param className the name of the class to look for
     * @return all the information in the class file as a byte array
     */
    private byte[] getClass (String className) 
    {
		FileInputStream file = null;
		// A StringTokenizer can only be walked once. Rebuilding it makes each lookup start again
		// from the first class path entry.
		useClasspath (classPath);
		
		for (String root = getNextPath ();root != null;root = getNextPath ()) 
		{
            // root always ends with a separator, because getNextPath appends one.
            String path = root + classToPath (className);
	    
            if (exists (path)) 
            {
                file = null;
				
				try 
				{
                    file = new FileInputStream (path);
		    	}
                catch (Exception whatA) 
                {
                    System.out.println ("Failed to open file " + path);
                    System.out.println (whatA.toString ());
                    return null;
                }
		
				try 
				{
		    		// available() is taken as the file size, and the whole file is read in a
		    		// single call.
		    		byte b[] = new byte[file.available ()];
					file.read (b);
					file.close ();
		    		return b;
		        } 
				catch (Exception whatA) 
				{
		    		System.out.println ("Failure reading file " + path);
					System.out.println (whatA.toString ());
		    
		    		try 
		    		{
						file.close ();
		    		} 
		    		catch (IOException forget)  
            	    { }
			
					return null;
		    	}
	    	}
        }
    
        return null;
    }
  
    /**
     * Returns next token from StringTokenizer
     */
    private String getNextPath () 
    {
    	if (paths.hasMoreTokens ()) 
    	{
	    	try 
	    	{
				String s = paths.nextToken ();
				
				// "/tmp" becomes "/tmp/", so a class file name can be appended directly.
				if (!s.endsWith (File.separator)) 
				{
		    		s = s + File.separator;
				}
				return s;
	    	} 
	    	catch (NoSuchElementException e) 
	    	{
				return null;
	    	}
    	}
    	else 
    	{
			return null;
    	}
    }

    /**
     * Search for a relative path on the classpath.  Split the classPath
     * into its component paths, and for each path, see if the file exists.
     * If so, return it as a path.
     * @param relative the relative path to search for on the classpath
     * @return the path for relative found on the classpath, or null
     */
    private static String getPathFromClassPath (String relative) 
    {
    	// This searches the JVM's own class path, not this loader's classPath field.
    	String classPath = System.getProperty ("java.class.path");
    	String path = null;
    	StringTokenizer st = new StringTokenizer (classPath, File.pathSeparator);
    
    	while (st.hasMoreTokens ()) 
    	{
	    	path = st.nextToken ();
	    	// A separator is always inserted, e.g. "lib" and "x.jar" give "lib/x.jar".
	    	path += File.separator + relative;
	    	if (exists (path)) 
	    	{
	        	return path;
	    	}
    	}
    	return null;
    }
  
    /**
     * Performs reflection on the class passed, and gets the specified method 
     * from the class. If an inProcess flag is true, calls the runMethodInThread
     * method and passes on its return value. Otherwise calls the runMethod
     * method and passes on its return value.
     * @param launchMe The class to load
     * @param methodName the name of the method to invoke
     * @param args the arguments to pass to the method
     * @param inProcess whether to run the method in a separate thread
     * @param lrec the launch record associated with the server
     * @param table the launch table
     * @exception SecurityException thrown by Class.getMethod ()
     * @exception NoSuchMethodException thrown by Class.getMethod ()
     * @exception IllegalAccessException thrown by Method.invoke ()
     * @exception IllegalArgumentException thrown by Method.invoke ()
     * @exception InvocationTargetException thrown by Method.invoke ()
     * @exception NullPointerException thrown by Method.invoke ()
     */
    public static boolean invokeMethod (Class launchMe, String methodName, String[] args, boolean inProcess, LaunchRecord lrec, LaunchTable table) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, NullPointerException 
    {
        boolean poo = false;
    
        // A null class, method name or argument array returns false without any lookup.
        if (launchMe == null || methodName == null || args == null) 
        {
	    	return false;
        }
        // The target method must take a single String[] parameter, as main does.
        Class classArgs[] = {args.getClass ()};
        Object arguments[] = {args};
    
        Method theMethod = launchMe.getMethod (methodName, classArgs);
	
		if (!inProcess) 
		{
		    poo = runMethod (theMethod, launchMe, arguments);
		} 
		else 
		{
	    	// The in-process path only starts a thread, so its result does not reflect whether the
	    	// method succeeded.
	    	poo = runMethodInThread (theMethod, launchMe, arguments, lrec,table);
		}
		return poo;
    }
  
    /**
     * Loads and resolves the named class.
     */
    public Class loadClass (String c) throws ClassNotFoundException 
    {
    	// The one-argument form always resolves the class.
    	return loadClass (c, true);
    }
  
    /**
     * Loads class and resolves it.  First check the classes hashtable
     * to see if the class name has been loaded before.  If so, return
     * the existing class.  If not, we must load the class with
     * the findSystemClass method.  If a ClassNotFoundException is
     * thrown, we have not got a system class, so we get its
     * data with getClass.  This data is passed to <code>defineClass</code>
     * to read the information and return the Class.
     * The class is resolved if requested and added to the classes table.
     * @param c the class to load
     * @param resolve true to resolve the class
     */
    public synchronized Class loadClass (String c, boolean resolve)
    throws ClassNotFoundException 
    {
    	byte data[];
    	// Only classes defined by this loader are cached. System classes come from findSystemClass
    	// on every call.
    	Class c1 = (Class) classes.get (c);
    
    	if (c1 != null) 
    	{
			return c1;
    	}
    
    	try 
    	{
			// The system loader is tried first, so the class path given here cannot replace a
			// system class.
			c1 = super.findSystemClass (c);
			return c1;
    	} 
    	catch (ClassNotFoundException e) 
    	{
			data = getClass (c);
			if (data != null) 
			{
		    	c1 = defineClass (c, data, 0, data.length);
	
		    	if (c1 == null) 
		    	{
					throw new ClassFormatError ();
		    	}
		    	// Resolution happens only on first definition. Cached classes are returned as they
		    	// were stored.
		    	if (resolve) 
		    	{
					resolveClass (c1);
		    	}
		    	classes.put (c, c1);
		    
	    	}
			// No bytes found on the class path ends in ClassNotFoundException.
			if (c1 == null) 
			{
		    	throw new ClassNotFoundException ();
			}
			return c1;
    	}
    }
  
    /**
     * Test method for the ClassLauncher.  Loads some sample classes
     * from /tmp.
     * @param a array of strings to pass as arguments
     * @exception Exception thrown for any errors
     */
    public static void main (String a[]) throws Exception 
    {
		ClassLauncher cl;
	
        cl = new ClassLauncher ("/tmp");
        cl.loadClass ("rmit");
	    // The second load of "rmit" is served from the cache.
	    cl.loadClass ("rmit");
	    cl.loadClass ("javaserver1");
    }
  
    /**
     * Runs method passed with the parameters passed, using reflection.
     * @exception IllegalAccessException thrown by Method.invoke ()
     * @exception IllegalArgumentException thrown by Method.invoke ()
     * @exception InvocationTargetException thrown by Method.invoke ()
     * @exception NullPointerException thrown by Method.invoke ()
     */
    private static boolean runMethod (Method method, Class c, Object[] parameters) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException, NullPointerException 
    {
    	// The Class object is passed as the receiver. Method.invoke ignores the receiver only for
    	// static methods, so the target must be static.
    	method.invoke (c, parameters);
    	return true;
    }
  
    /**
     * Runs method passed with the parameters passed in an InProcessServer
     * thread.
     */
    private static boolean runMethodInThread (Method method, Class c, Object[] parameters, LaunchRecord lrec,LaunchTable table) 
    {
		InProcessServer ips = new InProcessServer (method,c,parameters, lrec);
	
		lrec.setThread (ips);
	
		try 
		{
	    	// A failure to start the thread is only printed. The method still returns true.
	    	ips.start ();
 		} 
		catch (Exception e) 
		{
    	    System.out.println ("Exception from runMethodInThread");
    	    System.out.println (e.toString ());
		}
	
    	return true;
    }
  
    /**
     * Searches the class path for the given relative path.
     * Returns the full path found on the classpath, or null. 
     * @param className the relative path to search for
     */
    public static String searchClassPath (String className) 
    {
    	// The argument is a relative file path joined to each class path entry as given. It is not
    	// converted the way classToPath converts class names.
    	return getPathFromClassPath (className);
    }
  
  
    /**
     * Resets the <i>classPath</i> field to the classPath passed and
     * resplits it into its component paths using <i>File.pathSeparator</i>
     * and creates a StringTokenizer for retrieving the paths.
     * @param classPath the new classPath to be used for splitting
     */
    public void useClasspath (String classPath) 
    {
		if (classPath == null)
                {
			classPath = "";
                }
   
		this.classPath = classPath;
        paths = new StringTokenizer (classPath, File.pathSeparator);
    }
  
    private Hashtable classes = new Hashtable ();
    private String classPath = null;
    private StringTokenizer paths = null;
}
