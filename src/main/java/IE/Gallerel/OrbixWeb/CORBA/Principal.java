package IE.Gallerel.OrbixWeb.CORBA;

/**
 * The CORBA Principal class.
 */
public class Principal extends org.omg.CORBA.Principal
{
    /**
     * Create a Principal.
     */
    public Principal()
    {
    }

    /**
     * Create a Principal, such as a userid.
     */
    public Principal(byte[] name,boolean doCopy)
    {
        if (doCopy == true || (name.length > 0 && name[name.length - 1] == (byte) 0)) // strip trailing NULs
        {
            int  len = name.length ;
            while (len > 0 && name[len - 1] == (byte) 0)
                len-- ;
            _name = new byte[len] ;
            System.arraycopy(name,0,_name,0,len) ;
        }
        else
            _name = name ;
    }

    /**
     * Create a Principal, such as a userid.
     */
    public Principal(String name)
    {
        _name = new byte[name.length()] ;
        name.getBytes(0,name.length(),_name,0) ;
    }

    /**
     * Returns (a copy of) the Principal.
     * @return Returns a copy of the principal
     */
    public byte[] name()
    {
        if (_name == null)
            return null ;
        byte[] ret = new byte[_name.length] ;
        System.arraycopy (_name, 0, ret, 0, _name.length) ;
        return ret ;
    }


    /**
     * Sets a Principal.
     * @param name The value to set
     */
    public void name(byte[] name)
    {
        _name = new byte[name.length] ;
        System.arraycopy (name, 0, _name, 0, name.length) ; // copy bytes
    }


    /**
      * The Principal name, not copied.
      *
      * @return Return the principal name
      */
    public byte[] access_name()
    {
        return _name ;
    }

    public String toString()
    {
        return new String(_name, 0) ;
    }

    private byte[] _name ;
}
