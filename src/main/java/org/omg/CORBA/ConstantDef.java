/*
 * Interface repository view of an IDL constant, exposing its value as an Any, its IDL type
 * definition and its TypeCode.
 */
package org.omg.CORBA;

public interface ConstantDef extends Contained
{
    public java.lang.Object _deref();
    public Any value();
    public void value(Any __value);
    public IDLType type_def();
    public void type_def(IDLType __type_def);
    public TypeCode type();
}
