/*
 * Declares a repository object that reports the TypeCode it defines.
 */
package org.omg.CORBA;

public interface IDLType
    extends
        IRObject
{
    public TypeCode type();


    public java.lang.Object _deref();
}
