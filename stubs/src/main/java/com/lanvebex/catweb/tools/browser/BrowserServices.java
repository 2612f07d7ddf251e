package com.lanvebex.catweb.tools.browser;

/**
 * Stand-in for the portal application's browser services, which are not shipped. Only codeBase
 * is used: the place the application's files come from, here the working directory.
 */
public class BrowserServices {
    public static String codeBase = new java.io.File(".").toURI().toString();
}
