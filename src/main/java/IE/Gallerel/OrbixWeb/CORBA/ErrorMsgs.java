package IE.Gallerel.OrbixWeb.CORBA;

/**
 * Error messages of the runtime. No message catalogue ships with it: each message names its
 * code and carries the detail given.
 */
public class ErrorMsgs
{
    /**
     * The template of a message: "%s" stands where the detail goes.
     */
    public static String lookup_message(int code)
    {
        return "error " + code + ": %s";
    }

    public static String getMessage(int code, String detail)
    {
        if (detail == null)
            return "error " + code;
        String templ = lookup_message(code);
        int pos = templ.indexOf("%s");
        return templ.substring(0, pos) + detail + templ.substring(pos + 2);
    }
}
