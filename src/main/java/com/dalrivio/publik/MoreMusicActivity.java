/*
 * Lists the device's music files, or with initSelect 1 its video files, and returns the tapped one
 * to the caller as an AudioMusicInfo result. The two static launchers start the screen for a
 * result, and onYunMusic also records the cloud list's address first. onCreate fills mFiles by a
 * recursive scan of the chosen folders, shows their names in a plain ListView, and a tap hands the
 * file at that row to pick.
 */
package com.dalrivio.publik;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alvaza.VirtualVideo;
import com.dalrivio.publik.database.HistoryMusicCloud;
import com.dalrivio.publik.model.AudioMusicInfo;
import com.dalrivio.publik.utils.PathUtils;
import com.dalrivio.publik.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The music picker: the music files on the device (the Music folder and the kit's music folder),
 * or with initSelect 1 the videos (whose sound is taken), by name; a tap returns it whole as an
 * AudioMusicInfo under "musicinfo.....". Opened for cloud music, the list's address is kept in
 * the cloud history.
 */
public class MoreMusicActivity extends BaseActivity {
    /**
     * The result extra under which pick puts the AudioMusicInfo.
     */
    public static final String EXTRA_MUSIC = "musicinfo.....";
    /**
     * Request code onYunMusic uses; onLocalMusic takes the caller's own code instead.
     */
    public static final int REQUEST_MUSIC = 1000;
    /** The tab the picker opens on: 0 the music, 1 the sound of the user's videos. */
    public static int initSelect = 0;
    /**
     * Audio extensions, matched case-insensitively against the lower-cased file name.
     */
    private static final String[] EXTS = {".mp3", ".m4a", ".aac", ".wav", ".ogg"};
    private static final String[] VIDEO_EXTS = {".mp4", ".3gp", ".mov"};
    /**
     * Filled once by onCreate; its order is the list's row order, so a row's position indexes the
     * picked file directly.
     */
    private final List<File> mFiles = new ArrayList<>();

    public static void onYunMusic(Activity activity, boolean hasCloud, String typeUrl, String url, String authorization) {
        Intent intent = new Intent(activity, MoreMusicActivity.class);
        if (hasCloud && !TextUtils.isEmpty(url)) {
            // The history's preferences must be set before add, which uses them directly; this
            // happens only when a cloud address is given.
            HistoryMusicCloud.getInstance().initilize(activity);
            HistoryMusicCloud.getInstance().add(url);
        }
        activity.startActivityForResult(intent, REQUEST_MUSIC);
    }

    public static void onLocalMusic(Activity activity, boolean local, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MoreMusicActivity.class), requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initSelect is read only here, so it must be set before the screen starts; nothing in
        // this class resets it.
        if (initSelect == 1) {
            scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), VIDEO_EXTS);
            scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), VIDEO_EXTS);
        } else {
            scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), EXTS);
            // The kit's music folder is scanned after the public Music folder, so its files come
            // later in the list.
            if (PathUtils.mMusic != null) scan(new File(PathUtils.mMusic), EXTS);
        }
        List<String> names = new ArrayList<>();
        for (File f : mFiles) names.add(f.getName());
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // Row position equals the index in mFiles because names was built from mFiles in the same
        // order.
        list.setOnItemClickListener((parent, view, position, id) -> pick(mFiles.get(position)));
        setContentView(list);
    }

    private void scan(File dir, String[] exts) {
        // A null folder, a missing one or an unreadable one (listFiles gives null) adds nothing.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            // Directories are entered recursively; their own names never match, since only regular
            // files are added.
            if (f.isDirectory()) scan(f, exts);
            for (String ext : exts) {
                if (f.isFile() && f.getName().toLowerCase().endsWith(ext)) {
                    mFiles.add(f);
                    // Stops at the first matching extension so a file is added at most once.
                    break;
                }
            }
        }
    }

    private void pick(File file) {
        // The media's length, converted by Utils.s2ms, is used as the duration passed twice after
        // the 0.
        int duration = Utils.s2ms(VirtualVideo.getMediaInfo(file.getPath(), null));
        // Drops only the last dot and what follows, e.g. "song.live.mp3" gives "song.live"; a name
        // with no dot stays whole.
        String name = file.getName().replaceAll("\\.[^.]*$", "");
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_MUSIC, new AudioMusicInfo(file.getPath(), name, 0, duration, duration)));
        finish();
    }
}
