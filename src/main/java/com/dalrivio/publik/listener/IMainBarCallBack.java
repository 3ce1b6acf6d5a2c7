package com.dalrivio.publik.listener;

/** Shows or hides the editing screen's title bar. */
public interface IMainBarCallBack {
    void onTitleBar(boolean show);
}
