package com.dalrivio.publik.faceu;

/** Told when the face effect (sticker) changes: its item (path or id) and kind. */
public interface FaceuListener {
    void onFUChanged(String value, int nType);
}
