// Stand-in of the alvaza engine's base library (shipped inside the engine, not to be had): small working helpers written from the kit's calls.
package com.alvaza.base.downfile.utils;

public interface IDownFileListener {
    void onProgress(long id, int progress);

    void Finished(long id, String localPath);

    void Canceled(long id);
}
