// Plain stand-in for the payment service (outside): a purchase is never paid here, so every
// purchase answers unpaid.
package billing;

import android.app.Activity;

public final class Billing {

    public interface Callback {
        void onResult(boolean paid);
    }

    private Billing() {
    }

    public static void pay(Activity activity, String planId, String price, Callback callback) {
        callback.onResult(false);
    }
}
