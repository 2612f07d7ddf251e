package com.lanvebex.catweb.accessmodel.data;

/**
 * Stand-in for the portal application's result mask, which is not shipped: the attributes of a
 * result.
 */
public interface PAMaskIF {
    public int getNumberOfAttributes();

    public PAAttribute getAttribute(int index);
}
