/*
 * Loads this package's ExpandStepperLanguage.properties once, when the class loads, into one
 * shared table. Both getters read that table, and a key that is not in it gives null.
 */
package com.lanvebex.catweb.cdmaBOM.expandstepper;

import java.io.InputStream;
import java.util.Properties;

/**
 * Texts of the expand stepper, from the resource ExpandStepperLanguage.properties of this package.
 */
public class ExpandStepperLanguage {
	public static String getMessageString(String key) {
		return _strings.getProperty(key);
	}

	public static String getWidgetString(String key) {
		return _strings.getProperty(key);
	}

	private static final Properties _strings = new Properties();

	static {
		// If the resource cannot be opened or read, the exception is printed and the table stays
		// empty. Every key then gives null.
		try (InputStream in = ExpandStepperLanguage.class.getResourceAsStream("ExpandStepperLanguage.properties")) {
			_strings.load(in);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
