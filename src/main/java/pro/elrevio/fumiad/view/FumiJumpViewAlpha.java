/*
 * Behaves like the countdown skip view above, but inflates an alternative layout through the
 * getLayout hook used during construction.
 */
package pro.elrevio.fumiad.view;

import android.content.Context;
import android.util.AttributeSet;

import pro.elrevio.fumiad.R;

public class FumiJumpViewAlpha extends FumiJumpView {
    public FumiJumpViewAlpha(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayout() {
        return R.layout.fumi_view_jump_alpha;
    }
}
