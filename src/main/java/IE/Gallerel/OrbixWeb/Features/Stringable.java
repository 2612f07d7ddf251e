package IE.Gallerel.OrbixWeb.Features;

/**
 * An object that can describe itself in one short line for diagnostics.
 */
public interface Stringable {
    public String toShortString();
}
