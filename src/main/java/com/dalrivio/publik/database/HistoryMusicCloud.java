/*
 * Remembers cloud music list addresses in private preferences as one newline-joined string, with
 * no duplicates and the most recently added last. initilize must run before add.
 */
package com.dalrivio.publik.database;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** The cloud music lists the user opened, newest last (kept in the kit's preferences). */
public class HistoryMusicCloud {
    private static HistoryMusicCloud sInstance;
    private SharedPreferences mPrefs;

    public static synchronized HistoryMusicCloud getInstance() {
        if (sInstance == null) sInstance = new HistoryMusicCloud();
        return sInstance;
    }

    public void initilize(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences("history_music_cloud", Context.MODE_PRIVATE);
    }

    public void add(String url) {
        Set<String> set = new LinkedHashSet<>(getAll());
        // Removing then re-adding moves an existing address to the end, e.g. [a, b, c] plus b
        // gives [a, c, b].
        set.remove(url);
        set.add(url);
        mPrefs.edit().putString("urls", String.join("\n", set)).apply();
    }

    public List<String> getAll() {
        List<String> list = new ArrayList<>();
        if (mPrefs == null) return list;
        // Empty pieces are dropped, so the default "" yields an empty list; before initilize the
        // list is empty too.
        for (String s : mPrefs.getString("urls", "").split("\n")) if (!s.isEmpty()) list.add(s);
        return list;
    }
}
