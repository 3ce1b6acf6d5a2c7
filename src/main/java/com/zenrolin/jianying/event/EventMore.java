package com.zenrolin.jianying.event;

/**
 * Posted on the EventBus by Home's "more" to open the Tools tab.
 */
public class EventMore {
    private final int type;

    public EventMore(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
