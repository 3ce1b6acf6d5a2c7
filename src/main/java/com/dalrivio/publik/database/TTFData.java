/*
 * Holds the single store of font records: RecordData keeps each TtfInfo under the "ttf" kind, with
 * the font's URL as its key.
 */
package com.dalrivio.publik.database;

import com.dalrivio.publik.model.TtfInfo;

/** The downloaded fonts, by URL. */
public class TTFData extends RecordData<TtfInfo> {
    private static final TTFData INSTANCE = new TTFData();

    private TTFData() {
        super("ttf", TtfInfo.class);
    }

    public static TTFData getInstance() {
        return INSTANCE;
    }

    @Override
    protected String key(TtfInfo item) {
        return item.url;
    }
}
