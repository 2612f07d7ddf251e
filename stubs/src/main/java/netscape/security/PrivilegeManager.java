package netscape.security;

/**
 * Stand-in for the browser's privilege API, which exists only inside a browser. Outside one
 * there are no privileges to ask for, so enablePrivilege does nothing.
 */
public class PrivilegeManager {
    public static void enablePrivilege(String privilege) {
    }
}
