/*
 * Base class for request filters kept in an ORB's process filter array. By default, construction
 * installs the filter by prepending it to that array, so the most recently created filter comes
 * first. _delete rebuilds the array without the filter. All eight marshal hooks return true and
 * the two failure hooks do nothing, so a subclass overrides only the points it needs.
 */
package IE.Gallerel.OrbixWeb.Features;

import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.Request;

///////////////////////////////////////////////////////////////////////////
public class Filter {

    protected ORB _orb;

    protected Filter ()
    {_init (_CORBA.Orbix, true);}

    protected Filter (boolean installme)
    {_init (_CORBA.Orbix, installme);}

    protected Filter (org.omg.CORBA.ORB orb, boolean installme)
    {_init (orb, installme);}
  
    private void _init (org.omg.CORBA.ORB orb, boolean installme)
    {
        _orb = _OrbixWeb.ORB (orb);
        if (installme)
        {
            Filter [] new_array;
            // A fresh array one slot longer is built and the old entries are shifted up by one,
            // leaving slot 0 for this filter; the ORB receives a new array instead of having its
            // old one modified.
            if (_orb.process_filters() != null)
            {
                new_array=new Filter [_orb.process_filters().length+1];
                for (int i=0; i < _orb.process_filters().length; i++)
                    new_array[i+1] = _orb.process_filters()[i];
            }
            else
                new_array=new Filter [1];
            new_array[0] = this;
            _orb.process_filters(new_array);
        }
    }

    public void _delete ()
    {
        // With no array or an empty one there is nothing to remove.
        if
            (_orb.process_filters() == null ||
             _orb.process_filters().length==0)
            return;
        Filter [] new_array;
        // The array is sized one shorter, on the precondition that this filter appears exactly
        // once in the current array.
        new_array = new Filter [_orb.process_filters().length-1];
        int j=0;
        for (int i=0; i<_orb.process_filters().length;i++)
            if (_orb.process_filters()[i] != this)
                new_array[j++] = _orb.process_filters()[i];
        _orb.process_filters(new_array);
    }

    ///////////////////////////////////////////////////////////////
    public boolean outRequestPreMarshal (Request r) { return true; }
    public boolean outRequestPostMarshal (Request r) { return true; }
    public boolean inReplyPreMarshal (Request r) { return true; }
    public boolean inReplyPostMarshal (Request r) { return true; }

    public boolean inRequestPreMarshal (Request r) { return true; }
    public boolean inRequestPostMarshal (Request r) { return true; }
    public boolean outReplyPreMarshal (Request r) { return true; }
    public boolean outReplyPostMarshal (Request r) { return true; }

    /**
     * Failure callbacks receive the request and the exception and are no-ops by default.
     */
    public void outReplyFailure (Request r, Exception e) { }
    public void inReplyFailure (Request r, Exception e) { }
    ///////////////////////////////////////////////////////////////
};
