/*
 * Toggles microphone recording with one button and sends the finished file to the view model for
 * speech recognition. The recorder field doubles as the state: non-null means recording. When it
 * is null, a tap starts recording after the RECORD_AUDIO check; otherwise it stops. Stopping
 * releases the recorder, shows the length and calls recognize with the file path. The busy
 * observer then disables the button until recognition ends and reports completion. Result display,
 * copy and save come from ResultActions.
 */
package com.zenrolin.jianying.record_to_word;

import android.Manifest;
import android.media.MediaRecorder;
import android.os.SystemClock;

import com.zenrolin.jianying.R;
import com.zenrolin.jianying.base.BaseActivity;
import com.zenrolin.jianying.databinding.ActivityRecordToWordBinding;
import com.zenrolin.mycommon.util.Tt;

import java.io.File;
import java.io.IOException;

import permison.PermissonUtil;
import permison.listener.PermissionListener;

/**
 * Record to text: record from the microphone (MediaRecorder, AAC in m4a), then send the recording
 * to speech recognition; the text is shown, copied or saved.
 */
public class RecordToWordActivity extends BaseActivity<SpeechToWordVM, ActivityRecordToWordBinding> {
    private MediaRecorder recorder;
    /**
     * Set after a successful start and read by stop to work out the length shown.
     */
    private long startTime;

    @Override
    public int getContentViewId() {
        return R.layout.activity_record_to_word;
    }

    /** Where the recording is written. */
    public File recordFile() {
        // One fixed cache path, so every recording replaces the last.
        return new File(getCacheDir(), "record.m4a");
    }

    @Override
    public void initData() {
        ResultActions.bind(this, viewModel, binding.etResult, binding.btnCopy, binding.btnSave, "录音文字");
        viewModel.busy.observe(this, busy -> {
            binding.btnRecord.setEnabled(!busy);
            // Completion is shown only when no recording is running and one has been made; the
            // initial busy=false when the screen opens meets neither, since startTime is still 0.
            if (busy) binding.tvState.setText("识别中…");
            else if (recorder == null && startTime > 0) binding.tvState.setText("识别完成");
        });
    }

    @Override
    public void initListener() {
        binding.ivBack.setOnClickListener(viewModel::ivBack);
        binding.btnRecord.setOnClickListener(v -> {
            if (recorder == null) {
                PermissonUtil.checkPermission(this, new PermissionListener() {
                    @Override
                    public void havePermission() {
                        start();
                    }

                    @Override
                    public void requestPermissionFail() {
                        Tt.show(RecordToWordActivity.this, "无录音权限，无法录音");
                    }
                }, Manifest.permission.RECORD_AUDIO);
            } else {
                stop();
            }
        });
    }

    private void start() {
        File file = recordFile();
        // Removes the previous recording before a new one is written to the same path.
        file.delete();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // SpeechToText resamples its input to 16 kHz through FFmpeg in any case, so this rate
            // is not required by recognition.
            recorder.setAudioSamplingRate(16000);
            recorder.setOutputFile(file.getPath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
            Tt.show(this, "无法开始录音");
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        binding.tvState.setText("录音中…");
        binding.btnRecord.setText("停止录音");
    }

    private void stop() {
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
            // stopped too soon: nothing was recorded
        }
        // Release runs whether or not stop threw, so the recorder is freed in both cases.
        recorder.release();
        recorder = null;
        binding.btnRecord.setText("开始录音");
        // Integer division truncates: 12,800 ms elapsed shows 12 seconds.
        binding.tvState.setText(String.format("录音 %d 秒", (SystemClock.elapsedRealtime() - startTime) / 1000));
        // recognize sets busy to true, which disables the record button until an answer or error
        // comes back.
        viewModel.recognize(recordFile().getPath());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen mid-recording frees the recorder without stopping it or sending
        // anything for recognition.
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
