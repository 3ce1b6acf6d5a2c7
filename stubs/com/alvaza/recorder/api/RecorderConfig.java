// Plain stand-in of the alvaza video engine's recorder (camera and encoder, a device that cannot be had): it keeps what the kit sets, reports through its callbacks and writes each segment from a plain frame source.
package com.alvaza.recorder.api;

/** What the recorder encodes. */
public class RecorderConfig {
    int width = 720, height = 1280, frameRate = 30, bitrate = 4000000, beautifyLevel, keyFrameTime = 1;
    boolean front, beautify, frontMirror, autoFocus = true, autoFocusRecording = true;

    public RecorderConfig setVideoSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public RecorderConfig setVideoFrameRate(int frameRate) {
        this.frameRate = frameRate;
        return this;
    }

    public RecorderConfig setVideoBitrate(int bitrate) {
        this.bitrate = bitrate;
        return this;
    }

    public RecorderConfig setEnableFront(boolean front) {
        this.front = front;
        return this;
    }

    public RecorderConfig setEnableBeautify(boolean beautify) {
        this.beautify = beautify;
        return this;
    }

    public RecorderConfig setBeauitifyLevel(int level) {
        this.beautifyLevel = level;
        return this;
    }

    public RecorderConfig setEnableFrontMirror(boolean mirror) {
        this.frontMirror = mirror;
        return this;
    }

    public RecorderConfig setKeyFrameTime(int seconds) {
        this.keyFrameTime = seconds;
        return this;
    }

    public RecorderConfig setEnableAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
        return this;
    }

    public RecorderConfig setEnableAutoFocusRecording(boolean autoFocus) {
        this.autoFocusRecording = autoFocus;
        return this;
    }

    public int getVideoWidth() {
        return width;
    }

    public int getVideoHeight() {
        return height;
    }
}
