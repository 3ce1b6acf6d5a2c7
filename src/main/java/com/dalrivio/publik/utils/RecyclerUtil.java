package com.dalrivio.publik.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** Scrolls a list so that an item comes to its start. */
public class RecyclerUtil {
    public static void smoothRv(int position, LinearLayoutManager manager, Context context) {
        if (manager != null && position >= 0) manager.scrollToPositionWithOffset(position, 0);
    }
}
