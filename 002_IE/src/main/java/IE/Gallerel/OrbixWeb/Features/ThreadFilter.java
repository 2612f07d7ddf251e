/*
 * Links thread filters into a singly linked chain whose head is held by the ORB. Each new filter
 * becomes the head, with the previous head as its m_next. _delete unlinks a filter either by
 * moving the head on to m_next or by pointing its predecessor past it.
 */
package IE.Gallerel.OrbixWeb.Features;

import org.omg.CORBA.ORB;

public class ThreadFilter extends Filter
{
    private void _init()
    {
        if( _orb.threadFilter() == null )
            _orb.threadFilter( this );
        else
        {
            m_next = _orb.threadFilter();
            _orb.threadFilter( this );
        }
    }

    public ThreadFilter( ORB o )
    {
        super( o, false );
        _init();
    }

    public ThreadFilter()
    {
        super( false );
        _init();

    }

    public void _delete()
    {
        if( this == _orb.threadFilter() )
        {
            _orb.threadFilter( m_next );
        }
        else
        {
            for( ThreadFilter f = _orb.threadFilter();
                    f != null && f.m_next != null;
                    f = f.m_next )
            {
                if( this == f.m_next )
                {
                    f.m_next = f.m_next.m_next;
                    break;
                }
            }
        }
    }

    public ThreadFilter m_next;
}
