package com.zenrolin.jianying.tici;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrolin.jianying.R;
import com.zenrolin.jianying.bean.ScriptBean;
import com.zenrolin.jianying.db.DataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TiciTest {

    static TiciActivity start() {
        TiciActivity activity = Robolectric.buildActivity(TiciActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void listShowsTheWelcomeScriptSeededOnce() {
        TiciActivity activity = start();
        RecyclerView rv = activity.findViewById(R.id.rvItem);
        List<ScriptBean> data = ((ScriptAdapter) rv.getAdapter()).getData();
        assertEquals(1, data.size());
        assertEquals("你好，欢迎来到提词器！", data.get(0).getTitle());
        start();
        assertEquals(1, DataHelper.getScriptData(activity, "").size());
    }
}
