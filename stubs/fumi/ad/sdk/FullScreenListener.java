/*
 * Stand-in for the fumi ad SDK's full-screen ad callback (an ad service, not rebuilt).
 */
package fumi.ad.sdk;

public interface FullScreenListener {
    void onAdShow();

    void onAdClick();

    void onAdClose();
}
