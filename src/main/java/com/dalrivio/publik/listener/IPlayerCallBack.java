package com.dalrivio.publik.listener;

/** The player host: where playback stands (ms). */
public interface IPlayerCallBack {
    int getPlayerProgress();
}
