// Plain stand-in of the alvaza video engine's recorder (camera and encoder, a device that cannot be had): it keeps what the kit sets, reports through its callbacks and writes each segment from a plain frame source.
package com.alvaza.recorder.api;

public interface IRecorderCallBackShot {
    void onPermissionFailed(int what, String msg);

    void onRecordFailed(int what, String msg);

    void onRecordEnd(int what, String msg);

    void onRecordBegin(int what, String msg);

    void onScreenShot(int what, String path);

    void onGetRecordStatus(int currentMs, int status, int length);

    void onPrepared(int status, String msg);

    void onCamera(int what, String msg);
}
