package com.dalrivio.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alvaza.AlvaZa;
import com.dalrivio.publik.utils.PathUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BaseSdkEntryTest {
    @Test
    public void startGivesTheKitItsFoldersAndEngine() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(BaseSdkEntry.initialize(app, null, null, null, null));
        File root = app.getExternalFilesDir(PathUtils.ROOTNAME);
        assertEquals(root.getPath(), PathUtils.getRootPath());
        for (String dir : new String[]{PathUtils.getTempPath(), PathUtils.getSubPath(), PathUtils.getSpecialPath(),
                PathUtils.getFilterPath(), PathUtils.getThumbNail(), PathUtils.getVideoPath()}) {
            assertEquals(root, new File(dir).getParentFile());
            assertTrue(new File(dir, ".nomedia").isFile());
        }
        assertTrue(PathUtils.getTempFileNameForSdcard("temp_x", "zip").startsWith(PathUtils.getTempPath()));
        assertTrue(AlvaZa.isInitialized());
        assertTrue(BaseSdkEntry.isInitialized());
    }
}
