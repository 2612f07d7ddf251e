package com.lanvebex.catweb.accessmodel.data;

import java.util.Vector;

/**
 * Stand-in for the portal application's command result, which is not shipped: a list of
 * attributes that is its own mask.
 */
public class PAResult implements PAMaskIF {
    private Vector attributes;

    public PAResult(Vector attributes) {
        this.attributes = attributes;
    }

    public PAMaskIF getMask() {
        return this;
    }

    public int getNumberOfAttributes() {
        return attributes.size();
    }

    public PAAttribute getAttribute(int index) {
        return (PAAttribute) attributes.elementAt(index);
    }
}
