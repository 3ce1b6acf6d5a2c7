package com.dalrivio.publik.database;

/** The stored MV (music album) templates. */
public class MVData extends StyleData {
    private static final MVData INSTANCE = new MVData();

    private MVData() {
        super("mv");
    }

    public static MVData getInstance() {
        return INSTANCE;
    }
}
