package com.dalrivio.api.manager;

import android.content.Context;

/** The kit's language: English when the app shows English. */
public class ChangeLanguageHelper {
    public static boolean isEn(Context context) {
        return "en".equals(context.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
