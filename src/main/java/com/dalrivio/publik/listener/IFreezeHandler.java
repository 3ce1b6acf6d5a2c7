package com.dalrivio.publik.listener;

import com.alvaza.models.EffectInfo;

import java.util.ArrayList;

/** The editor's side of the freeze-frame panel. */
public interface IFreezeHandler {
    void onFreezeEffectBackToMain();

    /** Shows these freeze effects in the preview. */
    void updateFreezeEffects(ArrayList<EffectInfo> list);

    void onFreezeEffectSure();
}
