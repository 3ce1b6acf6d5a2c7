package com.zenrolin.jianying.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenrolin.jianying.bean.FolderBean;
import com.zenrolin.jianying.bean.ScriptBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's store: scripts and saved files (table script, by type) and script folders (table
 * folder), in one SQLite database. file.DataHelper works on the same tables.
 */
public class DataHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "tici.db";
    private static final String SCRIPT_COLUMNS = "id, account, folder, title, info, textCount, time, type";
    private static DataHelper instance;
    private final Context app;

    private DataHelper(Context app) {
        super(app, DB_NAME, null, 1);
        this.app = app;
    }

    /** One helper for the application (a new application, as in each test, gets its own). */
    public static synchronized DataHelper get(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.app != app) {
            if (instance != null) {
                instance.close();
            }
            instance = new DataHelper(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE script (id INTEGER PRIMARY KEY, account TEXT, folder TEXT, title TEXT, info TEXT, textCount TEXT, time TEXT, type INTEGER)");
        db.execSQL("CREATE TABLE folder (id INTEGER PRIMARY KEY, account TEXT, folder TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The scripts of one folder, newest first. An empty or null folder id is the top level, where
     * scripts saved without a folder (null or "") live.
     */
    public static List<ScriptBean> getScriptData(Context context, String folderId) {
        String where = folderId == null || folderId.isEmpty() ? "folder IS NULL OR folder = ''" : "folder = ?";
        String[] args = folderId == null || folderId.isEmpty() ? null : new String[]{folderId};
        return query(context, where, args);
    }

    /** Adds the script, or replaces the one with its id. */
    public static void putScriptData(Context context, ScriptBean bean) {
        ContentValues values = new ContentValues();
        values.put("id", bean.getId());
        values.put("account", bean.getAccount());
        values.put("folder", bean.getFolder());
        values.put("title", bean.getTitle());
        values.put("info", bean.getInfo());
        values.put("textCount", bean.getTextCount());
        values.put("time", bean.getTime());
        values.put("type", bean.getType());
        get(context).getWritableDatabase().insertWithOnConflict("script", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The script with this id, or null. */
    public static ScriptBean getScriptDataById(Context context, String id) {
        List<ScriptBean> list = query(context, "id = ?", new String[]{id});
        return list.isEmpty() ? null : list.get(0);
    }

    /** Deletes the script and returns the scripts left in its folder. */
    public static List<ScriptBean> delScriptData(Context context, long id, String folder) {
        get(context).getWritableDatabase().delete("script", "id = ?", new String[]{String.valueOf(id)});
        return getScriptData(context, folder);
    }

    /** Renames a script or saved file. */
    public static void updateTitle(Context context, long id, String title) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        get(context).getWritableDatabase().update("script", values, "id = ?", new String[]{String.valueOf(id)});
    }

    public static List<FolderBean> getFolderData(Context context) {
        List<FolderBean> list = new ArrayList<>();
        try (Cursor c = get(context).getReadableDatabase().query("folder", new String[]{"id", "account", "folder"}, null, null, null, null, "id DESC")) {
            while (c.moveToNext()) {
                list.add(new FolderBean(c.getLong(0), c.getString(1), c.getString(2)));
            }
        }
        return list;
    }

    private static List<ScriptBean> query(Context context, String where, String[] args) {
        List<ScriptBean> list = new ArrayList<>();
        try (Cursor c = get(context).getReadableDatabase().rawQuery("SELECT " + SCRIPT_COLUMNS + " FROM script WHERE " + where + " ORDER BY id DESC", args)) {
            while (c.moveToNext()) {
                list.add(new ScriptBean(c.getLong(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getString(6), c.getInt(7)));
            }
        }
        return list;
    }
}
