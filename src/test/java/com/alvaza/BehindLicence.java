package com.alvaza;

import android.content.Context;

import com.alvaza.models.internal.CoreConfig;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.publik.utils.PathUtils;

import java.lang.reflect.Field;

/**
 * For tests only: begins behind the engine's licence check, which the engine stand-in keeps
 * closed, as if the kit had started with a licence.
 */
public final class BehindLicence {
    private BehindLicence() {
    }

    public static void start(Context context) throws ReflectiveOperationException {
        BaseSdkEntry.initialize(context, null, null, null, null);
        set(AlvaZa.class, "sContext", context.getApplicationContext());
        set(AlvaZa.class, "sConfig", new CoreConfig(PathUtils.getRootPath(), null, null, null, false));
        set(BaseSdkEntry.class, "sInitialized", true);
    }

    /** Back in front of the check, as the app starts: for tests that leave the engine's state behind them. */
    public static void stop() throws ReflectiveOperationException {
        set(AlvaZa.class, "sContext", null);
        set(AlvaZa.class, "sConfig", null);
        set(BaseSdkEntry.class, "sInitialized", false);
    }

    private static void set(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
