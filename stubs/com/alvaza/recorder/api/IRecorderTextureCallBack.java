// Plain stand-in of the alvaza video engine's recorder (camera and encoder, a device that cannot be had): it keeps what the kit sets, reports through its callbacks and writes each segment from a plain frame source.
package com.alvaza.recorder.api;

public interface IRecorderTextureCallBack {
    /** Takes a camera texture and returns the texture to show and record. */
    int onDrawFrame(int texId, float[] matrix, int target);
}
