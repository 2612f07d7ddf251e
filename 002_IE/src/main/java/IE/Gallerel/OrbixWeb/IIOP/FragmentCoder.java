/*
 * Streams a CDR-encoded message through a chain of fixed-size fragment buffers instead of one
 * growing buffer. Outgoing writes that would overrun _buffer first call writeNextFragment, which
 * sends the full buffer and resets it to a 12-byte header. Incoming reads that run past _length
 * pull the next buffer from the FragmentInQueue and resume at offset 4. allDataSent, which
 * finalize also runs, tells the connection that the last fragment for the request id went out.
 */
package IE.Gallerel.OrbixWeb.IIOP;

import IE.Gallerel.OrbixWeb.CORBA.ClientConnection;
import IE.Gallerel.OrbixWeb._CORBA;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

import org.omg.CORBA.NO_IMPLEMENT;

public class FragmentCoder extends CDRcoder {
    private FragmentInQueue _inFrags;
    private ClientConnection _outFrags;
    private int _reqId;

    //--------------------------------------------
    // Constructors
    //--------------------------------------------

    public FragmentCoder(ClientConnection cc, int requestID) {
        super(); // outgoing
        _conn = cc;
        _reqId = requestID;
    }

    public FragmentCoder(FragmentInQueue ftp) {
        super(); // incoming
        _inFrags = ftp;
    }

    //--------------------------------------------
    // Various primitives
    //--------------------------------------------

    public void alignRead(int align) {
        super.alignRead(align);
        if (_position >= _length) {
            readNextFragment();
            super.alignRead(align);
        }
    }

    public void alignWrite(int align) {
        // Pads _length up to the next multiple of align, so 13 with align 4 becomes 16. Near the
        // buffer end it flushes the fragment first and redoes the alignment in the fresh buffer.
        int misalign = _length % align;
        if (misalign > 0) {
            if (_length + misalign >= _buffer.length) {
                writeNextFragment();
                alignWrite(align);
            } else {
                _length += align - misalign;
            }
        }
    }

    public synchronized void allDataSent() {
        // we treat an empty fragment-coder as for the real
        // request...
        if (_conn != null) {
            _conn.lastFragmentSent(_reqId);
            // Clearing _conn turns later calls, including the one from finalize, into no-ops, so
            // the notice is sent at most once.
            _conn = null;
        }
    }

    private String bytesToString(byte buf[]) { // convenience method for readString
        String s = null;
        if (buf != null) {
            try {
                s = new String(buf, _CORBA.Orbix.config().get_IT_JAVA_FILE_ENCODING());
            } catch (UnsupportedEncodingException e) {
                s = new String(buf); // use default encoding when an error
            }
        }
        return s;
    }

    public void checkSpace(int bytes) {
        // nothing to do here -- check occurs later
    }

    public void checkWrite(int count) {
        // nothing to do here -- check occurs later
    }

    public void finalize() {
        allDataSent();
    }

    public void growInsertBuffer(int lengthAddition) {
        throw new NO_IMPLEMENT();
    }

    public boolean moreFragments() {
        if (_inFrags != null) {
            return _inFrags.moreFragments();
        } else {
            return false;
        }
    }

    /**
     * Ensures align bytes can be read at the aligned position. If they would run past this
     * fragment, the next one is fetched and alignment is recomputed in it.
     */
    public void primRead(int align) {
        super.alignRead(align);
        if (_position + align > _length) {
            readNextFragment();
            super.alignRead(align);
        }
    }

    public void primWrite(int align) {
        int misalign = _length % align;
        // With _length 13 and align 8, misalign is 5 and aligned is 16, so the write goes ahead
        // only if 16 + 8 fits. Otherwise the fragment is sent and the check repeats from _length
        // 12.
        int aligned = misalign > 0 ? _length + align - misalign : _length;
        if (aligned + align > _buffer.length) {
            writeNextFragment();
            primWrite(align);
        } else {
            _length = aligned;
        }
    }

    public void readBytes(byte buf[], int offset, int count) {
        // With 10 bytes left and count 25, it copies 10, fetches the next fragment, then copies
        // the remaining 15.
        while (count > _length - _position) {
            int howMuch = _length - _position;
            System.arraycopy(_buffer, _position, buf, offset, howMuch);
            readNextFragment();
            offset += howMuch;
            count -= howMuch;
        }
        System.arraycopy(_buffer, _position, buf, offset, count);
        _position += count;
    }

    private void readNextFragment() {
        _inFrags.getIncomingFragment(this);
        _position = 4;
    }

    public String readStringBuf(int length) {
        // length includes the terminating null. The code gathers length - 1 bytes across
        // fragments, then skipRead consumes the null, which may sit in the next fragment.
        if (length > _length - _position) { // will it all fit here?
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int count = length - 1;
            while (count > _length - _position) {
                int howMuch = _length - _position;
                out.write(_buffer, _position, howMuch);
                readNextFragment();
                count -= howMuch;
            }
            out.write(_buffer, _position, count);
            _position += count;
            skipRead(1);
            return bytesToString(out.toByteArray());
        } else {
            String s = getString(_buffer, _position, length - 1);
            _position += length;
            return s;
        }
    }

    public void requestId(int requestID) {
        _inFrags._req_id = requestID;
    }

    public void skipRead(int bytes) {
        // Also moves on when the skip ends exactly at a fragment's end while more fragments are
        // due, so the position never rests on an exhausted buffer.
        if (_position + bytes > _length || _position + bytes == _length && moreFragments()) {
            int remaining = _length - _position;
            readNextFragment();
            skipRead(bytes - remaining);
        } else {
            _position += bytes;
        }
    }

    public void skipWrite(int bytes) {
        if (_length + bytes >= _buffer.length) {
            int remaining = _buffer.length - _length;
            writeNextFragment();
            skipWrite(bytes - remaining);
        } else {
            _length += bytes;
        }
    }

    protected void writeBytes(byte buf[], int offset, int count) {
        while (count > _buffer.length - _length) {
            int howMuch = _buffer.length - _length;
            System.arraycopy(buf, offset, _buffer, _length, howMuch);
            _length += howMuch;
            writeNextFragment();
            offset += howMuch;
            count -= howMuch;
        }
        System.arraycopy(buf, offset, _buffer, _length, count);
        _length += count;
    }

    private void writeNextFragment() {
        _buffer[6] |= 2; // set 2nd bit for 'more-fragments'
        // Size counts only the data after the 12-byte header. Setting _length to 8 makes
        // write_ulong store it at offset 8, so _length 1024 sends 1024 bytes with size 1012.
        int size = _length - (4 + 8); // work out size
        _length = 8;
        write_ulong(size); // put the size in
        _conn.sendFragment(_buffer, 0, size + (4 + 8), _reqId);

        // The &= 0 zeroes all of byte 6, so the next fragment starts with the more-fragments bit
        // clear.
        _buffer[6] &= 0; // no more fragments
        _buffer[7] = 7; // fragment type
        _length = 12; // where to put next data
    }

    public void writeStringBuf(String s, int length) {
        // write as much as fits into each fragment, then the
        // terminating null octet.

        int pos = 0;
        int roomThere = _buffer.length - _length;
        // Characters are copied in pieces that fit the room left in each fragment. The null octet
        // goes through write_octet, so it can start a new fragment.
        while (roomThere < length - pos) {
            getBytes(s, pos, pos + roomThere, _buffer, _length);
            pos += roomThere;
            _length += roomThere;
            writeNextFragment();
            roomThere = _buffer.length - _length;
        }
        getBytes(s, pos, length, _buffer, _length);
        _length += length - pos;
        write_octet((byte)0);
    }

    protected boolean writesFragments() {
        return true;
    }
}
