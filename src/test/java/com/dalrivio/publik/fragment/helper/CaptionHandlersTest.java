package com.dalrivio.publik.fragment.helper;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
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
    public void theStylePanelTellsColourStrokeAndBold() {
        View panel = activity.getLayoutInflater().inflate(R.layout.caption_style_panel, null);
        CaptionFunctionHandler handler = new CaptionFunctionHandler(activity, panel);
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
        colors.pick(colors.getIndex(Color.RED));
        handler.setStrokeValue(2f);
        panel.findViewById(R.id.rb_stroke).performClick();
        colors.pick(colors.getIndex(Color.BLUE));
        panel.findViewById(R.id.btn_bold).performClick();
        assertEquals("color " + Color.RED, said.get(0));
        assertEquals("stroke " + Color.BLUE + " 2.0", said.get(1));
        assertEquals("bold true", said.get(2));
    }

    @Test
    public void thePositionButtonsSnapAndNudge() {
        View panel = activity.getLayoutInflater().inflate(R.layout.caption_position_panel, null);
        CaptionPositionHandler handler = new CaptionPositionHandler();
        int[] clicked = {0};
        float[] moved = new float[4];
        handler.init(panel, new CaptionPositionHandler.IPositionChangeListener() {
            public void onMove(float x, float ix, float y, float iy) {
                moved[0] = x; moved[1] = ix; moved[2] = y; moved[3] = iy;
            }

            public void onChangePosition(int id) {
                clicked[0] = id;
            }
        });
        panel.findViewById(R.id.btn_right_bottom).performClick();
        PointF center = handler.getFixCenter(new RectF(0.2f, 0.2f, 0.6f, 0.4f), clicked[0]);
        assertEquals(0.8f, center.x, 0.001f);
        assertEquals(0.9f, center.y, 0.001f);
        panel.findViewById(R.id.btn_move_left).performClick();
        assertEquals(-0.01f, moved[0] + moved[1], 0.0001f);   // left: x goes down
    }
}
