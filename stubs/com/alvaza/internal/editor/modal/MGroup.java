// Plain stand-in of the alvaza video engine (a native renderer that cannot be had): it keeps the state the kit sets and renders nothing.
package com.alvaza.internal.editor.modal;

import java.util.ArrayList;
import java.util.List;

public class MGroup extends VisualM {
    private final List<VisualM> children = new ArrayList<>();

    public void add(VisualM child) {
        children.add(child);
    }

    public int getCount() {
        return children.size();
    }

    public VisualM getChild(int index) {
        return children.get(index);
    }
}
