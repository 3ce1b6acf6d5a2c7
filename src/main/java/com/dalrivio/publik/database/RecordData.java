/*
 * Stores records of one type as Gson json in KitDatabase under this store's kind, keyed by the
 * subclass's key. Every method goes through the one shared database, so it must be initialised
 * first; before that, replace does nothing and getAll returns an empty list.
 */
package com.dalrivio.publik.database;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/** A store of records of one type, keyed by a string. */
public abstract class RecordData<T> {
    /**
     * One Gson instance is shared by every store.
     */
    private static final Gson GSON = new Gson();
    private final String kind;
    private final Class<T> type;

    protected RecordData(String kind, Class<T> type) {
        this.kind = kind;
        this.type = type;
    }

    protected abstract String key(T item);

    public void initilize(Context context) {
        KitDatabase.initilize(context);
    }

    /**
     * Closes the shared database for every store, not only this one.
     */
    public void close() {
        KitDatabase.closeAll();
    }

    public void replace(T item) {
        KitDatabase db = KitDatabase.get();
        // Items that are null or have a null key are not written.
        if (db != null && item != null && key(item) != null) db.replace(kind, key(item), GSON.toJson(item));
    }

    public List<T> getAll() {
        List<T> out = new ArrayList<>();
        KitDatabase db = KitDatabase.get();
        // Each json is decoded into type, in the database's row order.
        if (db != null) for (String json : db.all(kind)) out.add(GSON.fromJson(json, type));
        return out;
    }
}
