// Plain stand-in of the alvaza video engine (a native renderer that cannot be had): it keeps the state the kit sets and renders nothing.
package com.alvaza.models;

/** Media facts that VirtualVideo.getMediaInfo reads from a file. */
public class VideoConfig {
    private int width, height;
    private boolean hasVideo;
    private int videoBitRate = 4000000, audioChannels = 2, audioSampleRate = 44100, audioBitrate = 128000;

    public VideoConfig() {
    }

    public void setVideoSize(int width, int height) {
        this.width = width;
        this.height = height;
        this.hasVideo = width > 0 && height > 0;
    }

    public int getVideoWidth() {
        return width;
    }

    public int getVideoHeight() {
        return height;
    }

    public boolean hasVideo() {
        return hasVideo;
    }

    public void setVideoEncodingBitRate(int bitsPerSecond) {
        videoBitRate = bitsPerSecond;
    }

    public int getVideoEncodingBitRate() {
        return videoBitRate;
    }

    public int getAudioNumChannels() {
        return audioChannels;
    }

    public int getAudioSampleRate() {
        return audioSampleRate;
    }

    public int getAudioBitrate() {
        return audioBitrate;
    }

    public void setAudioEncodingParameters(int channels, int sampleRate, int bitrate) {
        audioChannels = channels;
        audioSampleRate = sampleRate;
        audioBitrate = bitrate;
    }
}
