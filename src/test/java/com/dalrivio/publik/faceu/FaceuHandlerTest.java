/*
 * Builds a FaceuHandler over plain views with no licence pack and checks two things. onDrawFrame
 * must return the input texture id unchanged. saveFaceU must write the slider levels into a
 * FaceuInfo parcelable as fractions of 100.
 */
package com.dalrivio.publik.faceu;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.dalrivio.api.manager.FaceuInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaceuHandlerTest {
    /** The beauty licence pack stays hidden: with none, frames pass through and the levels still go back. */
    @Test
    public void withoutThePackFramesPassAndTheBeautyLevelsReturn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout beauty = new LinearLayout(activity);
        FaceuHandler handler = new FaceuHandler(activity, new RadioGroup(activity), new View(activity), new View(activity),
                null, null, beauty, new LinearLayout(activity), new LinearLayout(activity), null);
        handler.onInitFaceunity();
        assertEquals(7, handler.onDrawFrame(7, new float[16], 0));

        // Bar 0 feeds the blur level and bar 3 feeds eye enlarging. Progress 80 reads back as 0.8
        // and 10 as 0.1, so a saved level is progress divided by 100.
        handler.faceHandler.getBar(0).setProgress(80);
        handler.faceHandler.getBar(3).setProgress(10);
        Intent result = new Intent();
        handler.saveFaceU(result);
        FaceuInfo info = result.getParcelableExtra("intent_key_faceu");
        assertEquals(0.8f, info.getBlur_level(), 0.001f);
        assertEquals(0.1f, info.getEye_enlarging(), 0.001f);
    }
}
