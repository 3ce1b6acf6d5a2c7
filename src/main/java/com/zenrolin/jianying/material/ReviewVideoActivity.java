/*
 * start() puts a file path in the intent. onCreate shows the path as text, gives the VideoView a
 * MediaController for pause and seek, then sets the path and starts playback at once.
 */
package com.zenrolin.jianying.material;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrolin.jianying.R;

/**
 * Plays a video that the editor has just exported.
 */
public class ReviewVideoActivity extends AppCompatActivity {
    /**
     * The one key used by both start() and onCreate, so the code that writes the extra and the
     * code that reads it use the same name.
     */
    private static final String EXTRA_PATH = "path";

    public static void start(Activity activity, String path) {
        activity.startActivity(new Intent(activity, ReviewVideoActivity.class).putExtra(EXTRA_PATH, path));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_video);
        String path = getIntent().getStringExtra(EXTRA_PATH);
        ((TextView) findViewById(R.id.tvPath)).setText(path);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        VideoView videoView = findViewById(R.id.videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(path);
        videoView.start();
    }
}
