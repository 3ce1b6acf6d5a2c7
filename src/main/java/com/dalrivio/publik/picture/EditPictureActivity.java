/*
 * Shows a picture cropped to a requested aspect ratio and, in mode 2, takes a line of text. On
 * save it writes the result to a temporary PNG, whose path goes back to the caller through the
 * result intent. A picture that cannot be decoded closes the screen with a message. The cropped
 * bitmap is kept in mBitmap, and each save draws on a fresh copy of it.
 */
package com.dalrivio.publik.picture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvaza.base.lib.utils.BitmapUtils;
import com.dalrivio.publik.BaseActivity;
import com.dalrivio.publik.R;
import com.dalrivio.publik.utils.PathUtils;

/**
 * The picture editor: the picture is cut to the given aspect ratio (centred), and in mode 2 a
 * line of text is written across its lower part. Saving writes a PNG and returns it as
 * "picture_path". Modes: 0 edit, 1 new, 2 add text.
 */
public class EditPictureActivity extends BaseActivity {
    public static final String PICTURE_PATH = "picture_path";
    private static final String PARAM_PATH = "param_path";
    private static final String PARAM_ASP = "param_asp";
    private static final String PARAM_TITLE = "param_title";
    private static final String PARAM_MODE = "param_mode";

    private Bitmap mBitmap;

    /**
     * context must be an Activity, since it is cast to one to start this screen for a result; the
     * result comes back to that activity with requestCode.
     */
    public static void newInstance(Context context, String path, float asp, String title, int mode,
                                   boolean cover, int requestCode) {
        Intent intent = new Intent(context, EditPictureActivity.class);
        intent.putExtra(PARAM_PATH, path);
        intent.putExtra(PARAM_ASP, asp);
        intent.putExtra(PARAM_TITLE, title);
        intent.putExtra(PARAM_MODE, mode);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_picture);
        Intent intent = getIntent();
        ((TextView) $(R.id.tvTitle)).setText(intent.getStringExtra(PARAM_TITLE));
        // decodeFile gives null for a missing or undecodable file, and crop passes null through,
        // so the check below covers both cases.
        mBitmap = crop(BitmapFactory.decodeFile(intent.getStringExtra(PARAM_PATH)), intent.getFloatExtra(PARAM_ASP, 0));
        if (mBitmap == null) {
            onToast(R.string.picture_error);
            finish();
            return;
        }
        ((ImageView) $(R.id.iv_picture)).setImageBitmap(mBitmap);
        // The text field shows only in mode 2; with no mode extra, the mode is taken as 1.
        $(R.id.et_text).setVisibility(intent.getIntExtra(PARAM_MODE, 1) == 2 ? View.VISIBLE : View.GONE);
        $(R.id.btnLeft).setOnClickListener(v -> finish());
        $(R.id.btnRight).setOnClickListener(v -> save());
    }

    /** The centred part of the picture that has the aspect ratio asp (asp <= 0 keeps it whole). */
    private static Bitmap crop(Bitmap src, float asp) {
        if (src == null || asp <= 0) {
            return src;
        }
        int w = src.getWidth(), h = src.getHeight();
        // The wider side is trimmed and the cut is centred. For 4000x3000 with asp 1, the ratio
        // 1.33 > 1 gives width 3000 at x 500. With asp 1.78, height becomes 2250 at y 375.
        if (w / (float) h > asp) {
            w = Math.max(1, (int) (h * asp));
        } else {
            h = Math.max(1, (int) (w / asp));
        }
        return Bitmap.createBitmap(src, (src.getWidth() - w) / 2, (src.getHeight() - h) / 2, w, h);
    }

    private void save() {
        // Copied as a mutable ARGB_8888 bitmap because a Canvas needs a mutable one; this also
        // leaves mBitmap unchanged if the user saves again.
        Bitmap out = mBitmap.copy(Bitmap.Config.ARGB_8888, true);
        String text = ((EditText) $(R.id.et_text)).getText().toString();
        if (!TextUtils.isEmpty(text)) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            // Text height is a tenth of the picture height. With centre alignment, the baseline
            // sits at the horizontal middle and 85% down: a 1080-px-high picture gets 108-px text
            // on a baseline at y 918.
            paint.setTextSize(out.getHeight() / 10f);
            paint.setTextAlign(Paint.Align.CENTER);
            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);
            new Canvas(out).drawText(text, out.getWidth() / 2f, out.getHeight() * 0.85f, paint);
        }
        String path = PathUtils.getTempFileNameForSdcard("Temp_picture", "png");
        try {
            BitmapUtils.saveBitmapToFile(out, true, 100, path);
        } catch (java.io.IOException e) {
            onToast(R.string.picture_error);
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(PICTURE_PATH, path));
        finish();
    }
}
