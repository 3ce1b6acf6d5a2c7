package shared.kit.base.prefs;

import com.zenrolin.mycommon.prefrences.PreferencesRepository;

/** The older build's stored settings: the app's one settings file. */
public class PrefsManager {
    private static final PrefsManager INSTANCE = new PrefsManager();

    public static PrefsManager getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return PreferencesRepository.getDefaultInstance().getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        PreferencesRepository.getDefaultInstance().setBoolean(key, value);
    }
}
