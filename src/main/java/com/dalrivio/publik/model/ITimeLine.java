package com.dalrivio.publik.model;

/** An item with a span on the time line, in ms. */
public interface ITimeLine {
    int getStart();

    int getEnd();
}
