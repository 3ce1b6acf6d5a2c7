// Plain stand-in of the alvaza video engine (a native renderer that cannot be had): it keeps the state the kit sets and renders nothing.
package com.alvaza.models;

import java.util.ArrayList;
import java.util.List;

public class AnimationGroup {
    private final List<AnimationObject> list = new ArrayList<>();

    public AnimationGroup() {
    }

    public AnimationGroup(List<AnimationObject> list) {
        if (list != null) this.list.addAll(list);
    }

    public List<AnimationObject> getAnimationObjectList() {
        return list;
    }
}
