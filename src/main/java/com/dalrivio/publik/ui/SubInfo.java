package com.dalrivio.publik.ui;

import android.graphics.Rect;

/**
 * An item on a thumbnail line: its rect on the line (start and end are the rect's left and
 * right, px), its time-line span (ms), its text and id.
 */
public class SubInfo {
    private final Rect rect = new Rect();
    private String str;
    private final int id;
    private int timelinefrom, timelineTo;

    public SubInfo(int start, int end, int height, String str, int id) {
        rect.set(start, 0, end, height);
        this.str = str;
        this.id = id;
    }

    public SubInfo(SubInfo info, int height) {
        this(info.getStart(), info.getEnd(), height, info.getStr(), info.getId());
        timelinefrom = info.timelinefrom;
        timelineTo = info.timelineTo;
    }

    public SubInfo(int fromMs, int toMs, int id) {
        this.id = id;
        setTimeLine(fromMs, toMs);
    }

    public int getStart() {
        return rect.left;
    }

    public void setStart(int start) {
        rect.left = start;
    }

    public int getEnd() {
        return rect.right;
    }

    public void setEnd(int end) {
        rect.right = end;
    }

    public int getId() {
        return id;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public Rect getRect() {
        return rect;
    }

    public int getTimelinefrom() {
        return timelinefrom;
    }

    public void setTimelinefrom(int from) {
        timelinefrom = from;
    }

    public int getTimelineTo() {
        return timelineTo;
    }

    public void setTimelineTo(int to) {
        timelineTo = to;
    }

    public void setTimeLine(int from, int to) {
        timelinefrom = from;
        timelineTo = to;
    }

    /** Moves the rect along the line by dx px. */
    public void offset(float dx) {
        rect.offset((int) dx, 0);
    }
}
