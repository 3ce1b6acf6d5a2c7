package shared.media.core;

/**
 * The beauty engine's licence pack for the camera. The pack is hidden (a licence value): none is
 * held or made here, so load gives null and the camera's beauty runs without one.
 */
public class PackLoader {
    public static byte[] load() {
        return null;
    }
}
