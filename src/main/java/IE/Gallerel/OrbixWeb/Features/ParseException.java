package IE.Gallerel.OrbixWeb.Features;

/**
 * A configuration file that does not follow the .cfg format.
 */
public class ParseException extends Exception {
    public ParseException(String message) {
        super(message);
    }
}
