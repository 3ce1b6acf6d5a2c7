/*
 * onExport works out the output path and the video size. It has the IExport fill a fresh
 * VirtualVideo on the calling thread, then runs the export on a new thread. mVirtualVideo and
 * mDialog are fields shared between onExport and the listener. The listener works on a final local
 * copy of the video, so its callbacks act on the export they belong to. onExportEnd releases the
 * video before it looks at the result.
 */
package com.dalrivio.lite;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.VideoConfig;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.manager.ExportConfiguration;
import com.dalrivio.publik.ui.HorizontalProgressDialog;
import com.dalrivio.publik.utils.PathUtils;
import com.dalrivio.publik.utils.SysAlertDialog;

/**
 * Exports a lite editing screen: the screen fills a new VirtualVideo (addData), which is written
 * under the export settings' folder with its shorter side and the preview's aspect ratio, with
 * a progress dialog whose cancel (when the export is cancelable) stops it. When done the screen
 * returns the file in "edit_result" and closes.
 */
public class ExportHandler {
    private final Activity mActivity;
    private final IExport mExport;
    private VirtualVideo mVirtualVideo;
    private HorizontalProgressDialog mDialog;

    public ExportHandler(Activity activity, IExport export) {
        mActivity = activity;
        mExport = export;
    }

    /** aspect: width over height; cancelable: the progress dialog offers cancel. */
    public void onExport(float aspect, final boolean cancelable) {
        ExportConfiguration config = BaseSdkEntry.getSdkService().getExportConfig();
        // A null or empty save folder falls back to the kit's video folder.
        String dir = TextUtils.isEmpty(config.getSaveDir()) ? PathUtils.getVideoPath() : config.getSaveDir();
        final String out = PathUtils.getTempFileNameForSdcard(dir, "VIDEO", "mp4", true);
        VideoConfig videoConfig = new VideoConfig();
        int side = config.getVideoMinSide();
        // A zero or negative aspect counts as square, which also keeps the division below from
        // dividing by zero.
        if (aspect <= 0) aspect = 1f;
        // The shorter side stays at videoMinSide. For example, side 720 with aspect 16/9 gives
        // 1280 x 720, and with aspect 0.5625 gives 720 x 1280, since 720 / 0.5625 = 1280.
        if (aspect >= 1) videoConfig.setVideoSize(Math.round(side * aspect), side);
        else videoConfig.setVideoSize(side, Math.round(side / aspect));
        mVirtualVideo = new VirtualVideo();
        // addData runs on the calling thread, before the export thread starts.
        mExport.addData(mVirtualVideo);
        // The video is captured in a final local, so the lambda and the listener use this export's
        // video even if mVirtualVideo is replaced later.
        final VirtualVideo video = mVirtualVideo;
        new Thread(() -> video.export(mActivity, out, videoConfig, new ExportListener() {
            @Override
            public void onExportStart() {
                mDialog = SysAlertDialog.showHoriProgressDialog(mActivity, mActivity.getString(R.string.veliteuisdk_exporting),
                        false, false, null);
                // The cancel button is bound to this export's video, and only when the export is
                // cancelable; otherwise the button is hidden.
                if (cancelable) mDialog.setOnCancelClickListener(video::cancelExport);
                else mDialog.hideCancel();
            }

            @Override
            public boolean onExporting(int progress, int max) {
                // Progress that comes before onExportStart has made the dialog, or after
                // onExportEnd has cleared it, is ignored.
                if (mDialog != null) {
                    mDialog.setMax(max);
                    mDialog.setProgress(progress);
                }
                return true;
            }

            @Override
            public void onExportEnd(int result, int extra, String info) {
                if (mDialog != null) {
                    mDialog.dismiss();
                    // Cleared so that a later onExporting call skips the dismissed dialog.
                    mDialog = null;
                }
                // The video is released on every path, before the success and failure handling.
                video.release();
                // Any result at or above RESULT_SUCCESS counts as success.
                if (result >= VirtualVideo.RESULT_SUCCESS) {
                    mActivity.setResult(Activity.RESULT_OK, new Intent().putExtra("edit_result", out));
                    mActivity.finish();
                    return;
                }
                // Every result below success, a cancel included, deletes the output file.
                FileUtils.deleteAll(out);
                // A cancel reaches onCancel only when the IExport also implements ExportCallBack;
                // otherwise it passes without notice. Any other failure shows the auto-hiding
                // failure message.
                if (result == VirtualVideo.WHAT_EXPORT_CANCEL && mExport instanceof ExportCallBack) {
                    ((ExportCallBack) mExport).onCancel();
                } else if (result != VirtualVideo.WHAT_EXPORT_CANCEL) {
                    SysAlertDialog.showAutoHideDialog(mActivity, "", mActivity.getString(R.string.veliteuisdk_export_failed), 2000);
                }
            }
        })).start();
    }

    public interface IExport {
        void addData(VirtualVideo virtualVideo);
    }

    /**
     * Implement this instead of plain IExport to be told when an export is cancelled.
     */
    public interface ExportCallBack extends IExport {
        void onCancel();
    }
}
