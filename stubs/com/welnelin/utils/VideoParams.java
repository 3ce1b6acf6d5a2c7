/*
 * Stand-in for the screen-capture encoder SDK's VideoParams (outside code): the video settings
 * handed to the native encoder as an int array.
 */
package com.welnelin.utils;

public class VideoParams {
    public int width;
    public int height;
    public int bitrate;
    public int frameRate = 30;

    public int[] toParams() {
        return new int[]{width, height, bitrate, frameRate};
    }
}
