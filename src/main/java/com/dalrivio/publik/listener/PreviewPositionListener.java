package com.dalrivio.publik.listener;

/** Told the player's position (ms) as it plays or is scrolled. */
public interface PreviewPositionListener {
    void onGetPosition(int position);
}
