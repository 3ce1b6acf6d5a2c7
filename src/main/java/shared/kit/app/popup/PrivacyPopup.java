package shared.kit.app.popup;

import android.content.Context;

import com.zenrolin.jianying.weight.PrivacyDialog;

/**
 * The older build's name for the privacy popup: the app's PrivacyDialog (the agreement and policy
 * links, agree and decline), with its listener under the older build's name.
 */
public class PrivacyPopup extends PrivacyDialog {

    public PrivacyPopup(Context context) {
        super(context);
    }

    public void setDismissPop(final DismissListener listener) {
        super.setDismissPop(new OnDismissPop() {
            @Override
            public void dismiss() {
                listener.dismiss();
            }

            @Override
            public void cancel() {
                listener.cancel();
            }
        });
    }

    public interface DismissListener {
        void cancel();

        void dismiss();
    }
}
