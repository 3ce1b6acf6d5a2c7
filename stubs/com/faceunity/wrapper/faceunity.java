// Plain stand-in of the FaceUnity Nama SDK (a native face renderer that cannot be had): no library
// loads and no licence pack is read, so it is never set up and every frame passes through.
package com.faceunity.wrapper;

public class faceunity {
    private static boolean sLoaded;

    public static void loadLibrary() {
        sLoaded = false;
    }

    public static void fuSetLogLevel(int level) {
    }

    /** Sets up with the v3 data and the licence pack: the stand-in has no renderer to set up. */
    public static void fuSetup(byte[] v3, byte[] authpack) {
    }

    public static void fuSetMaxFaces(int max) {
    }

    public static int fuIsLibraryInit() {
        return sLoaded ? 1 : 0;
    }

    public static int fuCreateItemFromPackage(byte[] data) {
        return 0;
    }

    public static int fuLoadTongueModel(byte[] data) {
        return 0;
    }

    public static int fuLoadAIModelFromPackage(byte[] data, int type) {
        return 0;
    }

    public static int fuIsAIModelLoaded(int type) {
        return 0;
    }

    public static void fuReleaseAIModel(int type) {
    }

    public static void fuDestroyItem(int item) {
    }

    public static void fuItemSetParam(int item, String key, double value) {
    }

    /** Draws the items over the frame: with none, the frame's texture comes back as it was. */
    public static int fuDualInputToTexture(byte[] img, int tex, int flags, int w, int h, int frameId, int[] items) {
        return tex;
    }

    public static void fuSetDefaultRotationMode(int mode) {
    }

    public static void fuHumanProcessorSetMaxHumans(int max) {
    }

    public static void fuDestroyAllItems() {
    }

    public static void fuDone() {
    }

    public static void fuOnDeviceLost() {
    }

    public static void fuOnCameraChange() {
    }
}
