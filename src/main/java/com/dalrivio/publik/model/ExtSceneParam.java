package com.dalrivio.publik.model;

/** What a scene's background is: a colour, a blur strength, or a picture (-1 / null for none). */
public class ExtSceneParam {
    private int color = -1;
    private float bgBlur = -1;
    private String bgPath;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getBgBlur() {
        return bgBlur;
    }

    public void setBgBlur(float bgBlur) {
        this.bgBlur = bgBlur;
    }

    public String getBgPath() {
        return bgPath;
    }

    public void setBgPath(String bgPath) {
        this.bgPath = bgPath;
    }
}
