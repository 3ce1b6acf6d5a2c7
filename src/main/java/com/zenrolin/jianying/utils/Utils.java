package com.zenrolin.jianying.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.zenrolin.jianying.bean.AudioBean;
import com.zenrolin.mycommon.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class Utils {
    /** Pixels to density-independent pixels. */
    public static float px2dp(Context context, int px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    /** The device's audio files (MediaStore), newest first: name, date added, duration (ms), path. */
    public static List<AudioBean> getAudioList(Context context) {
        List<AudioBean> list = new ArrayList<>();
        String[] columns = {MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DATE_ADDED,
                MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA};
        try (Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Audio.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                if (c.getString(3) != null) {
                    list.add(new AudioBean(String.valueOf(c.getString(0)), TimeUtils.getTime(c.getLong(1) * 1000),
                            String.valueOf(c.getLong(2)), c.getString(3)));
                }
            }
        }
        return list;
    }
}
