package example;

import IE.Gallerel.OrbixWeb.CORBA.BOA;
import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb._OrbixWeb;

/**
 * Serves one Calc and prints its reference: as an IOR, then in the :\host:server:marker:... form.
 * java example.CalcServer [-OrbixWeb.IT_IIOP_LISTEN_PORT=port ...]
 */
public class CalcServer
{
    public static void main(String[] args)
    {
        ORB orb = (ORB) ORB.init(args, null);
        BOA boa = orb.BOA_init("CalcSrv");
        CalcImpl calc = new CalcImpl();
        boa.connect(calc);
        System.out.println(orb.object_to_string(calc));
        System.out.println(_OrbixWeb.Object(calc)._object_to_string(0));
        boa.impl_is_ready("CalcSrv", 60 * 60 * 1000);
    }
}
