package shared.app.core.download;

import com.zenrolin.mycommon.net.HostSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Downloads a file on its own thread, reporting the percentage; the listener is called on that thread. */
public class FileDownloader {
    private static final FileDownloader INSTANCE = new FileDownloader();
    private final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(HostSetting.interceptor()).build();

    public static FileDownloader getInstance() {
        return INSTANCE;
    }

    public void download(String url, String localPath, Listener listener) {
        new Thread(() -> {
            File target = new File(localPath);
            File parent = target.getParentFile();
            if (parent != null) parent.mkdirs();
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    listener.onFailed();
                    return;
                }
                long total = body.contentLength();
                long done = 0;
                int last = -1;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buf = new byte[64 * 1024];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        done += n;
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (percent != last) {
                            last = percent;
                            listener.onProgress(percent);
                        }
                    }
                }
                listener.onSuccess(localPath);
            } catch (IOException | IllegalArgumentException e) {
                listener.onFailed();
            }
        }, "file-download").start();
    }

    public interface Listener {
        void onFailed();

        void onSuccess(String path);

        void onProgress(int percent);
    }
}
