/*
 * Holds one each of the export, camera, UI and trim configurations, each created with its defaults
 * so a getter returns a non-null object before any init call. Getters hand out the live object, so
 * a caller that changes its fields changes what every later reader sees. The init methods replace
 * a configuration as a whole and ignore null. The three-argument initConfiguration goes through
 * the two-argument one and then initCameraConfig. restoreObject is a static helper that rebuilds a
 * Parcelable from SharedPreferences.
 */
package com.dalrivio.api;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.dalrivio.api.manager.CameraConfiguration;
import com.dalrivio.api.manager.ExportConfiguration;
import com.dalrivio.api.manager.TrimConfiguration;
import com.dalrivio.api.manager.UIConfiguration;

/** The kit's settings that its screens read. */
public class SdkService {
    /**
     * Each field is replaced only by a non-null argument, so these references never become null.
     */
    private ExportConfiguration exportConfig = new ExportConfiguration();
    private CameraConfiguration cameraConfig = new CameraConfiguration();
    private UIConfiguration uiConfig = new UIConfiguration();
    private TrimConfiguration trimConfig = new TrimConfiguration();

    public CameraConfiguration getCameraConfig() {
        return cameraConfig;
    }

    public void initCameraConfig(CameraConfiguration config) {
        if (config != null) cameraConfig = config;
    }

    public UIConfiguration getUIConfig() {
        return uiConfig;
    }

    public ExportConfiguration getExportConfig() {
        return exportConfig;
    }

    public void initExportConfiguration(ExportConfiguration config) {
        if (config != null) exportConfig = config;
    }

    /** A null configuration keeps the one in place. */
    public void initConfiguration(ExportConfiguration export, UIConfiguration ui) {
        initExportConfiguration(export);
        if (ui != null) uiConfig = ui;
    }

    public void initConfiguration(ExportConfiguration export, UIConfiguration ui, CameraConfiguration camera) {
        // Each step checks its own argument for null, so any mix of null and non-null arguments
        // replaces only the non-null ones.
        initConfiguration(export, ui);
        initCameraConfig(camera);
    }

    public void initConfiguration(CameraConfiguration camera) {
        initCameraConfig(camera);
    }

    public TrimConfiguration getTrimConfig() {
        return trimConfig;
    }

    public void initTrimConfiguration(TrimConfiguration config) {
        if (config != null) trimConfig = config;
    }

    /** The object kept under key in prefs (its parcel, in base64), or def when there is none or it cannot be read. */
    public static <T> T restoreObject(SharedPreferences prefs, String key, T def, Parcelable.Creator<T> creator) {
        String saved = prefs.getString(key, null);
        if (saved == null) return def;
        // Parcel.obtain takes a parcel from the pool, and the finally block recycles it on every
        // path, including both returns inside the try.
        Parcel parcel = Parcel.obtain();
        try {
            // NO_WRAP decoding expects one line of base64. Malformed input throws
            // IllegalArgumentException, which the RuntimeException catch turns into def.
            byte[] bytes = Base64.decode(saved, Base64.NO_WRAP);
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the read position at the end of the data, so it is rewound to 0
            // before the creator reads.
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } catch (RuntimeException e) {
            // A failure in the creator also lands here, so a stored value in an old or broken
            // layout gives def instead of a crash.
            return def;
        } finally {
            parcel.recycle();
        }
    }
}
