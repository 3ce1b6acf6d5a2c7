// Plain stand-in of the alvaza video engine (a native renderer that cannot be had): it keeps the state the kit sets and renders nothing.
package com.alvaza;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.BlendEffectObject;
import com.alvaza.models.DewatermarkObject;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.Trailer;
import com.alvaza.models.VideoConfig;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.Watermark;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.models.caption.CaptionObject;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * A virtual video: scenes, music, captions and effects put together. The stand-in keeps them,
 * reports their durations, draws a plain frame for a snapshot and exports by copying the first
 * media file.
 */
public class VirtualVideo {
    public static final int RESULT_SUCCESS = 0;
    public static final int WHAT_EXPORT_CANCEL = -1;
    public static final int RESULT_FAILED = -2;

    private final List<Scene> scenes = new ArrayList<>();
    private final List<Music> musics = new ArrayList<>();
    private final List<Object> overlays = new ArrayList<>();
    private final List<DewatermarkObject> dewatermarks = new ArrayList<>();
    private VisualFilterConfig filter;
    private Trailer trailer;
    private Watermark watermark;
    private volatile boolean cancelled;

    public VirtualVideo() {
    }

    public static Scene createScene() {
        return new Scene();
    }

    public static Music createMusic(String path) {
        return new Music(path);
    }

    public void addScene(Scene scene) {
        if (scene != null) scenes.add(scene);
    }

    public void updateScene(Scene scene) {
        updateScene(scene, false);
    }

    public void updateScene(Scene scene, boolean refresh) {
        if (scene != null && !scenes.contains(scene)) scenes.add(scene);
    }

    public List<Scene> getScenes() {
        return scenes;
    }

    public void addMusic(Music music) {
        if (music == null) throw new InvalidArgumentException("music is null");
        musics.add(music);
    }

    public void clearMusic() {
        musics.clear();
    }

    public void updateMusic(VirtualVideoView view) {
    }

    public void removeMVMusic(boolean remove) {
    }

    public void addCaption(CaptionObject caption) {
        overlays.add(caption);
    }

    public void addCaption(CaptionLiteObject caption) {
        overlays.add(caption);
    }

    public void addAEFragment(AEFragmentInfo info) {
        overlays.add(info);
    }

    public void addAEFragment(AEFragmentInfo info, float start) {
        overlays.add(info);
    }

    public void addBackgroundMedia(MediaObject media) {
        overlays.add(media);
    }

    /** A media laid over the video (a collage). */
    public void addMixMedia(MediaObject media) {
        overlays.add(media);
    }

    public void addMVEffect(BlendEffectObject effect) {
        overlays.add(effect);
    }

    public void addDewatermark(DewatermarkObject object) {
        dewatermarks.add(object);
    }

    public List<DewatermarkObject> getDewatermarks() {
        return dewatermarks;
    }

    public void setTrailer(Trailer trailer) {
        this.trailer = trailer;
    }

    public void setWatermark(Watermark watermark) {
        this.watermark = watermark;
    }

    public void setEnableTitlingAndSpEffectOuter(boolean enable) {
    }

    public void changeFilter(VisualFilterConfig config) {
        if (config == null) throw new InvalidArgumentException("filter is null");
        filter = config;
    }

    public void changeFilter(int id) {
        filter = new VisualFilterConfig(id);
    }

    public VisualFilterConfig getFilter() {
        return filter;
    }

    public float getDuration() {
        float d = 0;
        for (Scene s : scenes) d += s.getDuration();
        // music alone (no scenes) plays for its own length
        if (scenes.isEmpty()) for (Music m : musics) d = Math.max(d, m.getDuration());
        return d;
    }

    public void reset() {
        scenes.clear();
        musics.clear();
        overlays.clear();
        dewatermarks.clear();
        filter = null;
        trailer = null;
        watermark = null;
    }

    public void release() {
        reset();
    }

    /** Hands the content to a player. */
    public void build(VirtualVideoView view) {
        if (view == null) throw new InvalidStateException("no player");
        view.setVirtualVideo(this);
    }

    /** Draws a plain frame (the renderer is not here) if the time lies in the video. */
    public boolean getSnapshot(Context context, float timeSec, Bitmap out, boolean multi) {
        if (out == null || out.isRecycled() || scenes.isEmpty() || timeSec < 0 || timeSec > getDuration()) {
            return false;
        }
        new Canvas(out).drawColor(Color.DKGRAY);
        return true;
    }

    public boolean getSnapshot(Context context, float timeSec, Bitmap out) {
        return getSnapshot(context, timeSec, out, false);
    }

    /** Size of an output of aspect ratio asp whose longer side is at most size's longer side. */
    public static void getMediaObjectOutSize(List<Scene> list, float asp, Size size) {
        int max = Math.max(size.width, size.height);
        if (max <= 0) max = 1280;
        if (asp <= 0 && list != null && !list.isEmpty() && !list.get(0).getAllMedia().isEmpty()) {
            MediaObject m = list.get(0).getAllMedia().get(0);
            if (m.getHeight() > 0) asp = m.getWidth() / (float) m.getHeight();
        }
        if (asp <= 0) asp = 1f;
        if (asp >= 1) size.set(max, Math.round(max / asp));
        else size.set(Math.round(max * asp), max);
    }

    public void getMediaObjectOutSize(float asp, Size size) {
        getMediaObjectOutSize(scenes, asp, size);
    }

    public void asyncGetPreviewSize(VirtualVideoView view, PreviewSizeCallBack callBack) {
        if (callBack == null) throw new InvalidArgumentException("no callback");
        Size size = new Size(view == null ? 0 : view.getPreviewMaxWH(), 0);
        getMediaObjectOutSize(view == null ? 0 : view.getPreviewAspectRatio(), size);
        new Handler(Looper.getMainLooper()).post(() -> callBack.onPreivewSize(size));
    }

    /** Writes the output from the input (a copy of the first media), reporting progress; fails while the engine is unstarted. */
    public boolean export(Context context, String outPath, VideoConfig config, ExportListener listener) {
        String src = scenes.isEmpty() || scenes.get(0).getAllMedia().isEmpty() ? null
                : scenes.get(0).getAllMedia().get(0).getMediaPath();
        // An AE template's video: the first media laid into its layers.
        for (int i = 0; src == null && i < overlays.size(); i++) {
            if (!(overlays.get(i) instanceof AEFragmentInfo)) continue;
            for (AEFragmentInfo.LayerInfo layer : ((AEFragmentInfo) overlays.get(i)).getLayers()) {
                if (layer.getMediaObject() != null) {
                    src = layer.getMediaObject().getMediaPath();
                    break;
                }
            }
        }
        cancelled = false;
        return copyExport(src, outPath, listener, () -> cancelled);
    }

    public void cancelExport() {
        cancelled = true;
    }

    public interface Cancel {
        boolean isCancelled();
    }

    public static boolean copyExport(String src, String outPath, ExportListener listener, Cancel cancel) {
        Handler main = new Handler(Looper.getMainLooper());
        if (listener != null) main.post(listener::onExportStart);
        int result = RESULT_SUCCESS;
        // An unstarted engine (no licence) exports nothing, as the real one fails.
        if (!AlvaZa.isInitialized() || src == null || outPath == null || !new File(src).isFile()) {
            result = RESULT_FAILED;
        } else {
            File srcFile = new File(src);
            long total = Math.max(1, srcFile.length()), done = 0;
            try (InputStream in = new FileInputStream(srcFile); OutputStream out = new FileOutputStream(outPath)) {
                byte[] buf = new byte[64 * 1024];
                int n;
                while ((n = in.read(buf)) > 0) {
                    if (cancel.isCancelled()) {
                        result = WHAT_EXPORT_CANCEL;
                        break;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    final int p = (int) (done * 100 / total);
                    if (listener != null) main.post(() -> listener.onExporting(p, 100));
                }
            } catch (IOException e) {
                result = RESULT_FAILED;
            }
            if (result != RESULT_SUCCESS) new File(outPath).delete();
        }
        final int r = result;
        if (listener != null) main.post(() -> listener.onExportEnd(r, 0, outPath));
        return r == RESULT_SUCCESS;
    }

    /**
     * Reads a media file's duration (seconds) and video size into config: MP4/MOV from its
     * 'mvhd' and 'tkhd' boxes, other files through MediaMetadataRetriever. 0 when unknown.
     */
    /** The duration in milliseconds, 0 when unknown; config gets the video size only when withSize. */
    public static int getMediaInfo(String path, VideoConfig config, boolean withSize) {
        return Math.round(getMediaInfo(path, withSize ? config : null) * 1000);
    }

    public static float getMediaInfo(String path, VideoConfig config) {
        if (path == null || !new File(path).isFile()) return 0;
        try (RandomAccessFile f = new RandomAccessFile(path, "r")) {
            float d = readBoxes(f, 0, f.length(), config);
            if (d > 0) return d;
        } catch (IOException ignored) {
        }
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(path);
            String ms = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String w = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String h = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (config != null && w != null && h != null) config.setVideoSize(Integer.parseInt(w), Integer.parseInt(h));
            return ms == null ? 0 : Long.parseLong(ms) / 1000f;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                r.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static float readBoxes(RandomAccessFile f, long from, long to, VideoConfig config) throws IOException {
        float duration = 0;
        long pos = from;
        while (pos + 8 <= to) {
            f.seek(pos);
            long size = f.readInt() & 0xffffffffL;
            int type = f.readInt();
            int header = 8;
            if (size == 1) {
                size = f.readLong();
                header = 16;
            } else if (size == 0) {
                size = to - pos;
            }
            if (size < header) break;
            String name = new String(new byte[]{(byte) (type >> 24), (byte) (type >> 16), (byte) (type >> 8), (byte) type}, "ISO-8859-1");
            long body = pos + header;
            if (name.equals("moov") || name.equals("trak")) {
                float d = readBoxes(f, body, pos + size, config);
                if (d > 0) duration = d;
            } else if (name.equals("mvhd")) {
                int version = f.readUnsignedByte();
                f.skipBytes(3);
                long scale, dur;
                if (version == 1) {
                    f.skipBytes(16);
                    scale = f.readInt() & 0xffffffffL;
                    dur = f.readLong();
                } else {
                    f.skipBytes(8);
                    scale = f.readInt() & 0xffffffffL;
                    dur = f.readInt() & 0xffffffffL;
                }
                if (scale > 0) duration = dur / (float) scale;
            } else if (name.equals("tkhd") && config != null && !config.hasVideo()) {
                int version = f.readUnsignedByte();
                f.skipBytes(3 + (version == 1 ? 32 : 20) + 52);
                int w = f.readInt() >>> 16, h = f.readInt() >>> 16;
                if (w > 0 && h > 0) config.setVideoSize(w, h);
            }
            pos += size;
        }
        return duration;
    }

    public interface PreviewSizeCallBack {
        void onPreivewSize(Size size);
    }

    public static class Size {
        public int width;
        public int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public void set(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
