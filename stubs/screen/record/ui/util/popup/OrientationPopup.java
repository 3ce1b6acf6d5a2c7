/*
 * Stand-in for the recorder UI SDK's orientation popup (outside code, called members only):
 * auto, landscape or portrait into RecordConfig.
 */
package screen.record.ui.util.popup;

import android.app.Activity;

import com.sr.uisdk.R;

import screen.record.ui.util.RecordConfig;

public class OrientationPopup extends OptionPopup {
    public OrientationPopup(Activity activity, OnChangedListener listener) {
        super(activity, new int[]{R.string.sr_orientation_auto, R.string.sr_orientation_landscape,
                R.string.sr_orientation_portrait}, RecordConfig.getOrientation(), listener);
    }

    @Override
    void choose(int index) {
        RecordConfig.setOrientation(index);
    }
}
