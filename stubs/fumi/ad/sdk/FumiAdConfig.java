/*
 * Stand-in for the fumi ad SDK's display settings (an ad service, not rebuilt): the skip button's
 * and the close button's sizes in dp.
 */
package fumi.ad.sdk;

public class FumiAdConfig {
    public int getJumpWidth() {
        return 64;
    }

    public int getJumpHeight() {
        return 28;
    }

    public int getCloseSize() {
        return 28;
    }
}
