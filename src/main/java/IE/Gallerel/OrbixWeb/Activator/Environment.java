package IE.Gallerel.OrbixWeb.Activator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Utility class that represents the environment for the server.
 * Aids in the parsing of the environment for the server
 **/
public class Environment {
    
    private Hashtable environmentEntries = null;
    private String[] entriesInArray = null;
    private boolean arrayValid = false;
    
    /**
     * Creates an environment
     **/
    public Environment() {
	environmentEntries = new Hashtable();
	arrayValid = false;
    }
    
    /**
     * Reads an environment from the specified input stream
     **/
    public Environment( InputStream instream)
	throws IOException{
	this();
	BufferedReader in =
	    new BufferedReader(new InputStreamReader(instream));
	
	String line = null;
	// Lines are read only if the reader reports ready at the start. A stream with no data
	// available yet gives an empty environment.
	if (in.ready()) {
	    line = in.readLine();
	    while(line != null) {
		addEntry(line);
		line = in.readLine();
	    }
	}
	return;
    }
    
    /**
     * Adds an entry to the environment
     * @param entry
     *        the entry to add
     **/
    public void addEntry( String entry ) {
    	
	// Entries are NAME=VALUE, split at the first '=': "A=B=C" gives name A and value B=C, and "A="
	// gives an empty value. A line without '=' is dropped. A repeated name replaces the earlier
	// value.
	String entryName = getEnvVarName(entry);
	String entryValue = getEnvVarValue(entry);

	if ( entryName != null ) {
	    if ( entryValue == null ) {
		entryValue = "";
	    }
	    environmentEntries.put(entryName, entryValue);
	    // Any change invalidates the cached array built by toArray().
	    arrayValid = false;
	}
    }
    
    /**
     * Returns the value of an entry in the environment
     **/
    public String getEntry( String name ) {
	return (String)environmentEntries.get(name);
    }
    
    /**
     * Returns the environment as an array of strings
     **/
    public String[] toArray() {
	if (!arrayValid) prepareArrayVersionOfData();
	// This returns the cached array itself, so changes made to it show up in later calls until the
	// next addEntry.
	return entriesInArray;
    }
    
    /**
     * Returns the number of entries in the environment
     **/
    public int numEntries() {
	return environmentEntries.size();
    }
    
    private void prepareArrayVersionOfData() {
	entriesInArray = new String[environmentEntries.size()];
	copyInto(entriesInArray);
	arrayValid = true;
    }
    
    /**
     * A general purpose function that may be used to copy the
     * contents of the environment into a string array. The string array
     * passed by the caller should have a length of at least
     * numEntries().
     **/
    public void copyInto( String[] array ) {
	// Order follows the Hashtable's enumeration, not insertion order. An array shorter than
	// numEntries() throws ArrayIndexOutOfBoundsException.
	Enumeration keys = environmentEntries.keys();
	int i = 0;
	while (keys.hasMoreElements()) {
	    String envVarName = (String)keys.nextElement();
	    String envVarValue =
		(String)environmentEntries.get(envVarName);
	    array[i++] = envVarName + "=" + envVarValue;
	}
    }
    
    private String getEnvVarName( String entry ) {
	String returnVal = null;
    	
	int indexOfEquals = entry.indexOf("=");
	if (indexOfEquals != -1) {
	    try {
		returnVal = entry.substring(0, indexOfEquals);
	    }
	    catch (StringIndexOutOfBoundsException e) {
		
		returnVal = null;
	    }
	}
	
	return returnVal;
    }
    
    private String getEnvVarValue( String entry ) {
	String returnVal = null;
    	
	int indexOfEquals = entry.indexOf("=");
	if ( indexOfEquals != -1 ) {
	    try {
		returnVal = entry.substring(indexOfEquals+1);
	    }
	    catch (StringIndexOutOfBoundsException e) {
		returnVal = null;
	    }
	}
	
	return returnVal;
    }
}
