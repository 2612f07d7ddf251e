/*
 * Holds one entry's name, directory and full server path, and answers directory-membership
 * questions in which a null directory name means the root.
 */
package IE.Gallerel.OrbixWeb.Activator;

import java.io.File;

public class ImpRepEntry
{
    protected String Name;
    protected boolean isServer = true;
    protected String myDir;
    protected String fullServerPath;
    
    public boolean containsDir(String dirName)
    {
	if(dirName==null)
	{
	    return true; //the root directory
	}
	
	// Adding the separator makes the test match whole path components, so "/srv" matches
	// "/srv/app" but not "/srvx/app".
	String dirPartOfServerPath = new String(dirName + File.separator);
	
	return fullServerPath.startsWith(dirPartOfServerPath);
	
    } 
    
    public String getDir()
    {
	
	return myDir;
	
    } 
    
    public String getName()
    {
	
	return Name;
	
    } 
    
    /**
     * This is an exact match on myDir, unlike containsDir's prefix test on the full path.
     */
    public boolean isInDir(String dirName)
    {
	if(dirName==null)
	{
	    if(myDir == null)
	    {
		return true;
	    }
	    else
	    {
		return false;
	    }
	}
	
	if(myDir == null)
	{
	    return false;
	}
	
	return myDir.equals(dirName);
    } 
    
    /**
     * Returns the full server path, while getName returns Name.
     */
    public String name()
    {
	return fullServerPath;
    } 
    
}
