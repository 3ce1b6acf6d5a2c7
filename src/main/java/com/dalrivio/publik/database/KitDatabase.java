/*
 * Holds the single SQLite database shared by every record store, with one table keyed by the pair
 * kind and key. The static initilize, get and closeAll manage the one instance per application
 * context, and the instance methods write, delete and read json strings for one kind. Stores reach
 * it through get, so their calls do nothing or fail until initilize has run.
 */
package com.dalrivio.publik.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The kit's one database: a table of records (kind, key, json), where kind names the store
 * (subtitles, stickers, filters, fonts, effects) and json holds the record.
 */
public class KitDatabase extends SQLiteOpenHelper {
    private static final String NAME = "publik_styles.db";
    private static KitDatabase sInstance;
    private static Context sAppContext;

    private KitDatabase(Context context) {
        super(context, NAME, null, 1);
    }

    /** Opens the database of this application (again, when the application changed). */
    public static synchronized void initilize(Context context) {
        // A null context is ignored and leaves any open instance as it is.
        if (context == null) return;
        Context app = context.getApplicationContext();
        // A different application context closes the old instance so a new one opens for the new
        // context.
        if (sInstance != null && sAppContext != app) closeAll();
        if (sInstance == null) {
            sInstance = new KitDatabase(app);
            sAppContext = app;
        }
    }

    /** The database, or null before any initilize. */
    public static synchronized KitDatabase get() {
        return sInstance;
    }

    /**
     * Clears the instance after closing, so get returns null until initilize runs again.
     */
    public static synchronized void closeAll() {
        if (sInstance != null) {
            sInstance.close();
            sInstance = null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite primary key allows one row per kind and key, which makes replace overwrite
        // instead of adding.
        db.execSQL("CREATE TABLE record (kind TEXT NOT NULL, key TEXT NOT NULL, json TEXT, PRIMARY KEY (kind, key))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void replace(String kind, String key, String json) {
        ContentValues v = new ContentValues();
        v.put("kind", kind);
        v.put("key", key);
        v.put("json", json);
        // On a key clash SQLite's REPLACE deletes the old row and inserts a new one, so a replaced
        // record normally gets a new rowid and moves later in all().
        getWritableDatabase().replace("record", null, v);
    }

    public void delete(String kind, String key) {
        getWritableDatabase().delete("record", "kind = ? AND key = ?", new String[]{kind, key});
    }

    public void deleteAll(String kind) {
        getWritableDatabase().delete("record", "kind = ?", new String[]{kind});
    }

    /** The record's json, null when there is none. */
    public String get(String kind, String key) {
        try (Cursor c = getReadableDatabase().query("record", new String[]{"json"}, "kind = ? AND key = ?",
                new String[]{kind, key}, null, null, null)) {
            // At most one row matches because kind and key form the primary key.
            return c.moveToNext() ? c.getString(0) : null;
        }
    }

    public List<String> all(String kind) {
        List<String> out = new ArrayList<>();
        // Sorted by rowid, which is the order records were last written.
        try (Cursor c = getReadableDatabase().query("record", new String[]{"json"}, "kind = ?", new String[]{kind},
                null, null, "rowid")) {
            while (c.moveToNext()) out.add(c.getString(0));
        }
        return out;
    }
}
