/*
 * Shows one web page in a full-screen WebView with JavaScript enabled. The start helper puts the
 * address into the intent under a key, and onCreate reads it back with the same key, so the two
 * must stay identical.
 */
package pro.elrevio.fumiad.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import pro.elrevio.fumiad.R;

public class FumiWebActivity extends AppCompatActivity {

    public WebView webView;

    public static void start(Activity activity, String htmlUrl) {
        Intent i = new Intent(activity, FumiWebActivity.class);
        i.putExtra("KEY_HTML_URL", htmlUrl);
        activity.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fumi_activity_web);

        String htmlUrl = getIntent().getStringExtra("KEY_HTML_URL");

        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(htmlUrl);
    }
}
