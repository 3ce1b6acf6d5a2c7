package com.dalrivio.publik.fragment.helper;

/** A panel's host hears its back press. */
public interface IFragmentHandler {
    void onBackPressed();
}
