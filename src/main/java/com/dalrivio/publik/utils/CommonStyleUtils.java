package com.dalrivio.publik.utils;

import com.dalrivio.publik.model.StyleInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads a downloaded caption or sticker style: its folder holds config.json, {"w", "h",
 * "duration" (ms a frame shows), "frames": [picture names]}, and the pictures.
 */
public class CommonStyleUtils {
    public enum STYPE {
        sub, special
    }

    private static int sPreviewWidth, sPreviewHeight;

    /** The preview's size, that styles are placed in. */
    public static void init(int width, int height) {
        sPreviewWidth = width;
        sPreviewHeight = height;
    }

    public static int getPreviewWidth() {
        return sPreviewWidth;
    }

    public static int getPreviewHeight() {
        return sPreviewHeight;
    }

    /** Fills the style from its config.json; false when it cannot be read. */
    public static boolean getConfig(File config, StyleInfo info) {
        try {
            JSONObject o = new JSONObject(new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8));
            info.w = o.optInt("w");
            info.h = o.optInt("h");
            info.du = o.optInt("duration");
            JSONArray frames = o.optJSONArray("frames");
            info.frameArray = new String[frames == null ? 0 : frames.length()];
            for (int i = 0; i < info.frameArray.length; i++) info.frameArray[i] = frames.getString(i);
            return true;
        } catch (IOException | JSONException e) {
            return false;
        }
    }

    /** Re-reads a downloaded style; when its files are gone it counts as not downloaded. */
    public static void checkStyle(File dir, StyleInfo info) {
        File config = new File(dir, "config.json");
        if (!config.isFile() || !getConfig(config, info)) {
            info.isdownloaded = false;
            return;
        }
        for (String frame : info.frameArray) {
            if (!new File(dir, frame).isFile()) {
                info.isdownloaded = false;
                return;
            }
        }
    }
}
