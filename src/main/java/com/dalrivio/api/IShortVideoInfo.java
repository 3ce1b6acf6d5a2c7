package com.dalrivio.api;

import java.util.List;

/** A draft of the kit's editor: its media, its cover, when it was made and how long it lasts. */
public interface IShortVideoInfo {
    String getId();

    String getCover();

    long getCreateTime();

    /** Seconds. */
    float getDuration();

    List<String> getMediaList();
}
