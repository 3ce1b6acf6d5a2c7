/*
 * Declares what the lite kit's panels need from the editing screen beyond IVideoEditorHandler.
 * That means reading the snapshot VirtualVideo, the current scene, its indexes and its mute state.
 * It also means calls that stop, reload or cancel, and that change the animation, filter,
 * proportion, background and AE template.
 */
package com.dalrivio.lite;

import android.widget.FrameLayout;

import com.alvaza.VirtualVideo;
import com.alvaza.models.Scene;
import com.alvaza.models.VisualFilterConfig;
import com.dalrivio.lite.ae.model.AETemplateInfo;
import com.dalrivio.publik.IVideoEditorHandler;

/** The lite kit's editing screen as its panels (OSD, AE template, filter) see it. */
public interface ILiteVideoEditorHandler extends IVideoEditorHandler {
    VirtualVideo getSnapshotEditor();

    FrameLayout getSubEditorParent();

    Scene getCurrenScene();

    boolean isMediaMute();

    int getCurrentIndex();

    int getCurrentLookupIndex();

    void stop();

    void reload(boolean onlyMusic);

    void cancel();

    void cancelLoading();

    void removeMvMusic(boolean remove);

    void changeAnimation(int position);

    void changeFilterLookup(VisualFilterConfig config, int position, String filterParams);

    void changeFilterType(int index, int effectId);

    void onProportionChanged(float aspect);

    void onBackgroundModeChanged(boolean blurMode);

    void onBackgroundColorChanged(int color);

    void setAETemplateInfo(AETemplateInfo info);
}
