package com.dalrivio.publik.tts;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Plays the synthesised 16 kHz mono PCM as it arrives (AudioTrack in stream mode). Data that comes
 * while not playing is not played.
 */
public class AudioPlayer {
    private static final int SAMPLE_RATE = 16000;
    private final AudioTrack audioTrack;
    private boolean playing;
    private boolean finishSend;

    public AudioPlayer() {
        int size = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 3200), AudioTrack.MODE_STREAM);
    }

    public synchronized void play() {
        finishSend = false;
        playing = true;
        audioTrack.play();
    }

    public synchronized void pause() {
        playing = false;
        audioTrack.pause();
    }

    public synchronized void stop() {
        playing = false;
        audioTrack.stop();
        audioTrack.flush();
    }

    /** The engine has sent its last data. */
    public synchronized void isFinishSend(boolean finish) {
        finishSend = finish;
    }

    public synchronized boolean isFinished() {
        return finishSend;
    }

    public void setAudioData(byte[] data) {
        synchronized (this) {
            if (!playing) {
                return;
            }
        }
        audioTrack.write(data, 0, data.length);
    }
}
