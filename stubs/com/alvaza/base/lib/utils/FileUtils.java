// Stand-in of the alvaza engine's base library (shipped inside the engine, not to be had): small working helpers written from the kit's calls.
package com.alvaza.base.lib.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class FileUtils {
    private FileUtils() {
    }

    public static boolean isExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean isExist(File file) {
        return file != null && file.exists();
    }

    /**
     * Unpacks zip into outDir. Returns the folder holding the content: the single top folder of
     * the archive when it has one, else outDir.
     */
    public static String unzip(String zip, String outDir) throws IOException {
        File dir = new File(outDir);
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + outDir);
        String canonical = dir.getCanonicalPath() + File.separator;
        String top = null;
        boolean single = true;
        try (ZipFile zf = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> en = zf.entries();
            while (en.hasMoreElements()) {
                ZipEntry e = en.nextElement();
                if (e.getName().startsWith("__MACOSX")) continue;
                File out = new File(dir, e.getName());
                if (!out.getCanonicalPath().startsWith(canonical)) throw new IOException("bad entry " + e.getName());
                String first = e.getName().split("/")[0];
                if (!e.getName().contains("/")) single = false;
                else if (top == null) top = first;
                else if (!top.equals(first)) single = false;
                if (e.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (InputStream in = zf.getInputStream(e); OutputStream os = new FileOutputStream(out)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
                }
            }
        }
        return single && top != null ? new File(dir, top).getAbsolutePath() : dir.getAbsolutePath();
    }

    public static void deleteAll(String path) {
        deleteAll(new File(path));
    }

    public static void deleteAll(File f) {
        if (f == null || !f.exists()) return;
        File[] children = f.listFiles();
        if (children != null) for (File c : children) deleteAll(c);
        f.delete();
    }
}
