package com.dalrivio.publik.listener;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;

import java.util.ArrayList;

/** The editor's side of the effects panel: the effects shown, the player, and the way back. */
public interface IEffectHandler {
    /** The reversed clip when there is one (time effects need it); null otherwise. */
    MediaObject getReverseMediaObjcet();

    /** Shows these effects in the preview. */
    void updateEffects(ArrayList<EffectInfo> list);

    /** Shows these effects and rebuilds the preview, then seeks to ms. */
    void updateEffectsReload(ArrayList<EffectInfo> list, int ms);

    VirtualVideoView getPlayer();

    /** A video of the edit to take frames from. */
    VirtualVideo getSnapVideo();

    void onEffectBackToMain();

    /** The effects the edit holds. */
    ArrayList<EffectInfo> getEffectInfos();

    /** The panel is done: these effects stay. */
    void onEffectSure(ArrayList<EffectInfo> list);
}
