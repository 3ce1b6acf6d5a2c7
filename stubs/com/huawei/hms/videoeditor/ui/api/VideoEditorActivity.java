// Plain stand-in for the Huawei video editor's screen (a host program that can't be had): it names
// the draft being edited and exports it. Nothing is edited or rendered.
package com.huawei.hms.videoeditor.ui.api;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class VideoEditorActivity extends Activity {
    static final String EXTRA_DRAFT_ID = "draftId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String draftId = getIntent().getStringExtra(EXTRA_DRAFT_ID);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("草稿 " + draftId);
        Button export = new Button(this);
        export.setText("导出");
        export.setOnClickListener(v -> {
            MediaApplication.getInstance().export(draftId);
            finish();
        });
        root.addView(title);
        root.addView(export);
        setContentView(root);
    }
}
