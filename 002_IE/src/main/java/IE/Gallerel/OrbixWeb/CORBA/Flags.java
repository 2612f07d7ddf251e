/*
 * Static helpers for int bit flags: clear, test or set the bits of a mask. setArgDef first clears
 * the low four bits (mask 15) and then sets the given ones.
 */
package IE.Gallerel.OrbixWeb.CORBA;

public class Flags {

    public static final int clrf(int flags, int mask) {
        int result = 0;
        result = flags;
        result &= ~mask;
        return result;
    }

    public static final boolean isSet(int flags, int mask) {
        boolean set = false;
        set = 0 != (flags & mask);
        return set;
    }

    public static final boolean isSetAll(int flags, int mask) {
        boolean set = false;
        // True only when every bit of mask is set in flags, so a zero mask always gives true.
        set = mask == (mask & flags);
        return set;
    }

    public static final int setArgDef(int flags, int mask) {
        return setf(clrf(flags, 15), mask);
    }

    public static final int setf(int flags, int mask) {
        int result = 0;
        result = flags;
        result |= mask;
        return result;
    }

}
