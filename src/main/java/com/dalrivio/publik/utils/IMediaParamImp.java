/*
 * Holds one media's filter settings as plain fields for the editor to read and change.
 */
package com.dalrivio.publik.utils;

import com.alvaza.models.VisualFilterConfig;

/** A media's filter choice as the editor records it: list index, type, lookup and beauty. */
public class IMediaParamImp {
    /**
     * filterIndex is a position in the editor's filter list and currentFilterType is the filter
     * type; neither is range-checked here.
     */
    private int filterIndex, currentFilterType;
    private VisualFilterConfig lookupConfig;
    /**
     * The constructor does not set this, so it is null until setBeauty is called.
     */
    private VisualFilterConfig.SkinBeauty beauty;

    /**
     * Keeps the given lookup config reference as it is.
     */
    public IMediaParamImp(int filterIndex, int currentFilterType, VisualFilterConfig lookupConfig) {
        this.filterIndex = filterIndex;
        this.currentFilterType = currentFilterType;
        this.lookupConfig = lookupConfig;
    }

    public int getFilterIndex() {
        return filterIndex;
    }

    public void setFilterIndex(int filterIndex) {
        this.filterIndex = filterIndex;
    }

    public int getCurrentFilterType() {
        return currentFilterType;
    }

    public void setCurrentFilterType(int currentFilterType) {
        this.currentFilterType = currentFilterType;
    }

    public VisualFilterConfig getLookupConfig() {
        return lookupConfig;
    }

    public void setLookupConfig(VisualFilterConfig lookupConfig) {
        this.lookupConfig = lookupConfig;
    }

    public VisualFilterConfig.SkinBeauty getBeauty() {
        return beauty;
    }

    public void setBeauty(VisualFilterConfig.SkinBeauty beauty) {
        this.beauty = beauty;
    }
}
