package IE.Gallerel.OrbixWeb.Activator;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * The DJStringTokenizer class extends java.util.StringTokenizer
 * to include quotes and double quotes as delimiters.
 * When there is a quoted (either single or double) argument, the tokenizer
 * embeds whatever lies inside the quotes into one String object - spaces  etc.
 * are ignored.
 */
public class DJStringTokenizer extends StringTokenizer
{
  private static final String delimiters=" \t\"\'";


   /**
   * Constructor
   */
   public DJStringTokenizer(String string)
   {
      super(stripTrailingBlanks(string), delimiters, true);
   }

   private static String stripTrailingBlanks(String s)
   {
      int end = s.length();
      while ((end > 0) && ((s.charAt(end - 1) == ' ') || (s.charAt(end - 1) == '\t')))
         end--;
      return s.substring(0, end);
   }

   private String openQuote = "";

   /**
   * Gets next delimited String object
    */
   public String nextToken()
      throws NoSuchElementException
   {
     String token = super.nextToken();
     if ((token.equals(" ")) || (token.equals("\t")))
         return nextToken();
      if ((token.equals("\"")) || (token.equals("\'")))
      {
         openQuote = token;
         return quotedArg();
      }
      else
         return token;
   }


   private  String quotedArg()
      throws NoSuchElementException
   {
      String word = "";
      String token = "";
      boolean foundQuote= false;

      while ((!foundQuote) && (hasMoreTokens()))
      {
           token = super.nextToken();
           if (token.equals(openQuote))
      foundQuote = true;
           else
           word+=token;
      }

      if (!foundQuote)
         throw new NoSuchElementException();
      else
         return word;
  }
//end[DJStringTokenizer]
}
