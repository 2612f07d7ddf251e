/*
 * The calls the logon dialog makes. Its int results are 0 on success and otherwise an error code,
 * which getErrorMessage turns into text. setUnixUser must succeed before getRoleList is called.
 */
package com.lanvebex.vpm;

import java.util.Hashtable;
import java.util.Vector;

/**
 * What VPMLightAccessDialog calls on VPMLightAccess.
 */
public interface VPMLightAccessListenerIF {

    public int setUnixUser(String server, String port, String user, String passwd);

    public int getRoleList(String user, String pwd, Vector roleList);

    public int setRole(String role);

    public boolean getVPMAuthenticationRequired();

    public String getErrorMessage(int code);

    public void sendCATIAMessage(Hashtable attributeList, Hashtable resultList);

    public int logout();
}
