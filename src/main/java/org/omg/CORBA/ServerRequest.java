/*
 * Abstract handle on one incoming dynamic request with no behaviour of its own. Subclasses supply
 * the operation name and fill an NVList with the arguments. They also accept the reply as a result
 * or an exception Any and expose the request context.
 */
package org.omg.CORBA;

public abstract class ServerRequest
{
    public abstract java.lang.String op_name();

    abstract public java.lang.String operation();

    abstract public void arguments( org.omg.CORBA.NVList a );
    
    public abstract void params( org.omg.CORBA.NVList a );

    public abstract void result( org.omg.CORBA.Any a );

    public abstract void set_result( org.omg.CORBA.Any p );

    public abstract void set_exception( org.omg.CORBA.Any p );

    abstract public void except( org.omg.CORBA.Any a );

    abstract public org.omg.CORBA.Context ctx();

}
