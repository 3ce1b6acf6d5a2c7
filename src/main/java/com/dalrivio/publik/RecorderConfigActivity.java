/*
 * Shows four check boxes for the camera's settings, each bound to one flag of the shared
 * CameraConfiguration. Each box starts from the flag's current value, and a change writes the new
 * value straight into that same config object, with no separate save step on this screen.
 */
package com.dalrivio.publik;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.manager.CameraConfiguration;

/** The camera's settings: save to the gallery, beauty, front mirror, play music while recording. */
public class RecorderConfigActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One config object is captured by every setter, so all four boxes edit it in place.
        final CameraConfiguration config = BaseSdkEntry.getSdkService().getCameraConfig();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(box(R.string.vepub_config_save_album, config.isSaveToAlbum, v -> config.isSaveToAlbum = v));
        root.addView(box(R.string.vepub_config_beauty, config.enableBeauty, v -> config.enableBeauty = v));
        root.addView(box(R.string.vepub_config_mirror, config.enableFrontMirror, v -> config.enableFrontMirror = v));
        root.addView(box(R.string.vepub_config_music, config.enablePlayMusic, v -> config.enablePlayMusic = v));
        setContentView(root);
    }

    /**
     * Builds one check box starting at checked; setter is called with the new state on every
     * change.
     */
    private CheckBox box(int text, boolean checked, Setter setter) {
        CheckBox box = new CheckBox(this);
        box.setText(text);
        box.setChecked(checked);
        box.setOnCheckedChangeListener((b, isChecked) -> setter.set(isChecked));
        return box;
    }

    /**
     * Lets each row pass a lambda that writes its own config flag.
     */
    private interface Setter {
        void set(boolean value);
    }
}
