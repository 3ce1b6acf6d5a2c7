package shared.media.core.config;

/** The audio an export is encoded with; 0 leaves the encoder's own value. */
public class AudioParams {
    public static int channels = 0;
    public static int sampleRate = 0;
    public static int bitRate = 0;
}
