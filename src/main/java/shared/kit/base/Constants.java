package shared.kit.base;

/** Keys of the older build's stored settings. */
public class Constants {
    /** true once the user has agreed to the privacy terms. */
    public static final String KEY_PRIVACY_POPUP = "key_privacy_popup";
}
