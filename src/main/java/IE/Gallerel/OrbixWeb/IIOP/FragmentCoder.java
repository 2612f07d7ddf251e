package IE.Gallerel.OrbixWeb.IIOP;

import IE.Gallerel.OrbixWeb.CORBA.ClientConnection;

import java.io.UnsupportedEncodingException;

import org.omg.CORBA.NO_IMPLEMENT;

// FragmentCoder works on a buffer of fixed size holding a single fragment
// of a multi-fragment GIOP message.
//
// On the outgoing side, when the fragment becomes full, it gets sent
// automatically and the fragment buffer gets reused for the next fragment.
//
// On the incoming side, when the current fragment is used up, the next one
// is taken from a FragmentInQueue.

public class FragmentCoder
    extends CDRcoder {

    // 1 byte is one char in ISO Latin 1
    public static final String ISO_LATIN_1_ENCODING = "8859_1";

    private FragmentInQueue _inFrags;
    private ClientConnection _outFrags;
    private int _reqId = 0;

    // for reading fragments, construct with a fragment queue
    public FragmentCoder(FragmentInQueue frags) {
        _inFrags = frags;
    }

    // for writing fragments, construct with a client connection and a request id
    public FragmentCoder(ClientConnection outConn, int reqId) {
        // Sets the inherited _conn; allDataSent later clears it.
        _conn = outConn;
        _reqId = reqId;
    }

    // specialized to handle fragment read when at end of buffer
    public void alignRead(int mod) {
        super.alignRead(mod);
        if (_position >= _length) {
            readNextFragment();
            super.alignRead(mod);
        }
    }

    public void alignWrite(int mod) {
        // when writing, we might skip a fragment boundary
        int iAlignmentDelta = (_length % mod);
        if (iAlignmentDelta > 0) {
            // If the padding would reach the end of the buffer, the fragment is flushed and
            // alignment is redone in the new fragment.
            if (_length + iAlignmentDelta >= _buffer.length) {
                writeNextFragment();
                alignWrite(mod);
            } else {
                // skip up to the next aligned position
                _length += mod - iAlignmentDelta;
            }
        }
    }

    public void skipRead(int size) {
        // this can skip a whole fragment, but only at the end. if
        // there are remaining fragments, the buffer should be filled
        int currpos = _position;
        int currlen = _length;
        if (currpos + size <= currlen) {
            // A skip ending exactly at the fragment end loads the next fragment when more are
            // queued, so the position is never left at the end while data is pending.
            if( (currpos + size != currlen) || (!moreFragments()) )
            {
                _position += size;
                return;
            }
        }
        readNextFragment();
        // Example: position 10, length 20, size 15. The 10 bytes left are used up, and 5 are
        // skipped in the next fragment.
        size = size - (currlen - currpos);
        skipRead(size);
    }

    public void skipWrite(int size) {
        // this will skip whole fragments if necessary
        int currpos = _length;
        int currlen = _buffer.length;
        // Landing exactly on the buffer end also flushes. Example: length 100, buffer 128, size
        // 40. 28 bytes fill this fragment and 12 are skipped after the 12-byte header, giving
        // length 24.
        if (currpos + size >= currlen) {
            writeNextFragment();
            size = size - (currlen - currpos);
            skipWrite(size);
        } else {
            _length += size;
        }
    }

    /**
   * Same as alignRead, but further checks are made whether there
   * is data available. If not the next fragment is read.
   */
    public void primRead(int size) {
        super.alignRead(size);
        // A primitive is never split: if it does not fit, it is read whole from the next fragment.
        if (_position + size > _length) {
            readNextFragment();
            super.alignRead(size);
        }
    }

    /**
   * Same as alignWrite, and further checks are made whether there
   * is room left. If not the next fragment is written.
   */
    public void primWrite(int size) {
        int iAlignmentDelta = (_length % size);
        // Example: length 13, size 4 gives delta 1 and a start of 16. The fragment is flushed if
        // 20 exceeds the buffer.
        int iStartPos = (iAlignmentDelta > 0) ? _length + size - iAlignmentDelta : _length;

        if (iStartPos + size > _buffer.length) {
            writeNextFragment();
            primWrite(size);
        } else {
            // skip up to the next aligned position
            _length = iStartPos;
        }
    }

    /**
   * Reads string, possibly across fragment boundaries. the size at the
   * beginning has to be checked before
   */
    public String readStringBuf(int len) {
        // len counts the terminating zero, so when len equals rem the whole string lies in this
        // fragment.
        int rem = _length - _position;

        if (len > rem) {
            byte[] b = new byte[len - 1];

            readBytes(b, 0, len - 1);
            skipRead(1); // skip the zero termination
            return bytesToString(b);
        } else {
            // read directly from the buffer, without the zero termination
            String ret = new String(_buffer, 0, _position, len - 1);

            _position += len;
            return ret;
        }
    } // of readStringBuf

    /**
   * Returns a string created from bytes.
   * @param bytes          is the array of bytes to be converted to a String.
   */
    private String bytesToString(byte[] bytes) {
        String ret = null;

        if (bytes != null)
        {
            try
            { ret = new String(bytes, ISO_LATIN_1_ENCODING);
            }
            catch (UnsupportedEncodingException ee)
            {  ret = new String(bytes);
            }
        }

        return ret;
    } // of bytesToString

    public void writeStringBuf(String str, int len) {
        int srcOffset = 0;
        int leftInFrag = _buffer.length - _length;

        // len is the character count without the terminator. Each char is stored as its low 8
        // bits.
        while (leftInFrag < len - srcOffset) {
            str.getBytes(srcOffset, srcOffset + leftInFrag, _buffer, _length);
            srcOffset += leftInFrag;
            _length += leftInFrag;
            writeNextFragment();
            leftInFrag = _buffer.length - _length;
        }
        str.getBytes(srcOffset, len, _buffer, _length);
        _length += len - srcOffset;
        // write_octet may itself flush the fragment if the string filled it exactly.
        write_octet((byte) 0); // write the zero termination
    }

    public void readBytes(byte[] b, int offset, int len) {
        if (len <= _length - _position) {
            System.arraycopy(_buffer, _position, b, offset, len);
            _position += len;
        } else {
            int leftInFrag = _length - _position;

            System.arraycopy(_buffer, _position, b, offset, leftInFrag);
            readNextFragment();
            readBytes(b, offset + leftInFrag, len - leftInFrag);
        }
    } // of readBytes

    protected void writeBytes(byte[] b, int offset, int len) {
        if (len <= _buffer.length - _length) {
            System.arraycopy(b, offset, _buffer, _length, len);
            _length += len;
        } else {
            int leftInFrag = _buffer.length - _length;

            System.arraycopy(b, offset, _buffer, _length, leftInFrag);
            _length += leftInFrag;
            writeNextFragment();
            writeBytes(b, offset + leftInFrag, len - leftInFrag);
        }
    } // of writeBytes

    /**
     * Full fragments are exchanged instead of growing the buffer.
     */
    public void checkSpace(int size) {
        // we do not grow the input buffer
        ;
    }

    public void checkWrite(int size) {
        // we do not grow the output buffer
        ;
    }

    public void growInsertBuffer(int size) {
        throw new NO_IMPLEMENT();
    }

    /**
     * Only usable on a coder built with a FragmentInQueue.
     */
    public void requestId(int reqn) {
        _inFrags._req_id = reqn;
    }

    private void writeNextFragment() {
        // set more fragments flag
        _buffer[6] |= 2;

        int savelen = _length;

        _length = 8;
        // The size field at offset 8 excludes the 12-byte header.
        write_ulong(savelen - 12); // in header: length of msg.
        _conn.sendFragment(_buffer, 0, savelen, _reqId);
        // This clears the whole flags byte, not just the more-fragments bit.
        _buffer[6] &= 0; // reset more fragments flag
        // Later fragments carry message type 7, which is Fragment in GIOP, and their data starts
        // after the 12-byte header.
        _buffer[7] = 7; // set message type to Fragment
        _length = 12;
    } // of writeNextFragment

    private void readNextFragment() {
        _inFrags.getIncomingFragment(this);
        _position = 4; // skip the version
    }

    /**
     * _conn is cleared, so lastFragmentSent runs at most once even when finalize calls this again.
     */
    public synchronized void allDataSent() {

        // callback from Request to pass information about remaining
        // data to be sent

        if(_conn != null) {
            _conn.lastFragmentSent(_reqId);
            _conn = null;
        }
    }


    // try to defend against a failed lastFragmentSent() call
    public void finalize() {
        allDataSent();
    }



    // only the incoming variant has a queue that can hold more fragments
    public boolean moreFragments() {
        if (_inFrags != null) {
            return _inFrags.moreFragments();
        } else {
            return false;
        }
    }


    protected boolean writesFragments() {
        return true;
    }

} // class FragmentCoder
