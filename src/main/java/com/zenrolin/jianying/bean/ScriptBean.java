/*
 * A row of the app's script store, built by its constructor and read through getters. Only select
 * changes afterwards, as the list's selection state.
 */
package com.zenrolin.jianying.bean;

/**
 * One saved script (type 1) or saved file (type 4, a converted audio) of the app's store.
 * select is the list's selection state: 0 normal, 1 selected, 2 not selected.
 */
public class ScriptBean {
    /**
     * BookVideoDetailVM passes the creation time in ms here, so for its rows the id is also a
     * timestamp.
     */
    private long id;
    private String account;
    /**
     * The id of the folder the entry is filed under; a made video gets "".
     */
    private String folder;
    private String title;
    /**
     * For type 4, the saved file's absolute path.
     */
    private String info;
    /**
     * A character count kept as a string; for a book video, the total characters of its texts.
     */
    private String textCount;
    private String time;
    private int type;
    /**
     * The constructor does not set this, so every row starts at 0 (normal).
     */
    private int select;

    public ScriptBean(long id, String account, String folder, String title, String info, String textCount, String time, int type) {
        this.id = id;
        this.account = account;
        this.folder = folder;
        this.title = title;
        this.info = info;
        this.textCount = textCount;
        this.time = time;
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public String getFolder() {
        return folder;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    public String getTextCount() {
        return textCount;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }
}
