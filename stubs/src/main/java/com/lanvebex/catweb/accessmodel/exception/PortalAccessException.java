package com.lanvebex.catweb.accessmodel.exception;

/**
 * Stand-in for the portal application's access error, which is not shipped.
 */
public class PortalAccessException extends Exception {
    public PortalAccessException(String message) {
        super(message);
    }
}
