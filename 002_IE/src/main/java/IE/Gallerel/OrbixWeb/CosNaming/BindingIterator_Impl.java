package IE.Gallerel.OrbixWeb.CosNaming;

import IE.Gallerel.OrbixWeb._CORBA;

import org.omg.CORBA.SystemException;
import org.omg.CosNaming.Binding;
import org.omg.CosNaming.BindingHolder;
import org.omg.CosNaming.BindingListHolder;
import org.omg.CosNaming.BindingType;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming._BindingIteratorImplBase;

/**
 * This is the implementation class for CosNaming_BindingIterator which
 * implements CosNaming::BindingIterator
 */

public class BindingIterator_Impl extends _BindingIteratorImplBase
{
    /**
     * The bindings still to hand out, with index pointing at the next one. The empty default makes
     * next_one and next_n return false on their first call.
     */
    private Binding[] remainder = new Binding[0];
    private int index = 0;


    public BindingIterator_Impl() throws SystemException
    {
    }


    public BindingIterator_Impl(Binding[] bindings) throws SystemException
    {
        remainder = bindings;
    }


    /** returns the next one binding */

    public boolean next_one(BindingHolder b)
    {
        // Even when the list is exhausted the holder gets a non-null Binding with an empty name,
        // so it never carries null back.
        if (index == remainder.length)
        {
            b.value = new Binding();
            b.value.binding_name = new NameComponent[0];
            b.value.binding_type = BindingType.ncontext;
            return false;
        }
        b.value = new Binding();
        b.value = remainder[index];
        index++;
        return true;
    }


    /**
     * If currentarray is non-null, this returns a copy at currentarray's own length and newsize is
     * not used. Only a null currentarray gets a fresh array of newsize.
     */
    Binding [] resizeArray(Binding[] currentarray, int newsize)
    {
        Binding [] newarray = null;
        if (currentarray != null)
        {

            // Copy the current array into a new one of the same length

            newarray = new Binding [currentarray.length];

            try
            {
                System.arraycopy(currentarray, 0, newarray, 0, currentarray.length);
            }
            catch (Exception e)
            {
                NSHelper.print(e.toString(), false);
            }
        }
        else
        {
            newarray = new Binding[newsize];
        }
        return newarray;
    }


    /** returns the next n bindings */

    public boolean next_n(int n, BindingListHolder b)
    {
        // An exhausted iterator yields an empty list and false.
        if (index == remainder.length)
        {
            b.value = new Binding[0];
            return false;
        }

        // Clamp n to what is left. With 3 bindings remaining and n = 10, only 3 are returned.
        int lengthLeft = remainder.length - index;
        if (lengthLeft < n)
        {
            n = lengthLeft;
        }

        b.value = new Binding[n];

        for (int counter = 0; counter < n; counter++)
        {
            b.value[counter] = new Binding();
            b.value[counter] = remainder[index];
            index++;
        }

        return true;
    }


    /**
      * The destroy operation deletes the binding iterator. Use this
      * operation always to allow the ORB to reclaim any resources associated
      * with the binding iterator.
      */

    public void destroy()
    {
        // A SystemException from dispose is swallowed, so destroy never throws to the caller.
        try
        {
            _CORBA.Orbix.dispose(this);
        }
        catch (SystemException ex)
        {
        }
    }

}
