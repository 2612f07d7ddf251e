/*
 * Declares iteration over bindings: fetch one or a batch through holders, then destroy the
 * iterator.
 */
package org.omg.CosNaming;

public interface BindingIterator
    extends org.omg.CORBA.Object {

    public boolean next_one(BindingHolder b);

    public boolean next_n(int how_many,
			  BindingListHolder bl);

    public void destroy();

    public Object _deref();
}
