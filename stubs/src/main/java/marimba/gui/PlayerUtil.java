// Replacement for marimba.gui (a GUI toolkit that is not on Maven Central): only what the
// naming browser calls, on plain AWT.
package marimba.gui;

/** Finds the widgets of a player's presentation by name. */
public class PlayerUtil {
    PlayerPanel player;

    public PlayerUtil(PlayerPanel player) {
        this.player = player;
    }

    /** Returns null for a name the presentation does not hold. */
    public Widget getWidget(String name) {
        return player.widgets.get(name);
    }
}
