/*
 * Declares an enum definition whose member names can be read and replaced.
 */
package org.omg.CORBA;

public interface EnumDef
    extends
        TypedefDef
{
    public String[] members();

    public void members(String[] _members);


    public java.lang.Object _deref();
}
