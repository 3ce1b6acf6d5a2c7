// Plain stand-in of the alvaza video engine (a native renderer that cannot be had): it keeps the state the kit sets and renders nothing.
package com.alvaza.utils;

import android.graphics.BitmapFactory;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.AEFragmentInfo;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Loads an AE template folder. The stand-in reads the size and duration from the folder's
 * data.json ("w", "h", "fr", "op", "ip", "layers": the Lottie fields); it animates nothing.
 */
public final class AEFragmentUtils {
    public interface AEFragmentListener {
        void onLoadComplete(AEFragmentInfo info);

        void onLoadFailed(int code, String info);
    }

    private AEFragmentUtils() {
    }

    public static void load(String dataPath, AEFragmentListener listener) {
        if (dataPath == null || !new File(dataPath).exists()) {
            throw new InvalidArgumentException("no AE data: " + dataPath);
        }
        File dir = new File(dataPath);
        File json = dir.isDirectory() ? new File(dir, "data.json") : dir;
        try {
            JSONObject o = new JSONObject(new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8));
            float fr = (float) o.optDouble("fr", 30);
            float duration = (float) ((o.optDouble("op", 0) - o.optDouble("ip", 0)) / (fr <= 0 ? 30 : fr));
            AEFragmentInfo info = new AEFragmentInfo(o.optInt("w"), o.optInt("h"), duration);
            // The layers ("nm", "ip", "op"): those named Replaceable... take the user's media.
            org.json.JSONArray layers = o.optJSONArray("layers");
            for (int i = 0; layers != null && i < layers.length(); i++) {
                JSONObject l = layers.getJSONObject(i);
                String name = l.optString("nm");
                info.getLayers().add(new AEFragmentInfo.LayerInfo(name, name.startsWith("Replaceable")
                        ? AEFragmentInfo.LayerType.EDIT : AEFragmentInfo.LayerType.NORMAL,
                        (float) (l.optDouble("ip", 0) / fr), (float) (l.optDouble("op", 0) / fr)));
            }
            listener.onLoadComplete(info);
        } catch (Exception e) {
            listener.onLoadFailed(-1, e.getMessage());
        }
    }
}
