/*
 * An Intent that carries a frame to draw and a time, and returns the draw result to the sender;
 * actionOf builds the action from the media id, the same string ExtMediaObject registers for.
 */
package com.alvaza.models.internal;

import android.content.Intent;

import com.alvaza.internal.editor.modal.Media;
import com.alvaza.models.ExtraDrawFrame;

public class ExtraDrawIntent extends Intent {
    public ExtraDrawFrame frame;
    public long time;
    public long drawResult;

    public static String actionOf(Media media) {
        return "extra_draw_" + media.getId();
    }

    public ExtraDrawIntent bind(Media media, ExtraDrawFrame frame) {
        setAction(actionOf(media));
        this.frame = frame;
        return this;
    }

    public ExtraDrawFrame getFrame() {
        return frame;
    }
}
