package com.zenrolin.jianying.utils;

/** Told on the main thread when a DownloadStreamThread has saved its file. */
public interface DownloadCall {
    void suc();
}
