package com.dalrivio.publik.listener;

/** A panel tells the screen it is left, and from where. */
public interface ExitListener {
    void exit(int from);
}
