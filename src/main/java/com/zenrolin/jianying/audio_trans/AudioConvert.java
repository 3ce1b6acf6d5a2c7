package com.zenrolin.jianying.audio_trans;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.mobile.ffmpeg.util.FFmpegAsyncUtils;
import com.mobile.ffmpeg.util.FFmpegExecuteCallback;
import com.zenrolin.jianying.R;
import com.zenrolin.jianying.bean.ScriptBean;
import com.zenrolin.jianying.db.DataHelper;
import com.zenrolin.jianying.utils.DialogUtil;

import java.io.File;

/**
 * One FFmpeg job with the progress dialog, whose audio result is saved in the app's store as the
 * audio list saves its conversions (type 4: folder the file name, info the millis, time the path).
 */
public class AudioConvert {
    public interface Done {
        /** The output file, or null when FFmpeg failed or was cancelled. */
        void done(File out);
    }

    public static void run(Context context, String account, String[] args, File out, Done done) {
        FFmpegAsyncUtils utils = new FFmpegAsyncUtils();
        Dialog dialog = DialogUtil.showDealFileDialog(context, utils::onCancel);
        ProgressBar progressBar = dialog.findViewById(R.id.progressBar);
        out.delete();
        utils.setCallback(new FFmpegExecuteCallback() {
            @Override
            public void onFFmpegStart() {
            }

            @Override
            public void onFFmpegProgress(int progress) {
                progressBar.setProgress(progress);
            }

            @Override
            public void onFFmpegSucceed(String executeOutput) {
                long time = System.currentTimeMillis();
                DataHelper.putScriptData(context, new ScriptBean(time, account, out.getName(), "", "" + time, "",
                        out.getPath(), 4));
                dialog.dismiss();
                done.done(out);
            }

            @Override
            public void onFFmpegFailed(String executeOutput) {
                dialog.dismiss();
                done.done(null);
            }

            @Override
            public void onFFmpegCancel() {
                done.done(null);
            }
        });
        utils.execute(args);
    }
}
