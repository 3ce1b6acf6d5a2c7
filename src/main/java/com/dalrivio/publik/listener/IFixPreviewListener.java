package com.dalrivio.publik.listener;

/** Told when the preview container has taken its new size. */
public interface IFixPreviewListener {
    void onComplete();
}
