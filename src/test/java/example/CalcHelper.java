package example;

import org.omg.CORBA.portable.ObjectImpl;

public class CalcHelper
{
    public static String id()
    {
        return "IDL:example/Calc:1.0";
    }

    public static Calc narrow(org.omg.CORBA.Object obj) throws org.omg.CORBA.BAD_PARAM
    {
        if (obj == null) return null;
        if (obj instanceof Calc) return (Calc) obj;
        if (obj._is_a(id()))
        {
            _CalcStub stub = new _CalcStub();
            stub._set_delegate(((ObjectImpl) obj)._get_delegate());
            return stub;
        }
        else
            throw new org.omg.CORBA.BAD_PARAM();
    }
}
