/*
 * Caches thumbnails by key in a shared in-memory LRU with a limit of about 8 MB, with an optional
 * copy on disk. A memory miss in getCache falls back to the file named by the key in the disk
 * folder, which init must have set. addCache writes that file only when disk is set.
 */
package com.dalrivio.publik.utils.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.dalrivio.publik.model.ThumbInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Thumbnails by key: in memory, and on disk under the folder init gives. */
public class ThumbNailCache {
    private static ThumbNailCache sInstance;
    private final LruCache<String, ThumbInfo> memory = new LruCache<String, ThumbInfo>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, ThumbInfo value) {
            Bitmap b = value.getBmp();
            return b == null || b.isRecycled() ? 1 : b.getByteCount();
        }
    };
    private File diskDir;

    public static synchronized ThumbNailCache getInstance() {
        if (sInstance == null) sInstance = new ThumbNailCache();
        return sInstance;
    }

    public void init(String dir) {
        if (dir != null) {
            diskDir = new File(dir);
            diskDir.mkdirs();
        }
    }

    public ThumbInfo getMemoryCache(String key) {
        return memory.get(key);
    }

    public void addMemoryCache(String key, ThumbInfo info) {
        if (key != null && info != null) memory.put(key, info);
    }

    /** From memory, else from disk (then kept in memory). */
    public Bitmap getCache(String key) {
        ThumbInfo info = memory.get(key);
        if (info != null && info.getBmp() != null && !info.getBmp().isRecycled()) return info.getBmp();
        if (diskDir == null) return null;
        File f = new File(diskDir, key);
        // The key is used as the file name, so a key must be a valid name inside diskDir.
        Bitmap b = f.isFile() ? BitmapFactory.decodeFile(f.getAbsolutePath()) : null;
        if (b != null) memory.put(key, new ThumbInfo(b));
        return b;
    }

    public void addCache(String key, Bitmap bitmap, boolean disk) {
        if (bitmap == null) return;
        memory.put(key, new ThumbInfo(bitmap));
        if (disk && diskDir != null) {
            // Saved as JPEG at quality 80. A write error is ignored, and the bitmap stays in
            // memory either way.
            try (FileOutputStream out = new FileOutputStream(new File(diskDir, key))) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } catch (IOException ignored) {
            }
        }
    }

    public void recycle() {
        memory.evictAll();
    }
}
