// Replacement for marimba.gui (a GUI toolkit that is not on Maven Central): only what the
// naming browser calls, on plain AWT.
package marimba.gui;

/** The editable drop-down list the dialogs use (see ChoiceWidget). */
public class DropDownComboBoxWidget extends ChoiceWidget {
}
