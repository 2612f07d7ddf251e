/*
 * Holds one diagnostic message and its level. DiagnosticsLog passes its category bit as the level,
 * so a proxy entry prints as "MgmtLogMessage[level 16: ...]".
 */
package IE.Gallerel.OrbixWeb.Features;

public class MgmtLogMessage 
{
    public String content;
    public int level;

    public 
    MgmtLogMessage(String cont, int lev)
    {
        content = cont;
        level = lev;
    }

    public String toString()
    {
        return "MgmtLogMessage[level "
            +level +": "
            +content +"]";
    }
};
