package com.concept5.corba.security;

/**
 * Stand-in for the entry class of a third-party security service that is not shipped. Only its
 * no-argument constructor is called, and only once OrbixSecurityPeerImpl has found the service's
 * classes, which it never does here.
 */
public class globSecurity {
    public globSecurity() {
    }
}
