// Stand-in of the alvaza engine's base library (shipped inside the engine, not to be had): small working helpers written from the kit's calls.
package com.alvaza.base.downfile.utils;

/** A download listener that also hears of failures (code -1: no network or HTTP error). */
public interface IDownListener extends IDownFileListener {
    void onFailed(long id, int code);
}
