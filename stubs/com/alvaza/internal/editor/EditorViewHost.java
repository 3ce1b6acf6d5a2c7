// Plain stand-in of the alvaza video engine (a native renderer that cannot be had): it keeps the state the kit sets and renders nothing.
package com.alvaza.internal.editor;

import com.alvaza.internal.editor.modal.Media;

public interface EditorViewHost {
    void init(boolean exit, int rContext, int rEgl);

    void setExtraDrawListener(EnhanceVideoEditor.ExtraDrawListener listener);

    void setStretch(boolean stretch);

    boolean addMedia(Media media);
}
