/*
 * Passes incoming fragments from a producer to a reading coder through a linked list guarded by
 * the monitor. putIncomingFragment appends at the tail and records whether more will follow.
 * getIncomingFragment waits for a fragment, a cancellation or the end, then loads the head's
 * buffer, length and byte order into the coder.
 */
package IE.Gallerel.OrbixWeb.IIOP;

import IE.Gallerel.OrbixWeb.CORBA.CancelRequest;
import IE.Gallerel.OrbixWeb.CORBA.ErrorMsgs;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.CompletionStatus;

public class FragmentInQueue {
    private boolean _cancelled = false;
    public int _req_id;
    InFragment m_first = null;
    boolean _moreIncoming = true;

    public synchronized void cancelRequest() {
        _cancelled = true;
        m_first = null;
        notifyAll();
    }

    public synchronized void getIncomingFragment(final CDRcoder fc) {
        // Interrupts are ignored and the condition is checked again. Cancellation also empties the
        // list, so it wins over any queued data.
        while (!_cancelled && _moreIncoming && m_first == null) {
            try {
                wait();
            } catch (InterruptedException ie) {
            }
        }

        if (_cancelled) {
            throw new CancelRequest();
        }

        // An empty list with nothing more coming means the read asked for data beyond the message.
        if (m_first == null && !_moreIncoming) { // we've got all the data
            throw new BAD_OPERATION(ErrorMsgs.getMessage(12242, null), 12242, CompletionStatus.COMPLETED_NO);
        }

        fc.buffer(m_first.buffer);
        fc.length(m_first.buffer.length);
        fc.setCoderSex(m_first.byte_sex);

        m_first = m_first.next;
    }

    protected synchronized boolean moreFragments() {
        if (m_first != null || _moreIncoming) {
            return true;
        } else {
            return false;
        }
    }

    public synchronized void noMoreFragments() {
        _moreIncoming = false;
        notifyAll();
    }

    public synchronized void putIncomingFragment(final byte[] fragment, final boolean more, final byte sex) {
        // Once a fragment has arrived with no more to follow, further fragments are rejected.
        if (!_moreIncoming) {
            throw new BAD_OPERATION();
        }

        InFragment in_fragment = new InFragment(fragment, sex);
        if (m_first != null) {
            InFragment tmp = this.m_first;
            while (tmp.next != null) {
                tmp = tmp.next;
            }
            tmp.next = in_fragment;
        } else {
            this.m_first = in_fragment;
        }
        _moreIncoming = more;

        notifyAll();
    }
}
