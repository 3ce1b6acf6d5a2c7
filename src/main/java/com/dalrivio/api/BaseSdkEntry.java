package com.dalrivio.api;

import android.content.Context;

import com.alvaza.AlvaZa;
import com.alvaza.models.internal.CoreConfig;
import com.dalrivio.publik.database.KitDatabase;
import com.dalrivio.publik.utils.PathUtils;
import com.dalrivio.publik.utils.cache.ThumbNailCache;

import java.io.File;

/**
 * The kit's start: its working folders (PathUtils), the engine (AlvaZa) with the app's key, the
 * style database and the thumbnail cache. Screens check isInitialized.
 */
public class BaseSdkEntry {
    private static final SdkService SERVICE = new SdkService();
    private static boolean sInitialized;

    /**
     * rootDir null puts the folders under the app's external files folder. Returns whether the
     * engine took the configuration.
     */
    public static synchronized boolean initialize(Context context, String rootDir, String appKey, String appSecret,
                                                  String licenseKey) {
        PathUtils.initialize(context, rootDir == null ? null : new File(rootDir));
        KitDatabase.initilize(context);
        ThumbNailCache.getInstance().init(PathUtils.getThumbNail());
        sInitialized = AlvaZa.init(context, new CoreConfig(PathUtils.getRootPath(), appKey, appSecret, licenseKey, false));
        return sInitialized;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    public static SdkService getSdkService() {
        return SERVICE;
    }
}
