/*
 * Holds one Any in a public field; equals passes the comparison to the other holder's
 * value.equals.
 */
package org.omg.CORBA;

final public class AnyHolder {
    public Any value;
    public AnyHolder()
    {
    }
    public AnyHolder(Any value)
    {
        this.value = value;
    }
    public boolean equals(java.lang.Object target) {
        return (target instanceof AnyHolder) ?
            ((AnyHolder) target).value.equals(this.value) : false ;
    }
}
