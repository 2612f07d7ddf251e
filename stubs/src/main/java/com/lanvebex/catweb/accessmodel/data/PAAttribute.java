package com.lanvebex.catweb.accessmodel.data;

import java.util.Hashtable;

/**
 * Stand-in for the portal application's result attribute, which is not shipped: a name with
 * named properties.
 */
public class PAAttribute {
    private String    name;
    private Hashtable properties;

    public PAAttribute(String name, Hashtable properties) {
        this.name = name;
        this.properties = properties;
    }

    public String getAttributeName() {
        return name;
    }

    public Object getProperty(String property) {
        return properties.get(property);
    }
}
