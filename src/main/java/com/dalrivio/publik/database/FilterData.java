/*
 * Keeps downloaded filters as records of kind "filter" in the shared database, keyed by URL. Items
 * without a URL are skipped by replace.
 */
package com.dalrivio.publik.database;

import com.dalrivio.publik.model.WebFilterInfo;

/** The downloaded filters (lookup pictures), by URL. */
public class FilterData extends RecordData<WebFilterInfo> {
    private static final FilterData INSTANCE = new FilterData();

    private FilterData() {
        super("filter", WebFilterInfo.class);
    }

    public static FilterData getInstance() {
        return INSTANCE;
    }

    @Override
    protected String key(WebFilterInfo item) {
        return item.getUrl();
    }
}
