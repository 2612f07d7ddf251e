/*
 * Abstract back end of an object reference: each method takes the reference it acts for as its
 * first argument, followed by the operation's own arguments. The methods cover building requests,
 * either from an operation name alone or from an argument list and result holder, optionally with
 * exception and context lists. They also cover duplicating and releasing references, comparing and
 * hashing them, type queries, and reaching the owning ORB.
 */
package org.omg.CORBA.portable;

/**
 * The implementation behind an ObjectImpl: every operation of an object reference is forwarded
 * here with the object as its first argument.
 */
public abstract class Delegate {
    public abstract org.omg.CORBA.Request create_request(org.omg.CORBA.Object obj,
        org.omg.CORBA.Context ctx, String operation, org.omg.CORBA.NVList arg_list,
        org.omg.CORBA.NamedValue result);
    public abstract org.omg.CORBA.Request create_request(org.omg.CORBA.Object obj,
        org.omg.CORBA.Context ctx, String operation, org.omg.CORBA.NVList arg_list,
        org.omg.CORBA.NamedValue result, org.omg.CORBA.ExceptionList exclist,
        org.omg.CORBA.ContextList ctxlist);
    public abstract org.omg.CORBA.Object duplicate(org.omg.CORBA.Object obj);
    public abstract org.omg.CORBA.ImplementationDef get_implementation(org.omg.CORBA.Object obj);
    public abstract org.omg.CORBA.InterfaceDef get_interface(org.omg.CORBA.Object obj);
    /**
     * The result is bounded by maximum, so callers can use it directly as a bucket index.
     */
    public abstract int hash(org.omg.CORBA.Object obj, int maximum);
    public abstract boolean is_a(org.omg.CORBA.Object obj, String repository_id);
    public abstract boolean is_equivalent(org.omg.CORBA.Object obj, org.omg.CORBA.Object other);
    public abstract boolean non_existent(org.omg.CORBA.Object obj);
    public abstract org.omg.CORBA.ORB orb(org.omg.CORBA.Object obj);
    public abstract void release(org.omg.CORBA.Object obj);
    public abstract org.omg.CORBA.Request request(org.omg.CORBA.Object obj, String operation);
}
