package IE.Gallerel.OrbixWeb.LoadBalancing;

/**
 * A group member: an object reference and its id.
 */
public final class member {
    public member() {
    }

    public member(org.omg.CORBA.Object obj, String id) {
        this.obj = obj;
        this.id = id;
    }

    public org.omg.CORBA.Object obj;
    public String id;
}
