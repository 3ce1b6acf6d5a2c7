/*
 * An immutable pair of a mask's display name and its drawable resource id, both set once in the
 * constructor.
 */
package com.dalrivio.publik.model;

/** A mask shape: its name and icon. */
public class MaskItem {
    private final String name;
    private final int drawbleId;

    public MaskItem(String name, int drawbleId) {
        this.name = name;
        this.drawbleId = drawbleId;
    }

    public String getName() {
        return name;
    }

    public int getDrawbleId() {
        return drawbleId;
    }
}
