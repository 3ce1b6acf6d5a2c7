package com.dalrivio.publik.model;

import com.dalrivio.publik.utils.CommonStyleUtils;

/**
 * A caption or sticker style from the server: code (name), caption (zip URL), icon (cover),
 * mlocalpath (the unpacked folder) and what its config.json says (CommonStyleUtils.getConfig).
 */
public class StyleInfo {
    public String code;
    public String caption;
    public String icon;
    public String mlocalpath;
    public String category;
    public int pid;
    public int index;
    public long nTime;
    public boolean isdownloaded;
    public CommonStyleUtils.STYPE st = CommonStyleUtils.STYPE.sub;
    /** From config.json: the frame size, frame duration (ms) and picture names. */
    public int w, h, du;
    public String[] frameArray = new String[0];
    private boolean bUseCustomApi;
    private boolean isSub;

    public StyleInfo(boolean customApi, boolean isSub) {
        this.bUseCustomApi = customApi;
        this.isSub = isSub;
    }

    public boolean isbUseCustomApi() {
        return bUseCustomApi;
    }

    public boolean isSub() {
        return isSub;
    }
}
