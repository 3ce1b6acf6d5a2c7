package com.dalrivio.publik.utils;

/** The overlay (collage) media laid over the editing screen's preview; recycle drops them. */
public class CollageManager {
    private static final java.util.List<Object> sCollages = new java.util.ArrayList<>();

    public static void recycle() {
        sCollages.clear();
    }
}
