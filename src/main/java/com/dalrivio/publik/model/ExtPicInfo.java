/*
 * An immutable value holding a text picture's string and its text and background colours; all
 * three are set once in the constructor and only read back through getters.
 */
package com.dalrivio.publik.model;

/** A text picture's source: its text and colours. */
public class ExtPicInfo {
    private String text;
    private int textColor, bgColor;

    public ExtPicInfo(String text, int textColor, int bgColor) {
        this.text = text;
        this.textColor = textColor;
        this.bgColor = bgColor;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getBgColor() {
        return bgColor;
    }
}
