package com.zenrolin.mycommon;

/**
 * Keys of the app's stored settings.
 */
public class Constants {
    /** True until the user agrees to the privacy terms on the first start. */
    public static final String IS_FIRST_OPEN = "is_first_open";
    public static final String PREFERENCE_OPEN_ADV = "preference_open_adv";
}
