/*
 * Starts WebActivity through its static start helper with a title and a link, then checks the
 * title bar text. It also checks that the WebView loaded the link's path and query under
 * HostSetting.server(), and that the local server answers that address with an HTML page. The
 * server is stopped in finally, so a failed assertion does not leave it running.
 */
package com.zenrolin.jianying.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenrolin.jianying.R;
import com.zenrolin.jianying.TestServer;
import com.zenrolin.mycommon.net.HostSetting;

import localserver.LocalServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void showsTheServedPrivacyPage() throws Exception {
        LocalServer server = TestServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // PrivacyDialog's link, as its yinsi click passes it.
            WebActivity.start(app, "隐私政策",
                    "http://api.policy.example/appsystem/app/article/u/protocolInfo?protocolId=4727d5c48acc44329b74b699e8ee45f9");
            // The start call was made with the Application as context, so the intent is queued on
            // the application, not on an activity.
            Intent intent = shadowOf(app).getNextStartedActivity();
            WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

            assertEquals("隐私政策", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
            // Robolectric's WebView only records the URL it was asked to load, so the page itself
            // is fetched separately below.
            String loaded = shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
            // The loaded URL keeps the link's path and query, but its scheme and host are replaced
            // by HostSetting.server().
            assertEquals(HostSetting.server()
                    + "/appsystem/app/article/u/protocolInfo?protocolId=4727d5c48acc44329b74b699e8ee45f9", loaded);
            // The response is closed by try-with-resources, which releases the connection whether
            // the assertions pass or fail.
            try (Response page = new OkHttpClient().newCall(new Request.Builder().url(loaded).build()).execute()) {
                assertTrue(page.header("Content-Type").startsWith("text/html"));
                assertTrue(page.body().string().contains("<h2>隐私政策</h2>"));
            }
        } finally {
            server.stop();
        }
    }
}
