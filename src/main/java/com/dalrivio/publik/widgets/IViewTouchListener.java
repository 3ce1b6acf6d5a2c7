/*
 * Hears the down, move and up of touches on a scroller.
 */
package com.dalrivio.publik.widgets;

public interface IViewTouchListener {
    void onActionDown();

    void onActionMove();

    void onActionUp();
}
