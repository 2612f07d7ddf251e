package com.lanvebex.vpm;

import java.util.Hashtable;
import java.util.Vector;

/**
 * What a host application calls on VPMLightAccess: logon with all its credentials at once, then
 * role, messages and logout.
 */
public interface V4ListenerIF {

    public int getRoleList(String unixUser, String unixPwd, String vpmUser, String vpmPwd, Vector roleList);

    public int setRole(String role);

    public void sendCATIAMessage(Hashtable attributeList, Hashtable resultList);

    public int logout();
}
