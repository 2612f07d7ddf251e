/*
 * Queues the incoming fragments of one request as a linked list: the receiving side appends them
 * with putIncomingFragment, and a coder's reader blocks in getIncomingFragment until a fragment is
 * queued, the stream ends or the request is cancelled. Every method locks the queue, and each
 * state change calls notifyAll so a waiting reader wakes.
 */
package IE.Gallerel.OrbixWeb.IIOP;

import IE.Gallerel.OrbixWeb.CORBA.CancelRequest;
import IE.Gallerel.OrbixWeb.CORBA.ErrorMsgs;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.CompletionStatus;

public class FragmentInQueue {

    // queue of incoming fragments, handed one at a time
    // to the coder of the receiving request.

    private boolean _cancelled = false;
    public int _req_id;

    InFragment m_first = null;

    /**
     * Stays true until a fragment arrives flagged as the last one or noMoreFragments is called;
     * after that putIncomingFragment throws.
     */
    boolean _moreIncoming = true;

    public synchronized void getIncomingFragment(CDRcoder cdr) {
        while(!_cancelled) {
            // Stop waiting once a fragment is queued or no more can arrive.
            if (!_moreIncoming || m_first != null)
                break;
            try {
                wait();
            } catch (InterruptedException e) {
            }
        }
        if(_cancelled) {
            throw new CancelRequest();
        }
        if (m_first == null && !_moreIncoming) {
            // no fragment queued and none coming any more
            throw new BAD_OPERATION
                (ErrorMsgs.getMessage(12242, null),
                 12242,
                 CompletionStatus.COMPLETED_NO);
        }
        // The coder's length becomes the whole array length; the head fragment is then removed.
        cdr.buffer(m_first.buffer);
        cdr.length(m_first.buffer.length);
        cdr.setCoderSex(m_first.byte_sex);
        m_first = m_first.next;
    }

    public synchronized void putIncomingFragment(byte[] message, boolean moreFragments, byte byte_sex) {
        if (!_moreIncoming) {
            throw new BAD_OPERATION();
        }
        InFragment newEntry = new InFragment(message, byte_sex);
        if (m_first != null) {
            InFragment scan = m_first;

            // Walks to the tail on each append, since only the head is kept.
            while (scan.next != null) {
                scan = scan.next;
            }
            scan.next = newEntry;
        } else {
            m_first = newEntry;
        }
        _moreIncoming = moreFragments;
        notifyAll();
    } // of putIncomingFragment

    public synchronized void cancelRequest() {
        _cancelled = true;
        m_first = null;
        notifyAll();
    }

    public synchronized void noMoreFragments() {
        _moreIncoming = false;
        notifyAll();
    }

    protected synchronized boolean moreFragments() {
        if (m_first == null && !_moreIncoming) {
            return false;
        } else {
            return true;
        }
    }
} // class FragmentInQueue
