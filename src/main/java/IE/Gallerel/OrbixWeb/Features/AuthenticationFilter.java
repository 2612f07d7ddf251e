package IE.Gallerel.OrbixWeb.Features;

/**
 * A filter that the ORB asks about each incoming request; creating one installs it as the ORB's
 * authentication filter.
 */
public class AuthenticationFilter extends Filter {

    protected AuthenticationFilter() {
        super(false);
        _orb.auth_filter(this);
    }
}
