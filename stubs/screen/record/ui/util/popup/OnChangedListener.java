/*
 * Stand-in for the recorder UI SDK's popup callback (outside code, called members only).
 */
package screen.record.ui.util.popup;

public interface OnChangedListener {
    void onChanged();
}
