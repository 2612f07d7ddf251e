package com.lanvebex.catweb.cdmaBOM.utils;

/**
 * Stand-in for the portal application's user settings, which are not shipped. Whether a
 * multi-level expand runs step by step comes from -DexpandInterruptible (default true).
 */
public class vpmSettingsServices {
    public static boolean isExpandInterruptible() {
        return Boolean.parseBoolean(System.getProperty("expandInterruptible", "true"));
    }
}
