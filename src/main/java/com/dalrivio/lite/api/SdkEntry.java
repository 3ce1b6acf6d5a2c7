package com.dalrivio.lite.api;

import com.dalrivio.api.BaseSdkEntry;

/** The lite kit's entry: its start is BaseSdkEntry.initialize. */
public class SdkEntry extends BaseSdkEntry {
}
