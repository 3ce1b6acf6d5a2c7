/*
 * One no-argument callback, prepared, for a thumbnail source to call.
 */
package com.dalrivio.publik.listener;

public interface IThumbNailListener {
    void prepared();
}
