package com.dalrivio.publik.listener;

import com.alvaza.models.Scene;

import java.util.List;

/** The editor's scenes and where playback stands (ms). */
public interface VideoHandleListener {
    List<Scene> getSceneList();

    int getCurrentPosition();
}
