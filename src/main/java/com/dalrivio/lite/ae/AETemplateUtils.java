/*
 * Turns a template path into an AETemplateInfo. A zip is first unpacked into a folder beside it,
 * and a folder is used as it stands. config.json supplies the listing and timing fields.
 * AEFragmentUtils.load then fills in the animation. Its result is read back through one-slot
 * arrays the listener writes, so only a callback that has run before load returns counts. If
 * neither has run, the info comes back without a fragment.
 */
package com.dalrivio.lite.ae;

import com.alvaza.models.AEFragmentInfo;
import com.alvaza.utils.AEFragmentUtils;
import com.dalrivio.lite.ae.model.AETemplateInfo;
import com.dalrivio.lite.ae.model.PreProcessInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Reads an AE template: a zip (unpacked beside it) or a folder holding config.json (name,
 * duration in seconds, width, height, "segment" for the portrait cut-out) and the engine's
 * animation data, loaded as the template's AE fragment.
 */
public class AETemplateUtils {

    public static AETemplateInfo parseAE(String path) throws JSONException, IOException {
        File dir = new File(path);
        // Every later step reads from the folder; the zip itself is not used once unpacked.
        if (dir.isFile()) dir = unzip(dir);
        File config = new File(dir, "config.json");
        if (!config.isFile()) throw new IOException("no config.json in " + dir);
        JSONObject json = new JSONObject(new String(read(config), StandardCharsets.UTF_8));
        AETemplateInfo info = new AETemplateInfo();
        info.setDataPath(dir.getPath());
        info.setName(json.optString("name"));
        // Seconds become milliseconds, truncated by the cast: 2.5 gives 2500, and a missing key
        // gives 0.
        info.setDurationMs((int) (json.optDouble("duration", 0) * 1000));
        info.setCoverSize(json.optInt("width"), json.optInt("height"));
        info.setOpeningEnding((float) json.optDouble("opening", 0), (float) json.optDouble("ending", 0));
        // A missing fps falls back to 30, the same as AETemplateInfo's own default.
        info.setFrameRate(json.optInt("fps", 30));
        // Only a true "segment" adds a step, so templates without it keep an empty step list.
        if (json.optBoolean("segment")) info.getProcessInfoList().add(new PreProcessInfo(true));
        // One-element arrays let the anonymous listener store results, because a local it captures
        // cannot be reassigned.
        final AEFragmentInfo[] loaded = new AEFragmentInfo[1];
        final String[] failed = new String[1];
        AEFragmentUtils.load(dir.getPath(), new AEFragmentUtils.AEFragmentListener() {
            @Override
            public void onLoadComplete(AEFragmentInfo fragment) {
                loaded[0] = fragment;
            }

            @Override
            public void onLoadFailed(int code, String msg) {
                failed[0] = code + " " + msg;
            }
        });
        // A failure report wins even if a fragment was also delivered.
        if (failed[0] != null) throw new IOException("AE data failed to load in " + dir + ": " + failed[0]);
        if (loaded[0] != null) info.setAEFragmentInfo(false, loaded[0]);
        return info;
    }

    private static File unzip(File zip) throws IOException {
        // The folder takes the zip's name without its ".zip" ending, e.g. "t/a.zip" unpacks into
        // "t/a".
        File dir = new File(zip.getParent(), zip.getName().replaceAll("\\.zip$", ""));
        // The trailing separator makes the prefix test exact, so a sibling such as "t/ab" does not
        // pass as lying inside "t/a".
        String root = dir.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry e;
            byte[] buf = new byte[8192];
            while ((e = in.getNextEntry()) != null) {
                File out = new File(dir, e.getName());
                // An entry that resolves outside the folder, such as "../x", stops the whole
                // unpacking with an IOException.
                if (!out.getCanonicalPath().startsWith(root)) throw new IOException("bad entry " + e.getName());
                if (e.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent folders are created here because a file entry may arrive before, or
                // without, its own directory entry.
                out.getParentFile().mkdirs();
                try (FileOutputStream o = new FileOutputStream(out)) {
                    int n;
                    while ((n = in.read(buf)) > 0) o.write(buf, 0, n);
                }
            }
        }
        return dir;
    }

    private static byte[] read(File f) throws IOException {
        try (InputStream in = new FileInputStream(f)) {
            // The buffer is sized from the file length, and reads repeat because one read may
            // return fewer bytes than asked.
            byte[] b = new byte[(int) f.length()];
            int off = 0, n;
            while (off < b.length && (n = in.read(b, off, b.length - off)) > 0) off += n;
            return b;
        }
    }
}
