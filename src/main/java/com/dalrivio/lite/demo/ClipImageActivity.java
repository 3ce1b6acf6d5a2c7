/*
 * Crops an image file to a requested aspect ratio and shows the result with an OK button above it;
 * OK writes the crop as a JPEG and returns. A caller builds a ClipOptions through prepare() and
 * its chained setters, then calls startForResult. The options travel as intent extras, and
 * onCreate reads them back with createFromBundle. The crop is the largest rectangle of that ratio,
 * centred, and is computed in integer math. If the input cannot be decoded, the activity finishes
 * at once without setting a result.
 */
package com.dalrivio.lite.demo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops a picture to the asked aspect (centred, the largest such rectangle) and writes it as a
 * JPEG to the output path; confirm returns RESULT_OK with the options.
 */
public class ClipImageActivity extends Activity {
    private ClipOptions mOptions;
    private Bitmap mClipped;

    /**
     * Returns options with a 1:1 aspect and no paths; the caller must set both paths before
     * starting the activity.
     */
    public static ClipOptions prepare() {
        return new ClipOptions();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras that are absent fall back to a 1:1 aspect and null paths.
        mOptions = ClipOptions.createFromBundle(getIntent());
        Bitmap source = BitmapFactory.decodeFile(mOptions.inputPath);
        if (source == null) {
            finish();
            return;
        }
        int w = source.getWidth(), h = source.getHeight();
        // Integer math for the crop. For a 1000x800 source at 16:9, cw = min(1000, 800*16/9 =
        // 1422) = 1000 and ch = min(800, 1000*9/16 = 562) = 562. The offsets come out as x = 0 and
        // y = (800-562)/2 = 119. At 1:1 the same source gives 800x800 at x = 100.
        int cw = Math.min(w, h * mOptions.aspectX / mOptions.aspectY);
        int ch = Math.min(h, cw * mOptions.aspectY / mOptions.aspectX);
        mClipped = Bitmap.createBitmap(source, (w - cw) / 2, (h - ch) / 2, cw, ch);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        image.setImageBitmap(mClipped);
        Button sure = new Button(this);
        sure.setText(android.R.string.ok);
        sure.setOnClickListener(v -> onSure());
        // The button is added before the image, so in the vertical layout it sits above the
        // picture.
        root.addView(sure);
        root.addView(image);
        setContentView(root);
    }

    /**
     * Writes the crop to outputPath at JPEG quality 90 and returns the options as extras under the
     * same keys, so the caller can read outputPath back. A failure to open or write the file gives
     * RESULT_CANCELED. The activity finishes in either case.
     */
    private void onSure() {
        try (FileOutputStream out = new FileOutputStream(mOptions.outputPath)) {
            mClipped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            setResult(RESULT_OK, new Intent().putExtras(mOptions.toBundle()));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * Builder for the crop request. The keys written by toBundle and read by createFromBundle must
     * stay identical, or values silently fall back to their defaults.
     */
    public static class ClipOptions {
        private int aspectX = 1, aspectY = 1;
        private String inputPath, outputPath;

        public ClipOptions aspectX(int x) {
            aspectX = x;
            return this;
        }

        public ClipOptions aspectY(int y) {
            aspectY = y;
            return this;
        }

        public ClipOptions inputPath(String path) {
            inputPath = path;
            return this;
        }

        public ClipOptions outputPath(String path) {
            outputPath = path;
            return this;
        }

        public String getOutputPath() {
            return outputPath;
        }

        public void startForResult(Activity activity, int requestCode) {
            activity.startActivityForResult(new Intent(activity, ClipImageActivity.class).putExtras(toBundle()), requestCode);
        }

        private Bundle toBundle() {
            Bundle b = new Bundle();
            b.putInt("aspectX", aspectX);
            b.putInt("aspectY", aspectY);
            b.putString("inputPath", inputPath);
            b.putString("outputPath", outputPath);
            return b;
        }

        /**
         * Takes an Intent, despite its name, and reads its extras. A missing aspect gives 1, and a
         * missing path gives null.
         */
        public static ClipOptions createFromBundle(Intent intent) {
            ClipOptions o = new ClipOptions();
            o.aspectX = intent.getIntExtra("aspectX", 1);
            o.aspectY = intent.getIntExtra("aspectY", 1);
            o.inputPath = intent.getStringExtra("inputPath");
            o.outputPath = intent.getStringExtra("outputPath");
            return o;
        }
    }
}
