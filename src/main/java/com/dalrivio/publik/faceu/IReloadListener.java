package com.dalrivio.publik.faceu;

/** Asked to load the face effects list again. */
public interface IReloadListener {
    void onReload();
}
