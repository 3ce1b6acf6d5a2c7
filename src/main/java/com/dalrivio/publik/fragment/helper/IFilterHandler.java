package com.dalrivio.publik.fragment.helper;

import com.alvaza.models.VisualFilterConfig;

/** The screen a filter panel works on. */
public interface IFilterHandler {
    int getCurrentLookupIndex();

    void changeFilterLookup(VisualFilterConfig config, int position, String packedInRelativePath);

    void changeFilterType(int type, int value);
}
