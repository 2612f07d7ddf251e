/*
 * Declares accessors for an operation definition: getter and setter pairs for contexts,
 * exceptions, mode, parameters and result definition, plus a read-only result TypeCode.
 */
package org.omg.CORBA;

public interface OperationDef extends Contained
{
    public java.lang.Object _deref();
    public String[] contexts();
    public void contexts (String[] s);
    public ExceptionDef[] exceptions();
    public void exceptions(ExceptionDef[] s);
    public OperationMode mode();
    public void mode(OperationMode m);
    public ParameterDescription[] params();
    public void params(ParameterDescription[] s);
    public TypeCode result();
    public IDLType result_def();
    public void result_def(IDLType t);
}
