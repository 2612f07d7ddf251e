/*
 * Declares the operations every CORBA object reference supports: building dynamic requests,
 * duplicating and releasing the reference, and asking about its interface, type id, equivalence,
 * hash and existence.
 */
package org.omg.CORBA;

public interface Object 
{
public Request _create_request(Context ctx, String operation, NVList arg_list, NamedValue result);
public Request _create_request(Context ctx, String operation, NVList arg_list, NamedValue result,ExceptionList exclist, ContextList ctxlist);
public Object _duplicate();

public ImplementationDef _get_implementation();
public InterfaceDef _get_interface();
public int _hash(int maximum);
public boolean _is_a(String logical_type_id);
public boolean _is_equivalent(Object other);
public boolean _non_existent();
public void _release();
public Request _request(String operation);
}
