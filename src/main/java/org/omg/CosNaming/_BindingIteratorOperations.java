/*
 * Lists the BindingIterator operations alone, without extending org.omg.CORBA.Object.
 */
package org.omg.CosNaming;

public interface _BindingIteratorOperations {
    public boolean next_one(BindingHolder b);

    public boolean next_n(int how_many, BindingListHolder bl);

    public void destroy();
}
