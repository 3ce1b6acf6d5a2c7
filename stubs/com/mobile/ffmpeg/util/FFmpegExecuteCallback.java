package com.mobile.ffmpeg.util;

/**
 * Stand-in for mobile-ffmpeg's callback (outside code, not served): what FFmpegAsyncUtils reports,
 * on the main thread.
 */
public interface FFmpegExecuteCallback {
    void onFFmpegStart();

    /** 0 to 100, from the time ffmpeg has reached over the input's duration. */
    void onFFmpegProgress(int progress);

    void onFFmpegSucceed(String executeOutput);

    void onFFmpegFailed(String executeOutput);

    void onFFmpegCancel();
}
