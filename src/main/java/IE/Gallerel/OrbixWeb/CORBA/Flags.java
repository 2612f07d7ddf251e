package IE.Gallerel.OrbixWeb.CORBA;

/**
 * These are stateless helpers on int bitmasks. Nothing is stored between calls.
 */
public class Flags {

    /*********************************************************************
    * set function
    * @param flags All current flag values.
    * @param mask Mask of switches to set.
    * @return All flag values, after setting give switches.
    ********************************************************************/
    public static final int setf(int     flags,
                                 int     mask)
     {
             // For example, setf(0x5, 0x2) gives 0x7. Bits already set stay set.
             return flags|mask;
     }

    /*********************************************************************
     clear function
    param flags All current flag values.
    param mask Mask of switches to clear.
    @return All flag values, after clearing give switches.
    ********************************************************************/
    public  static final int clrf(int     flags,
                                  int     mask)
     {
             // For example, clrf(0x7, 0x2) gives 0x5. Mask bits that are not set in flags are
             // ignored.
             return flags&(~mask);
     }

    /*********************************************************************
     * Specific set function for arguments.
     * @param flags All current flag values.
     * @param mask Mask of switches to set.
     * @return All flag values, after setting give switches.
    ********************************************************************/
    public static final int setArgDef(int    flags,
                                      int    mask)
     {
             // clear the low four argument-definition bits first
             flags = clrf(flags,15);
             // Bits above the low four are kept, and mask bits there are still ORed in. For
             // example, setArgDef(0x12, 0x3) gives 0x13.
             return setf(flags,mask);
     }

    /*********************************************************************
     function testing. Checks if ANY of the bits in bitmask are set or not.
     * @param flags Flag to test.
     * @param bitmask Mask of switches to test.
     * @return True if any set, or false.
     *******************************************************************/
    public static final boolean isSet(int      flags,
                                      int      bitmask)
     {
         // A zero bitmask always gives false.
         if (( (flags) & (bitmask) ) != 0)  return true;
         else                               return false;
     }

    /*********************************************************************
     function testing. Checks if ANY of the bits in bitmask are set or not.
     * @param flags Flag to test.
     * @param bitmask Mask of switches to test.
     * @return True if any set, or false.
    ********************************************************************/
    public static final boolean isSetAny(int     flags,
                                         int     bitmask)
     {
             // This has exactly the same result as isSet.
             return isSet(flags,bitmask);
     }

    /*********************************************************************
     * Checks if ALL of the bits in bitmask are set or not.
     * @param flags Flag to test.
     * @param bitmask Mask of switches to test.
     * @return True if all set, or false.
    ********************************************************************/
    public static final boolean isSetAll(int     flags,
                                         int     bitmask)
     {
             // A zero bitmask always gives true. With flags 0x4 and mask 0x5 this gives false,
             // while isSet gives true.
             if ( (bitmask) == ( (bitmask) & (flags) ) ) return true;
             else                                        return false;
     }
}
