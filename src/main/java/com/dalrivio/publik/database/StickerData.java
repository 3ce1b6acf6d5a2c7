/*
 * Holds the one store for kind "sticker"; the private constructor makes getInstance the only way
 * to reach it.
 */
package com.dalrivio.publik.database;

/** The stored stickers. */
public class StickerData extends StyleData {
    private static final StickerData INSTANCE = new StickerData();

    private StickerData() {
        super("sticker");
    }

    public static StickerData getInstance() {
        return INSTANCE;
    }
}
