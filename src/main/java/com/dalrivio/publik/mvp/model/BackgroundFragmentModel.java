/*
 * Builds the style list for a background picker: two fixed drawable entries, then one entry for
 * each file under assets/background. Each file is copied once into a folder on disk and listed by
 * its absolute path. Copies already on disk are reused, so later calls only list them. Without a
 * context, only the two fixed entries are returned.
 */
package com.dalrivio.publik.mvp.model;

import android.content.Context;
import android.content.res.AssetManager;

import com.alvaza.AlvaZa;
import com.dalrivio.publik.R;
import com.dalrivio.publik.model.IStyle;
import com.dalrivio.publik.utils.PathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The canvas panel's style pictures: slot 0 none, slot 1 the album, then the pictures shipped in
 * assets/background (copied to the kit's asset folder, where the engine can open them).
 */
public class BackgroundFragmentModel {
    private static final String DIR = "background";

    public ArrayList<IStyle> getImageList() {
        ArrayList<IStyle> list = new ArrayList<>();
        list.add(new IStyle(R.drawable.editor_bg_none, "none"));
        list.add(new IStyle(R.drawable.editor_bg_album, "album"));
        Context context = AlvaZa.getContext();
        if (context == null) return list;
        AssetManager assets = context.getAssets();
        try {
            String[] names = assets.list(DIR);
            File dir = new File(PathUtils.getAssetPath(), DIR);
            dir.mkdirs();
            for (String name : names == null ? new String[0] : names) {
                File file = new File(dir, name);
                if (!file.exists()) {
                    // Writing to a .tmp name and renaming only after the streams close means an
                    // interrupted copy never leaves a file that the exists() check above would
                    // later accept.
                    File tmp = new File(dir, name + ".tmp");
                    try (InputStream in = assets.open(DIR + "/" + name); OutputStream out = new FileOutputStream(tmp)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    }
                    if (!tmp.renameTo(file)) throw new IOException("rename failed: " + name);
                }
                list.add(new IStyle(file.getAbsolutePath(), name));
            }
        } catch (IOException e) {
            // no pictures: none and album stay
        }
        // When an IOException stops the loop, pictures added before it are still returned.
        return list;
    }
}
