/*
 * Handles console output and turns dotted text into CosNaming names. print chooses a prefix by its
 * debug flag. string_to_name first normalises its input with prepNameString so every dot-separated
 * part is an id and a kind joined by a hyphen, then splits that into components. stringToName
 * instead uses each dot-separated part as both id and kind.
 */
package IE.Gallerel.OrbixWeb.CosNaming;

import java.util.StringTokenizer;

import org.omg.CosNaming.NameComponent;

/**
 * Helper functions
 */

public class NSHelper
{


        /**
         * Function to print strings to the standard output.
         */
        public static void print(String message, boolean debug)
        {
                if (debug)
                {
                        System.out.println("Debug - " + message);
                }
                else
                {
                        System.out.println("[OrbixWeb Names] "
                                                           + message);
                }
        }



        /**
         * Creates a CosNaming Name from a string in the form
         * id-kind.id-kind.id-kind.etc.
         */
        public static NameComponent[] string_to_name(String name)
        {
                StringTokenizer namingTokens = null;
                StringTokenizer idKindTokens = null;

                String namingString = null;

                // prepNameString fills an empty side of a part with a space, so each part then
                // splits on its hyphen into two tokens for the two nextToken calls below. Example:
                // "a-b.c" becomes "a-b.c-c" and yields the components (a, b) and (c, c).
                namingString = prepNameString(name);

                // Break down the name into seperate full stop delimited tokens.

                namingTokens = new StringTokenizer(namingString, ".");
                // Sized by the number of non-empty dot-separated parts, since StringTokenizer
                // skips the empty token between consecutive dots.
                NameComponent[] namingArray = new NameComponent[namingTokens.countTokens()];
                int nameCount = 0;
                while (namingTokens.hasMoreTokens())
                {
                        namingString = new String(namingTokens.nextToken());
                        // Break down the name into seperate HYPHEN(-) delimited tokens.
                        idKindTokens = new StringTokenizer(namingString, "-");
                        NameComponent nc = new NameComponent(idKindTokens.nextToken(), idKindTokens.nextToken());
                        namingArray[nameCount] = nc;
                        nameCount++;
                }

                return namingArray;
        }


        /**
         * Creates a CosNaming Name from a string in the form
         * first.second.third.etc. then puts them into an array.
         */

        public static NameComponent[] stringToName(String name)
        {

                // Unlike string_to_name, empty parts are kept here: "a..b" gives three components,
                // the middle one with an empty id and kind.
                if (name.indexOf('.') != -1)
                {
                        int seperators = 0;
                        int Pos = 0;
                        // count the number of seperators in the string
                        for (int i = 0; i < name.length(); i++)
                        {
                                if (name.charAt(i) == '.')
                                {
                                        seperators++;
                                }
                        }
                        NameComponent[] namingArray;
                        // There is one component more than there are dots. Trace for "a.b": one
                        // dot gives an array of 2. At Pos 1 the dot closes "a" and lastPos becomes
                        // 2; at Pos 2, the last index, "b" is added.
                        namingArray = new NameComponent[seperators + 1];
                        int arrayIndex = 0;
                        int lastPos = 0;
                        for (Pos = 0; Pos < name.length(); Pos++)
                        {
                                if (name.charAt(Pos) == '.')
                                {
                                        NameComponent nc = new NameComponent(name.substring(lastPos, Pos), name.substring(lastPos, Pos));
                                        namingArray[arrayIndex] = nc;
                                        arrayIndex++;
                                        lastPos = Pos + 1;
                                }
                                // The final part is added when the last character is reached. When
                                // that character is itself a dot, as in "a.", lastPos is already
                                // past it and the final component is ("", "").
                                if (Pos == name.length() - 1)
                                {

                                        NameComponent nc = new NameComponent(name.substring(lastPos, Pos + 1), name.substring(lastPos, Pos + 1));
                                        namingArray[arrayIndex] = nc;
                                }
                        }
                        return namingArray;
                }
                else
                {
                        // Just one component
                        NameComponent nc = new NameComponent(name, name);
                        NameComponent[] ncarray = new NameComponent[1];
                        ncarray[0] = nc;
                        return ncarray;
                }
        }



        /**
         * Prepares the name string: every full stop delimited part is
         * brought into the id-kind form.
         */
        public static String prepNameString(String string)
        {
                StringTokenizer namingTokens = null;
                StringTokenizer idKindTokens = null;

                String kind = null;
                String id = null;
                String namingString = null;
                String idKind = null;

                namingTokens = new StringTokenizer(string, ".");
                namingString = new String();

                while (namingTokens.hasMoreTokens())
                {
                        idKind = new String(namingTokens.nextToken());

                        // With hyphens returned as tokens, the count tells the shapes apart: "a-b"
                        // gives 3 tokens, "a-" or "-b" gives 2, and "a" gives 1.
                        idKindTokens = new StringTokenizer(idKind, "-", true);

                        // Break down the name into seperate HYPHEN(-) delimited tokens.
                        if (idKindTokens.countTokens() == 3)
                        {
                                id = new String(idKindTokens.nextToken());
                                idKindTokens.nextToken();       // get rid of the hyphen
                                kind = new String(idKindTokens.nextToken());
                                namingString = namingString + id + "-" + kind;
                        }
                        else if (idKindTokens.countTokens() == 2)
                        {

                                // Id but no kind, or kind but no id.
                                id = new String(idKindTokens.nextToken());
                                // A leading hyphen means the id is missing. A single space fills
                                // the empty side, turning "-b" into " -b" and "a-" into "a- ", so
                                // that later splitting on the hyphen still yields two tokens.
                                if (id.equals("-"))
                                {
                                        id = new String(" ");
                                        kind = new String(idKindTokens.nextToken());
                                }
                                else
                                {
                                        kind = new String(" ");
                                }

                                namingString += id + "-" + kind;
                        }
                        else
                        {
                                // Use the id as the kind.
                                id = new String(idKindTokens.nextToken());
                                // Every other token count lands here, including more than one
                                // hyphen: "a-b-c" gives 5 tokens and becomes "a-a".
                                kind = new String(id);

                                namingString += id + "-" + kind;
                        }

                        namingString = namingString + ".";
                }
                // Removes the dot appended after the last part. Input with no non-empty part, such
                // as "" or ".", leaves namingString empty, and this substring then throws
                // StringIndexOutOfBoundsException.
                namingString = namingString.substring(0, namingString.length() - 1);
                return namingString;
        }

}
