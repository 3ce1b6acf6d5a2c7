/*
 * Inflates the caption style panel and attaches a CaptionFunctionHandler with a listener that logs
 * each callback as text. It then checks that picking a colour while the stroke tab is active
 * reports onStroke with that colour and the width set beforehand.
 */
package com.dalrivio.publik.fragment.helper;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.dalrivio.publik.R;
import com.dalrivio.publik.ui.ColorDragView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CaptionHandlersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void theStrokeTabTellsTheStrokeColourWithItsWidth() {
        View panel = activity.getLayoutInflater().inflate(R.layout.caption_style_panel, null);
        CaptionFunctionHandler handler = new CaptionFunctionHandler(activity, panel);
        // Each callback appends one line, so the first entry shows which callback fired first and
        // with which arguments.
        List<String> said = new ArrayList<>();
        handler.setListener(new CaptionFunctionHandler.OnSubtitleStyleListener() {
            public void onColor(int color) { said.add("color " + color); }
            public void onBold(boolean bold) { said.add("bold " + bold); }
            public void onItalic(boolean italic) { said.add("italic " + italic); }
            public void onStroke(int color, float width) { said.add("stroke " + color + " " + width); }
            public void onShadow(int color, float distance) { said.add("shadow " + color); }
            public void onLabel(int color) { said.add("label " + color); }
            public void onAlpha(float alpha) { said.add("alpha " + alpha); }
            public void onPreset(CaptionFunctionHandler.PresetStyle style) { said.add("preset"); }
        });
        ColorDragView colors = panel.findViewById(R.id.color);
        // The width is set before the tab and colour are chosen. The expected "stroke <blue> 2.0"
        // shows the stored width is sent along with the colour picked later.
        handler.setStrokeValue(2f);
        panel.findViewById(R.id.rb_stroke).performClick();
        // pick takes the palette index that getIndex finds for blue, the same way a user tap on
        // that swatch would.
        colors.pick(colors.getIndex(Color.BLUE));
        assertEquals("stroke " + Color.BLUE + " 2.0", said.get(0));
    }
}
