package permison.listener;

/**
 * Stand-in for the permison library's callback: told whether the asked permissions were granted.
 */
public abstract class PermissionListener {
    public abstract void havePermission();

    public abstract void requestPermissionFail();
}
