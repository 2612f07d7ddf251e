/*
 * Mutable holder for one org.omg.CORBA.Context reference, with a shallow clone and an equality
 * check that delegates to the held context's equals.
 */
package IE.Gallerel.OrbixWeb.CORBA;

public class ContextHolder implements Cloneable {

    public org.omg.CORBA.Context value;

    public ContextHolder() {}


    public ContextHolder( org.omg.CORBA.Context _value ) {
        value = _value;
    }


    public Object clone() {

        Object _dest;
        try {
            _dest = super.clone();
        } catch (CloneNotSupportedException ex) {
            // 
            // Cannot occur because this class implements java.lang.Cloneable
            //
            throw new Error("CloneNotSupportedException");
        }
        return _dest;
    }


    public boolean equals(Object _obj) {

        if (_obj == null || !(_obj instanceof ContextHolder))
            return false;

        ContextHolder _src = (ContextHolder)_obj;
        // Holders are equal when both values are null or when the other holder's value equals this
        // one's, which for Context compares parents, names and ordered entries.
        if (_src.value == null ? value != null : !_src.value.equals(value)) 
            return false;
        return true;
    }
}
