package IE.Gallerel.OrbixWeb.Activator;

import java.util.StringTokenizer;

/**
 * Represents one lined of a ThreeFieldLineFile in an IONA configuration.
 * The fields are specified on a single line and separated by the string
 * passed in as the separator character.
 *
 * Basically used to manage lines of the type field1[sepChar]field2[sepChar]field3
 * within a file.
 * 
 */

public class ThreeFieldLine{
	
    /**
     * The first, second and third fields which go to make up a single line of an
     * IONA configuration format file, and the separator between them.
     */

    private String
	field1 = null,
	field2 = null,
	field3 = null,
	sepChar = null;

    /**
     * Constructs itself from the text line passed to it, throwing a
     * NoSuchFieldException if the contents of the line can't be processed.
     */

    public ThreeFieldLine(String line, String sepChar) throws NoSuchFieldException {
	// StringTokenizer treats every character of sepChar as a delimiter and merges adjacent ones,
	// so empty fields vanish. "a::c" with ":" yields a and c, and a blank line yields no tokens.
	StringTokenizer s = new StringTokenizer(line, sepChar);	
	if (s.countTokens() < 2) {
	    // malformed line!
	    throw new NoSuchFieldException();
	}
	field1 = s.nextToken();
	field2 = s.nextToken();
	// field3 is the one remaining token. With more than one, as when the writer was given a field3
	// holding the separator, it takes the rest of the line after the separators that follow
	// field2, so "a:b:c:d" gives field3 "c:d" and rewriting the file keeps c and d.
	if (s.countTokens() == 1)
	    field3 = s.nextToken();
	else if (s.hasMoreTokens()) {
	    String rest = s.nextToken("");
	    int i = 0;
	    while (i < rest.length() && sepChar.indexOf(rest.charAt(i)) >= 0)
		i++;
	    field3 = rest.substring(i);
	}
	this.sepChar = sepChar;
    }
	
    /**
     * Return the line as text. As the user may wish to get and/or store
     * a null value in one of the fields this method safely handles null values.
     */
	
    public String toString() {
		
	String s1 = field1;
	String s2 = field2;
	String s3 = field3;
		
	if (s1 == null)
	    s1 = "";
	if (s2 == null)
	    s2 = "";
	if (s3 == null)
	    s3 = "";
		
	// Null fields are written as empty strings and both separators are always written. "a:b" is
	// written as "a:b:", which parses back to the same two fields.
	return s1 + sepChar + s2 + sepChar + s3;
    }
	
    /**
     * Accessor methods to return the contents of the first, second and
     * third field of the line.
     */
	
    public String getField1() {
	return field1;
    }
	
    public String getField2() {
	return field2;
    }
	
    public String getField3() {
	return field3;
    }
	
    /**
     * Accessor methods to set the contents of the first, second and
     * third field of the line.
     */
	
    public void setField1(String s) {
	field1 = s;
    }
	
    public void setField2(String s) {
	field2 = s;
    }
	
    public void setField3(String s) {
	field3 = s;
    }
 	
}
