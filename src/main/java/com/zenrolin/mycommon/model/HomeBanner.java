package com.zenrolin.mycommon.model;

/**
 * A banner of the older tools page; its type picks the row's layout.
 */
public class HomeBanner {
    private final int type;

    public HomeBanner(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
