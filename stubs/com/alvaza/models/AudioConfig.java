// Plain stand-in of the alvaza video engine (a native renderer that cannot be had): it keeps the state the kit sets and renders nothing.
package com.alvaza.models;

public class AudioConfig {
    private int channels = 2, sampleRate = 44100, bitrate = 128000;

    public AudioConfig() {
    }

    public void setAudioEncodingParameters(int channels, int sampleRate, int bitrate) {
        this.channels = channels;
        this.sampleRate = sampleRate;
        this.bitrate = bitrate;
    }

    public int getChannels() {
        return channels;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getBitrate() {
        return bitrate;
    }
}
