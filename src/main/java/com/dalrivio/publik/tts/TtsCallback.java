package com.dalrivio.publik.tts;

/** What TtsBasic reports from the engine's thread: a run started (saving or playing), ended, failed. */
public interface TtsCallback {
    void ttsStart(boolean saveWav);

    void ttsEnd();

    void ttsError(int code);
}
