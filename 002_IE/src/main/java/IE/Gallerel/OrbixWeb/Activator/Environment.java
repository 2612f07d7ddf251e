/*
 * Holds environment variables as name-to-value pairs, read from NAME=VALUE lines of a stream or
 * added one at a time. It also gives them out as an array of NAME=VALUE strings that is cached and
 * rebuilt only after addEntry has changed the table.
 */
package IE.Gallerel.OrbixWeb.Activator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;

public class Environment {

private Hashtable environmentEntries = null;

/**
 * This cache is valid only while arrayValid is true.
 */
private String[] entriesInArray = null;

private boolean  arrayValid     = false;


public Environment() {
	environmentEntries = new Hashtable();
	arrayValid = false;
}

public Environment(InputStream is) throws IOException {
        environmentEntries = new Hashtable();
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        // If the reader reports it is not ready when it is built, no lines are read at all.
        if (br.ready()){
                String envVarLine = br.readLine();
                while(envVarLine != null) {
                        addEntry(envVarLine);
                        envVarLine = br.readLine();
                }
        }
}

/**
 * A line without '=' is ignored. The split is at the first '=', so "A=b=c" gives name A and value
 * "b=c". A repeated name replaces its earlier value.
 */
public void addEntry(String entry) {
	String name = getEnvVarName(entry);
	String value= getEnvVarValue(entry);
	if (name != null) {
		if (value == null)
			value = "";
		environmentEntries.put(name, value);
		arrayValid = false;
		}
	}

/**
 * The array must have at least numEntries slots; the order follows the Hashtable's key
 * enumeration, not the order of insertion.
 */
public void copyInto(String[] a) {
	Enumeration keys = environmentEntries.keys();
	int j = 0;
	while(keys.hasMoreElements()) {
		String k = (String)keys.nextElement();
		String v = (String)environmentEntries.get(k);
		a[j] = k + "=" + v;
		j++;
		}
	}

public String getEntry(String key) {
	return (String)environmentEntries.get(key);
	}

private String getEnvVarName(String envVarLine) {
	String name = null;
	int i = envVarLine.indexOf("="); // no I18N
	if (i != -1) {
		try {
			name = envVarLine.substring(0, i);
			}
		catch(StringIndexOutOfBoundsException e) {
			}
		}
	return name;
	}

private String getEnvVarValue(String envVarLine) {
	String value =null;
	int i = envVarLine.indexOf("="); // no I18N
	if (i != -1) {
		try {
			value = envVarLine.substring(i+1);
			} 
		catch(StringIndexOutOfBoundsException e) {
			}
		}
	return value;
	}

public int numEntries() {
	return environmentEntries.size();
}

private void prepareArrayVersionOfData() {
	entriesInArray = new String[environmentEntries.size()];
	copyInto(entriesInArray);
	arrayValid = true;
}

/**
 * Returns the cached array itself, not a copy.
 */
public String[] toArray() {
	if (arrayValid == false)
		prepareArrayVersionOfData();
	return entriesInArray;
}
}
