package com.dalrivio.pro.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alvaza.exception.InvalidArgumentException;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.pro.VideoEditActivity;

import java.io.File;
import java.util.ArrayList;

/** The pro kit's entry points. */
public class SdkEntry extends BaseSdkEntry {

    /**
     * Opens the editor on the media files; the export comes back to the caller under requestCode
     * as "edit_result". Throws when there is no media or a file is missing.
     */
    public static void editMedia(Context context, ArrayList<String> mediaPaths, int requestCode) throws InvalidArgumentException {
        if (mediaPaths == null || mediaPaths.isEmpty()) {
            throw new InvalidArgumentException("no media to edit");
        }
        for (String path : mediaPaths) {
            if (path == null || !new File(path).isFile()) {
                throw new InvalidArgumentException("media not found: " + path);
            }
        }
        Intent intent = new Intent(context, VideoEditActivity.class);
        intent.putStringArrayListExtra(VideoEditActivity.EXTRA_MEDIA, mediaPaths);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
