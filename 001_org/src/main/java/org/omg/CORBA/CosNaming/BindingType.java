/*
 * Defines the two binding kinds as shared constant instances with int codes 0 and 1, and maps
 * codes back to those instances through from_int.
 */
package org.omg.CORBA.CosNaming;

import org.omg.CORBA.BAD_PARAM;

public final class BindingType implements java.lang.Cloneable
{
      public static final int _nobject = 0;
      public static final BindingType nobject = new BindingType(_nobject);
      public static final int _ncontext = 1;
      public static final BindingType ncontext = new BindingType(_ncontext);
      /**
       * from_int has no case for this value, so this instance is never returned by from_int.
       */
      public static final BindingType IT_ENUM_MAX = new BindingType(java.lang.Integer.MAX_VALUE);

      public int value()
      { return ___value; }

      public static BindingType from_int(int value)
      {
        // Only the two shared constants are returned, so instances can be compared with ==. Any
        // other code, for example 2, throws BAD_PARAM.
        switch(value)
        {
          case _nobject:
            return nobject;
          case _ncontext:
            return ncontext;
        default:
          throw new BAD_PARAM("Enum out of range");
        }
      }

      private BindingType(int value)
      { ___value = value; }

      /**
       * Returns the shared constant for this code rather than a new object.
       */
      public Object clone()
      { return BindingType.from_int(___value); }

      private int ___value;
}
