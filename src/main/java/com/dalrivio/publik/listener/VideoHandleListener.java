package com.dalrivio.publik.listener;

import com.alvaza.models.Scene;

import java.util.List;

/** The editing screen's scenes and play position (ms). */
public interface VideoHandleListener {
    List<Scene> getSceneList();

    int getCurrentPosition();
}
