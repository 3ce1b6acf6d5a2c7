/*
 * Refits the first media of a scene to a newly selected scale. When its tag is a VideoOb with
 * animation parameters and at least one animation group, Utils.resetAnimList first rebuilds the
 * animations. The show rectangle is then recomputed from a non-empty clip rectangle, or else
 * cleared to null.
 */
package com.dalrivio.publik.mvp.model;

import android.content.Context;
import android.graphics.RectF;

import com.alvaza.models.AnimationGroup;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.dalrivio.publik.model.MediaAnimParam;
import com.dalrivio.publik.model.VideoOb;
import com.dalrivio.publik.utils.Utils;

import java.util.List;

public class ProportionFragmentModel {
    public final String TAG = "ProportionFragmentModel";

    /**
     * @param context   context
     * @param _scene    _scene
     * @param _scaleSel _scaleSel
     */
    public void fixMediaShowRectF(Context context, Scene _scene, float _scaleSel) {
        // The scene must hold at least one media; an empty list makes get(0) throw.
        MediaObject layer = _scene.getAllMedia().get(0);
        Object ob = layer.getTag();
        if (ob instanceof VideoOb) {
            VideoOb mVideoOb = (VideoOb) ob;
            MediaAnimParam param = mVideoOb.getAnimParam();
            List<AnimationGroup> anims = layer.getAnimGroupList();
            if (param != null && anims != null && anims.size() >= 1) {
                Utils.resetAnimList(context, layer, param, _scaleSel);
            }
        }
        RectF clipRectF = layer.getClipRectF();
        if (clipRectF != null && !clipRectF.isEmpty()) {
            Utils.fixMediaShowRectFByClip(layer, _scaleSel);
        } else {
            layer.setShowRectF(null);
        }
    }
}
