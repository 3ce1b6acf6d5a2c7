/*
 * Stand-in for the screen-capture encoder SDK's MusicFilterType (outside code). The ordinal is
 * what the encoder receives; only the plain sound is named by the code.
 */
package com.welnelin.api;

public enum MusicFilterType {
    MUSIC_FILTER_NORMAL;

    /** The type with this ordinal; NORMAL for an index out of range. */
    public static MusicFilterType valueOf(int ordinal) {
        MusicFilterType[] all = values();
        return ordinal >= 0 && ordinal < all.length ? all[ordinal] : MUSIC_FILTER_NORMAL;
    }
}
