package com.dalrivio.publik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

/**
 * The kit's album pick: the device's pictures and/or videos from the media store, one row each;
 * a tap picks a file, and when the limit is reached (or "done" is tapped) the picked paths return
 * as "album_result".
 */
public class SelectMediaActivity extends BaseActivity {
    public static final String ALBUM_RESULT = "album_result";
    /** 0: pictures and videos, 1: videos, 2: pictures. */
    public static final String PARAM_TYPE = "param_type";
    public static final String PARAM_LIMIT = "param_limit";

    private final ArrayList<String> mPaths = new ArrayList<>();
    private final ArrayList<String> mPicked = new ArrayList<>();
    private int mLimit;

    public static void appendMedia(Context context, boolean append, int type, int limit, int requestCode) {
        start(context, type, limit, requestCode);
    }

    /** As above; the album (music album) asks for pictures and videos both when both is set. */
    public static void appendMedia(Context context, boolean append, boolean both, int type, int limit, int requestCode) {
        start(context, type, limit, requestCode);
    }

    public static void replaceMedia(Context context, int type, boolean replace, int requestCode) {
        start(context, type, 1, requestCode);
    }

    private static void start(Context context, int type, int limit, int requestCode) {
        Intent intent = new Intent(context, SelectMediaActivity.class);
        intent.putExtra(PARAM_TYPE, type);
        intent.putExtra(PARAM_LIMIT, limit);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_media);
        int type = getIntent().getIntExtra(PARAM_TYPE, 0);
        mLimit = getIntent().getIntExtra(PARAM_LIMIT, 0);
        if (type != 1) {
            query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        if (type != 2) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        }
        ListView list = $(R.id.lv_media);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mPaths));
        list.setOnItemClickListener((parent, view, position, id) -> pick(mPaths.get(position)));
        TextView empty = $(R.id.tv_empty);
        empty.setVisibility(mPaths.isEmpty() ? View.VISIBLE : View.GONE);
        $(R.id.btn_done).setOnClickListener(v -> done());
        $(R.id.btnLeft).setOnClickListener(v -> finish());
    }

    private void query(Uri uri) {
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                null, null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    mPaths.add(path);
                }
            }
        } catch (RuntimeException e) {
            // no media store (or no permission): the list stays empty
        }
    }

    /** Picks one file; the result returns at once when the limit is reached. */
    public void pick(String path) {
        mPicked.add(path);
        if (mLimit > 0 && mPicked.size() >= mLimit) {
            done();
        }
    }

    private void done() {
        if (mPicked.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(ALBUM_RESULT, mPicked));
        }
        finish();
    }
}
