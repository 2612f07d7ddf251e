package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb._OrbixWeb;

public class NVListHolder implements Cloneable
{
    public NVListHolder()
    {
    }

    public NVListHolder(
        org.omg.CORBA.NVList initialValue)
    {
        value = initialValue;
    }

    /**
     * The held list is cloned too, giving the copy a separate array; the NamedValue items remain
     * shared.
     */
    public Object clone()
    {
        NVListHolder h;
        try
        {
            h = (NVListHolder)super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            // This should never happen, but...
            //
            throw new Error("CloneNotSupportedException");
        }

        if (value != null)
            h.value = (NVList)_OrbixWeb.NVList(value).clone();
        return h;
    }

    public boolean equals(Object obj)
    {
	if (obj != null && obj instanceof NVListHolder)
	{
	    NVListHolder src = (NVListHolder) obj;
	    // Two holders with null values are considered equal.
	    return (src.value == null ? this.value == null : src.value.equals(this.value));
	}
	else
	    return false;
    }

    /**
     * @fn Public member containing a reference to the NVList object that
     * this holder object is holding.
     *
     * @see NamedValue
     * @see NVList
     *
     */

    public org.omg.CORBA.NVList value;


}
