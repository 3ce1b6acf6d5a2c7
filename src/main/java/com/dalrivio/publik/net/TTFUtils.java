package com.dalrivio.publik.net;

import com.dalrivio.publik.database.TTFData;
import com.dalrivio.publik.model.TtfInfo;

import java.util.ArrayList;
import java.util.List;

/** The fonts the kit knows: the downloaded ones from TTFData, loaded once. */
public class TTFUtils {
    private static List<TtfInfo> sFonts;

    public static synchronized List<TtfInfo> getTTFs() {
        if (sFonts == null) sFonts = new ArrayList<>(TTFData.getInstance().getAll());
        return sFonts;
    }

    public static synchronized void recycle() {
        sFonts = null;
    }
}
