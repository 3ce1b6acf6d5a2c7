/*
 * Stand-in for the screen-capture encoder SDK's CaptureInfo (outside code): what one capture is
 * asked to make.
 */
package com.welnelin.api;

public class CaptureInfo {
    public String outputPath;
    public int width;
    public int height;
    public int bitrateMbps;
    public boolean mute;

    public CaptureInfo(String outputPath, int width, int height, int bitrateMbps, boolean mute) {
        this.outputPath = outputPath;
        this.width = width;
        this.height = height;
        this.bitrateMbps = bitrateMbps;
        this.mute = mute;
    }
}
