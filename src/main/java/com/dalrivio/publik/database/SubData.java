/*
 * Holds the single caption-style store, which keeps its records under the "sub" kind of StyleData.
 */
package com.dalrivio.publik.database;

/** The stored caption styles (subtitles). */
public class SubData extends StyleData {
    private static final SubData INSTANCE = new SubData();

    private SubData() {
        super("sub");
    }

    public static SubData getInstance() {
        return INSTANCE;
    }
}
