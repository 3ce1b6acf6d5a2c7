/*
 * Callbacks for touch down and up, an item's new start and end by id, and item checks.
 */
package com.dalrivio.publik.ui;

public interface IThumbLineListener {
    void onDown();

    void onTouchUp();

    void updateThumb(int id, int start, int end);

    void onCheckItem(boolean changed, int id);
}
