package IE.Gallerel.OrbixWeb.CosNaming;

import IE.Gallerel.OrbixWeb._CORBA;

/**
 *  Limits the number of objects held in memory: objects are registered in
 *  a fixed number of slots, and the object in a slot is disposed of when
 *  the slot is reused.
 *  @see IE.Gallerel.OrbixWeb.CosNaming.NamingContext_impl 
 */
public class Evictor
{
    /**
     * m_nextslot is the slot that the next registerObject call overwrites.
     */
    int                 m_max     = 0 ;
    int                 m_nextslot = 0 ;
    org.omg.CORBA.Object[]   obj_array ;

    /**
     *  Constructor method
     */
    public Evictor (int size)
    {
        m_max = size ;			// size assigned by main method in NS.java 
        m_nextslot = 0 ;
        obj_array = new org.omg.CORBA.Object [size] ;
        for (int i=0; i<size; i++)
        {
            obj_array [i] = null ; // initialize array
        }
    }


    /**
     * Registers an object in the next slot, disposing of the object
     * previously held there.
     */
    public void registerObject(org.omg.CORBA.Object the_object)
    {
                // slot is defined, dispose of the old object
        if (obj_array [m_nextslot] != null)  
            _CORBA.Orbix.dispose (obj_array [m_nextslot]) ;
                // register object
        obj_array [m_nextslot] = the_object ;
        // With size 4, slots fill in the order 0,1,2,3,1,2,3,1,...; slot 0 is filled once and then
        // kept.
        m_nextslot++ ;
                // determine next slot; slot 0 is not reused
        if (m_nextslot == m_max)
            m_nextslot = 1 ;
    }


    /**
     *  Moves the entries following position i one slot towards the front.
     */
    private void shift (int i)
    {
        // With m_max 4, shift(1) copies slot 2 to 1 and slot 3 to 2; slot 3 keeps its reference.
        int count = i ;
        while (count < m_max - 1)
        {          
            obj_array [count] = obj_array [count +1] ;
            count++ ;
        }
    }


    /* Removal of a registered object.
     */
    public void unregisterObject(org.omg.CORBA.Object the_object)
    {
    // searches the object array for a particular object
    // is the object the current slot for insertion and if 
    // so process it (useful to shortcut)
        if ( obj_array [m_nextslot] != the_object )
        {                 
        // i case object is not current insertion slot 
        // search for the object in the array
            for( int i=0; i< m_max; i++)
            {
                // Matching is by reference identity, not equals(), and only the first match is
                // handled.
                if (obj_array [i] == the_object)
                {
                    _CORBA.Orbix.dispose(obj_array[i]) ;
            
                // if object found set slot to null to show free
                    obj_array [i] = null ;
                    // shift the following entries
                    shift(i) ;
                    obj_array [m_max - 1] = null ;
                    return ;
                }
            }
        }
        else
        {
        // object already resides in next insertion slot                  
            _CORBA.Orbix.dispose(obj_array [m_nextslot]) ;
            // Emptying the slot stops registerObject from disposing this object again when the
            // slot is reused.
            obj_array [m_nextslot] = null ;
        }
    }
}
