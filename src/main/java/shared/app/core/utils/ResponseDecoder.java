package shared.app.core.utils;

/**
 * The parse service's answers come in a scheme of its own, which is hidden on purpose: nothing is
 * decoded here. decode answers null, and a job that reads an answer through it stops there.
 */
public class ResponseDecoder {
    public static byte[] decode(String body) {
        return null;
    }
}
