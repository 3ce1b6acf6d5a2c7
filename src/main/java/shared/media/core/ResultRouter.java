package shared.media.core;

import android.util.SparseArray;

import com.zenrolin.jianying.aesame.AESameListFragment;

/** Holds the result handlers of a screen, one per request code. */
public class ResultRouter {
    private SparseArray<AESameListFragment.ResultHandler> handlers = new SparseArray<>();

    public void setHandlers(SparseArray<AESameListFragment.ResultHandler> handlers) {
        this.handlers = handlers;
    }
}
