/*
 * Stand-in for the screen-capture encoder SDK's AudioParams (outside code): the audio settings
 * handed to the native encoder as an int array.
 */
package com.welnelin.utils;

public class AudioParams {
    public int sampleRate = 44100;
    public int channels = 1;
    public int bitrate = 64000;

    public int[] toParams() {
        return new int[]{sampleRate, channels, bitrate};
    }
}
