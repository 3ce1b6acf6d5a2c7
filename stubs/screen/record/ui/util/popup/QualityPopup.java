/*
 * Stand-in for the recorder UI SDK's quality popup (outside code, called members only): one of
 * the three sizes into RecordConfig.
 */
package screen.record.ui.util.popup;

import android.app.Activity;

import com.sr.uisdk.R;

import screen.record.ui.util.RecordConfig;

public class QualityPopup extends OptionPopup {
    public QualityPopup(Activity activity, OnChangedListener listener) {
        super(activity, new int[]{R.string.select_sr_size_h, R.string.select_sr_size_x,
                R.string.select_sr_size_xx}, RecordConfig.getQuality(), listener);
    }

    @Override
    void choose(int index) {
        RecordConfig.setQuality(index);
    }
}
