package com.dalrivio.publik.listener;

/** The editor's title bar, which a panel shows or hides. */
public interface IMainBarCallBack {
    void onTitleBar(boolean show);
}
