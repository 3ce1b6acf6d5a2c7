package com.zenrolin.mycommon.model;

/** A tag that can be picked: its id, name and whether it is picked. */
public class TagListModel {
    private String id;
    private String name;
    private boolean check;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
