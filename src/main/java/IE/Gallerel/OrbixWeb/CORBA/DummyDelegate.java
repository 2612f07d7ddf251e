/*
 * Supplies a Delegate whose operations do nothing. Request creation, duplicate and the lookups
 * return null, hash returns 0, is_a, is_equivalent and non_existent return false, release does
 * nothing, and orb returns the shared _CORBA.Orbix instance.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb._CORBA;

import org.omg.CORBA.InterfaceDef;
import org.omg.CORBA.portable.Delegate;

public class DummyDelegate extends Delegate {

    public org.omg.CORBA.Request create_request(
	org.omg.CORBA.Object o,
        org.omg.CORBA.Context ctx,
        String operation,
        org.omg.CORBA.NVList param,
        org.omg.CORBA.NamedValue result)
    {
	return null;
    }

    public org.omg.CORBA.Request create_request(
	org.omg.CORBA.Object o,
        org.omg.CORBA.Context ctx, 
        String operation, 
        org.omg.CORBA.NVList arg_list, 
        org.omg.CORBA.NamedValue result, 
        org.omg.CORBA.ExceptionList exclist, 
        org.omg.CORBA.ContextList ctxlist)
    {
	return null;
    }

    public org.omg.CORBA.Object duplicate(org.omg.CORBA.Object obj) {
	return null;
    }

    public org.omg.CORBA.ImplementationDef get_implementation(org.omg.CORBA.Object obj) {
	return null;
    }

    public InterfaceDef get_interface(org.omg.CORBA.Object obj) {
	return null;
    }

    /**
     * Every object hashes to 0 whatever the maximum.
     */
    public int hash(org.omg.CORBA.Object obj, int maximum) {
	return 0;
    }

    public boolean is_a(org.omg.CORBA.Object obj, String logical_type_id) {
	return false;
    }

    /**
     * No object is equivalent to any other, itself included.
     */
    public boolean is_equivalent(org.omg.CORBA.Object obj, org.omg.CORBA.Object other_object) {
	return false;
    }

    public boolean non_existent(org.omg.CORBA.Object obj) {
	return false;
    }

    public org.omg.CORBA.ORB orb(org.omg.CORBA.Object obj) {
	return _CORBA.Orbix;
    }

    public void release(org.omg.CORBA.Object obj) {
    }

    /**
     * Returns null, as both create_request forms do, so callers get no request object.
     */
    public org.omg.CORBA.Request request(org.omg.CORBA.Object obj, String operation) {
	return null;
    }
}
