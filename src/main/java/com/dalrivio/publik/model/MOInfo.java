/*
 * A time-line region with a fixed id, a style id set at creation and a start and end in ms that
 * move together through setTimeLine. Its ordering sorts regions by where they begin.
 */
package com.dalrivio.publik.model;

/** A mosaic or overlay region on the time line; sorted by start, then end. */
public class MOInfo implements Comparable<MOInfo>, ITimeLine {
    private final int id;
    private int styleId, start, end;

    public MOInfo(int id, int styleId, int start, int end) {
        this.id = id;
        this.styleId = styleId;
        this.start = start;
        this.end = end;
    }

    public int getId() {
        return id;
    }

    public int getStyleId() {
        return styleId;
    }

    @Override
    public int getStart() {
        return start;
    }

    @Override
    public int getEnd() {
        return end;
    }

    /**
     * Sets both ends in one call; nothing here checks that start is not after end.
     */
    public void setTimeLine(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public int compareTo(MOInfo o) {
        // Orders by start, then by end: (0,500) comes before (0,800), which comes before
        // (100,200). id and styleId are ignored, so two regions with the same span compare as 0.
        return start != o.start ? Integer.compare(start, o.start) : Integer.compare(end, o.end);
    }
}
