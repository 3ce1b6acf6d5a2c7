package com.dalrivio.publik;

import com.alvaza.models.DewatermarkObject;

import java.util.ArrayList;
import java.util.List;

/** What the editor's screens share about the video being edited: its length and theme span. */
public class TempVideoParams {
    private static TempVideoParams sInstance;
    private int themeHeader, themeLast, editingVideoDuration;
    private final List<DewatermarkObject> markList = new ArrayList<>();

    public static synchronized TempVideoParams getInstance() {
        if (sInstance == null) sInstance = new TempVideoParams();
        return sInstance;
    }

    /** The theme's opening (ms) at the head of the time line. */
    public int getThemeHeader() {
        return themeHeader;
    }

    /** The theme's ending (ms) at the tail of the time line. */
    public int getThemeLast() {
        return themeLast;
    }

    public void setThemeHeader(int ms) {
        themeHeader = ms;
    }

    public void setThemeLast(int ms) {
        themeLast = ms;
    }

    public int getEditingVideoDuration() {
        return editingVideoDuration;
    }

    public void setEditingVideoDuration(int ms) {
        editingVideoDuration = ms;
    }

    /**
     * Fits what is kept to a video of durationMs: the theme spans end inside it, and erase
     * regions that begin after its end are dropped.
     */
    public void checkParams(int durationMs) {
        themeHeader = Math.min(themeHeader, durationMs);
        themeLast = Math.min(themeLast, durationMs - themeHeader);
        for (int i = markList.size() - 1; i >= 0; i--) {
            if (markList.get(i).getTimelineFrom() * 1000 >= durationMs) markList.remove(i);
        }
    }

    public List<DewatermarkObject> getMarkList() {
        return markList;
    }

    public void recycle() {
        themeHeader = themeLast = editingVideoDuration = 0;
        markList.clear();
    }
}
