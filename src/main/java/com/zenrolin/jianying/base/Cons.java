package com.zenrolin.jianying.base;

import com.zenrolin.mycommon.UserManager;
import com.zenrolin.mycommon.net.HostSetting;
import com.zenrolin.mycommon.prefrences.PreferencesRepository;

import java.util.Arrays;
import java.util.List;

public class Cons {
    /** The app's server (MainService's paths web/app/... are relative to it): the local server. */
    public static final String BASE_URL = HostSetting.server() + "/";
    /** The preferences file of the screens and view models (sp): the app's stored settings. */
    public static final String SP_NAME = PreferencesRepository.NAME;
    /** The preferences file of the trial counters (countSp). */
    public static final String COUNT_SP_NAME = "count";
    /** sp: the signed-in user, a UserModel as JSON. */
    public static final String USER_INFO = UserManager.KEY_USER_INFO;
    /** countSp: the prompter's trial starts left (2 when unset). */
    public static final String SCRIPT_COUNT = "script_count";
    /** countSp: the link parse's (remove watermark) trial saves left (2 when unset). */
    public static final String REMOVE_WATER_COUNT = "remove_water_count";
    /** countSp: the material videos' trial saves left (2 when unset). */
    public static final String MATERIAL_COUNT = "material_count";
    /** The prompter's text and background colours. */
    public static final List<String> colorList = Arrays.asList("#FFFFFF", "#000000", "#FF2D55",
            "#FF9500", "#FFCC00", "#34C759", "#1E88E5", "#AF52DE");
    /** Baidu Translate's app id and key (the local server stands in for it; any non-empty pair). */
    public static final String baiduTransAPPKEY = "YOUR_APP_ID";
    public static final String baiduTransSECRET = "YOUR_SECRET_KEY";
}
