/*
 * The file's details are final and set once in the constructor, while deal and select can change,
 * so the screen can switch manage mode and tick rows in place.
 */
package com.zenrolin.jianying.file;

/**
 * A row of the files screen: a saved file, and whether the manage mode shows and selects it.
 */
public class ItemFiles {
    private final String title;
    private final String time;
    private final String modifyTime;
    private final String textCount;
    private final int type;
    private final long id;
    /**
     * True in manage mode, when FilesAdapter shows the checkbox instead of the settings icon.
     */
    private boolean deal;
    /**
     * The tick state, which FilesAdapter copies to the row's checkbox on each bind.
     */
    private boolean select;

    public ItemFiles(String title, String time, String modifyTime, String textCount, int type, long id,
                     boolean deal, boolean select) {
        this.title = title;
        this.time = time;
        this.modifyTime = modifyTime;
        this.textCount = textCount;
        this.type = type;
        this.id = id;
        this.deal = deal;
        this.select = select;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getTextCount() {
        return textCount;
    }

    public long getId() {
        return id;
    }

    public boolean getDeal() {
        return deal;
    }

    public void setDeal(boolean deal) {
        this.deal = deal;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
