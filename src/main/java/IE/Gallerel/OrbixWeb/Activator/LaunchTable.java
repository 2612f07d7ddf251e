/*
 * A HashTable of LaunchRecord values whose keys come from getLaunchKey. It joins server name,
 * marker and owner with "|||", writing null parts as empty, so ("srv", null, "own") gives
 * "srv||||||own".
 */
package IE.Gallerel.OrbixWeb.Activator;

public class LaunchTable extends HashTable {
    public LaunchRecord get(String key) {
        return (LaunchRecord) super.get(key);
    }

    public static String getLaunchKey(String serverName, String marker,
            String ownerName) {
        String returnString = "";
        String separator = "|||";

        if (serverName != null) {
            returnString += serverName;
        }
        returnString += separator;

        if (marker != null) returnString += marker;

        returnString += separator;

        if (ownerName != null) returnString += ownerName;

        return returnString;
    }
}
