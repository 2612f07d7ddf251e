package com.ms.security;

//
// Identifies a permission. Only one permission, SYSTEM, is defined.
//
public class PermissionID {

    /**
     * The private constructor keeps SYSTEM as the only instance, so callers can compare by
     * identity.
     */
    private PermissionID(){}

    public static final PermissionID SYSTEM = new PermissionID();
}
