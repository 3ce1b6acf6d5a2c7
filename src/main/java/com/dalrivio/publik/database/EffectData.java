/*
 * Keeps downloaded special effects as records of kind "effect" in the shared database, one per
 * file. A second replace with the same file overwrites the first.
 */
package com.dalrivio.publik.database;

import com.dalrivio.publik.model.EffectFilterInfo;

/** The downloaded special effects, by file URL. */
public class EffectData extends RecordData<EffectFilterInfo> {
    private static final EffectData INSTANCE = new EffectData();

    private EffectData() {
        super("effect", EffectFilterInfo.class);
    }

    public static EffectData getInstance() {
        return INSTANCE;
    }

    @Override
    protected String key(EffectFilterInfo item) {
        // The file is the record key, so items whose getFile is null are not stored.
        return item.getFile();
    }

    /**
     * All stored effects, in the database's row order.
     */
    public java.util.List<EffectFilterInfo> queryAll() {
        return getAll();
    }
}
