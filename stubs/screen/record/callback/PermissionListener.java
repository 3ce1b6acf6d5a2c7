/*
 * Stand-in for the recorder UI SDK's permission callback (outside code, called members only).
 */
package screen.record.callback;

public interface PermissionListener {
    void onGranted();
}
