/*
 * Lets the user paste a video link, asks a parse service for a playable video address, plays that
 * video in a loop, and can download it into an app folder and then into the album. requestExtract
 * posts the link asynchronously and decodes and parses the reply off the UI thread. It then hops
 * back with runOnUiThread to set videoBean, load the player and swap the input layout for the
 * player layout. downloadVideo reads that same videoBean, so it expects a successful extraction
 * first. The local path is rebuilt from the URL on every call and stays the same, because
 * timestamp is fixed when the activity object is created.
 */
package com.zenrolin.jianying.home;

import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meijpic.qingce.R;
import com.alvaza.base.lib.utils.CoreUtils;
import com.dalrivio.publik.base.BaseActivity;
import com.dalrivio.publik.ui.ExtProgressDialog;
import com.dalrivio.publik.utils.SysAlertDialog;
import com.zenrolin.jianying.AppImpl;
import com.zenrolin.mycommon.model.ExtractVideoBean;
import com.zenrolin.mycommon.model.NetResponse;
import com.zenrolin.mycommon.net.HostSetting;

import shared.app.common.widget.ToastHelper;
import shared.app.core.callback.SaveCallback;
import shared.app.core.download.FileDownloader;
import shared.app.core.utils.AlbumSaver;
import shared.app.core.utils.ResponseDecoder;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ExtractVideoActivity extends BaseActivity {
    @BindView(R.id.btnLeft)
    public ImageView btnLeft;
    @BindView(R.id.et_extract_key)
    public EditText etExtractKey;
    @BindView(R.id.tv_extract)
    public TextView tvExtract;
    @BindView(R.id.ll_extract)
    public LinearLayout llExtract;
    @BindView(R.id.detail_player)
    public VideoView video;
    @BindView(R.id.tv_save_video)
    public TextView tvSaveVideo;
    @BindView(R.id.ll_paly)
    public LinearLayout llPaly;

    /**
     * Written on the network callback thread and read later on the UI thread by downloadVideo and
     * its download callbacks.
     */
    public ExtractVideoBean videoBean;
    /**
     * Set once per instance, so every fallback file name built during this activity's life uses
     * the same value.
     */
    public long timestamp = System.currentTimeMillis();
    /**
     * Non-null only while a download is in progress. Each finishing callback dismisses it and sets
     * it back to null.
     */
    public ExtProgressDialog progressDialog;

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // With no focused view there is no window token to hide the keyboard against, so nothing
        // is done.
        View view = getCurrentFocus();
        if (null != view) {
            InputMethodManager imm = (InputMethodManager) getSystemService
                    (Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 显示播放布局
     */
    public final void showPlayerLayout() {
        // GONE removes the extract form from layout entirely, so the player layout takes its
        // space.
        llExtract.setVisibility(View.GONE);
        llPaly.setVisibility(View.VISIBLE);
    }

    /**
     * 请求提取
     */
    public final void requestExtract() {
        // Checked before any client is built, so an empty field only shows a toast and sends no
        // request.
        if (TextUtils.isEmpty(getExtractUrl())) {
            ToastHelper.show(this, "请输入视频地址");
            return;
        }

        // A fresh client is built for each request, with the HostSetting interceptor applied to
        // the call.
        final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(HostSetting.interceptor()).build();
        // The link is sent in the form field "url" of a POST body.
        FormBody formBody = new FormBody.Builder()
                .add("url", getExtractUrl())
                .build();


        final Request request = new Request.Builder()
                .url("https://api.service.example/appManage/app/mv/u/urlParse").post(formBody)
                .build();

        final Call call = client.newCall(request);
        // enqueue runs the call on OkHttp's worker thread, so every view or toast access below is
        // posted back with runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(() -> {
                    ToastHelper.show(ExtractVideoActivity.this, e.getMessage());
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                // An empty body, or a body that decodes to nothing, ends the request silently with
                // no toast.
                if (TextUtils.isEmpty(res)) {
                    return;
                }


                // ResponseDecoder turns the raw body into the bytes of the JSON text that is
                // parsed below.
                byte[] array = ResponseDecoder.decode(res);
                if (array == null || array.length <= 0) {
                    return;
                }

                String json = new String(ResponseDecoder.decode(res));
                if (TextUtils.isEmpty(json)) {
                    return;
                }

                // Parse failures are printed and reported to the user with a toast.
                try {
                    final Gson mGson = new Gson();
                    NetResponse storeBean = mGson.fromJson(json, new TypeToken<NetResponse<ExtractVideoBean>>() {
                    }.getType());
                    // Success needs both isSuccess and a status code of exactly 1. Otherwise the
                    // toast shows the server's message, or a generic error when nothing was
                    // parsed.
                    if (storeBean != null && storeBean.isSuccess() && storeBean.getStatusCode() == 1) {
                        videoBean = (ExtractVideoBean) storeBean.getData();
                        // A successful reply that carries no video URL is still reported as a
                        // failed extraction.
                        if (videoBean != null && !TextUtils.isEmpty(videoBean.getVideoUrl())) {
                            runOnUiThread(() -> {
                                video.setVideoPath(videoBean.getVideoUrl());
                                hideKeyboard();
                                showPlayerLayout();
                            });

                        } else {
                            final String msg = "提取失败";
                            runOnUiThread(() -> {
                                ToastHelper.show(ExtractVideoActivity.this, msg);
                            });
                        }
                    } else {
                        final String msg = storeBean != null ? storeBean.getMessage() : "返回值有误";
                        runOnUiThread(() -> {
                            ToastHelper.show(ExtractVideoActivity.this, msg);
                        });
                    }


                } catch (Exception e) {
                    // Any parse or cast error ends here and shows the same generic error as a
                    // reply that parsed to null.
                    e.printStackTrace();
                    runOnUiThread(() -> {
                        ToastHelper.show(ExtractVideoActivity.this, "返回值有误");
                    });
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_extract_video;
    }

    @Override
    public boolean isUseBlackFontWithStatusBar() {
        return false;
    }

    @OnClick({R.id.btnLeft, R.id.tv_extract, R.id.tv_save_video})
    public void onClick(View view) {
        // Back closes the screen, tv_extract starts a request, and tv_save_video downloads only
        // after the storage check passes.
        switch (view.getId()) {
            case R.id.btnLeft:
                finish();
                break;
            case R.id.tv_extract:
                requestExtract();
                break;
            case R.id.tv_save_video:
                //保存视频
                if (isSdCardWritable()) {
                    downloadVideo();
                } else {
                    onToast("SD卡尚未挂载");
                }
                break;
        }
    }

    public boolean isSdCardWritable() {
        // Writable only when storage is mounted read-write and its root directory reports
        // canWrite. A read-only mount returns false.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File sdcardDir = new File(Environment.getExternalStorageDirectory().getPath());
            return sdcardDir.canWrite();
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        video.setVisibility(View.VISIBLE);
        video.start();
        // Once the video is ready to play, this closes any loading dialog opened through
        // SysAlertDialog.
        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                SysAlertDialog.cancelLoadingDialog();
            }
        });
        // Restarting on completion makes the clip loop until the activity is destroyed.
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                video.start();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Playback is stopped only if something is playing at that moment.
        if (video != null && video.isPlaying()) {
            video.stopPlayback();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    public final void downloadVideo() {
        // A network check result of 0 is treated as offline and aborts before any file work.
        if (CoreUtils.checkNetworkInfo(this) == 0) {
            onToast(getString(com.dalrivio.pro.R.string.please_check_network));
            return;
        }


        // The file name comes from the URL, so saving the same video a second time finds the
        // earlier file and skips the download.
        if (isFileExists(getLocalFilePath(videoBean.getVideoUrl()))) {
            onToast("视频已下载");
        } else {
            progressDialog = SysAlertDialog.showProgressDialog(this,
                    com.dalrivio.pro.R.string.dialog_download_ing, false, true,
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {

                        }
                    });

            // Values passed to onProgress are shown against a maximum of 100. Starting at 1 shows
            // the bar as already begun.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMax(100);
            progressDialog.setProgress(1);

            // onFailed rebuilds this same local path. Both match only because timestamp never
            // changes.
            FileDownloader.getInstance().download(videoBean.getVideoUrl(), getLocalFilePath(videoBean.getVideoUrl()), new FileDownloader.Listener() {
                @Override
                public void onFailed() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            // Removes any partial file, so the next isFileExists check does not
                            // take it for a finished download.
                            deleteFile(getLocalFilePath(videoBean.getVideoUrl()));
                            // isRunning gates the toast, so none is shown once the activity is no
                            // longer running.
                            if (isRunning) {
                                onToast("视频下载失败，请重新下载！");
                            }
                        }
                    });

                }

                @Override
                public void onSuccess(final String s) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null) {
                                progressDialog.setProgress(100);
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            // Clears the keep-screen-on window flag once the download has
                            // finished.
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                            // Copies the downloaded file at path s into the album. The toast below
                            // is shown at once and does not wait for this callback.
                            AlbumSaver.saveVideo(ExtractVideoActivity.this, s, new SaveCallback() {
                                @Override
                                public void onSuccess(String savePath) {

                                }
                            });
                            if (isRunning) {
                                onToast("视频已保存到相册");
                            }
                        }
                    });
                }

                @Override
                public void onProgress(final int i) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Updates that arrive after the dialog was dismissed, or while the
                            // activity is not running, are dropped.
                            if (progressDialog != null && isRunning) {
                                progressDialog.setProgress(i);
                            }
                        }
                    });

                }
            });
        }
    }


    /**
     * 删除文件缓存
     *
     * @return 是否成功删除
     */
    @Override
    public boolean deleteFile(String filePath) {
        // Overrides Context.deleteFile, which normally takes a name inside app storage. Here the
        // argument is a full path, and an empty path, a missing file or a directory all return
        // false.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * 判断本地文件是否存在
     *
     * @param path 文件路径
     * @return true is exist ,else is not exist;
     */
    public boolean isFileExists(String path) {
        // A directory counts as missing, because isFile must also be true.
        File file = new File(path);
        return (file.isFile() && file.exists()) ? true : false;
    }

    /**
     * 根据url获取新保存的文件名
     *
     */
    public final String getSaveFileName(String url) {
        // Example: "a/b/clip?t=1" gives "clip", which has no dot and becomes "clip.mp4". "a/b/"
        // gives an empty name, which is replaced by the fixed prefix plus timestamp and then gets
        // ".mp4".
        String fileName = getFileName(url);
        if (TextUtils.isEmpty(fileName)) {//当文件名不存在时，使用时间戳生成
            fileName = "zkhc" + timestamp;
        }
        if (fileName.indexOf(".") == -1) {//不存在后缀时，手动添加mp4后缀
            fileName = fileName + ".mp4";
        }
        return fileName;
    }

    /**
     * 根据url获取文件名
     *
     * @param Url url网址
     * @return 文件名
     */
    public String getFileName(String Url) {
        // Keeps the text after the last slash, then cuts it at the first "?". A URL with no slash
        // and no query comes back whole.
        String newUrl = Url.substring(Url.lastIndexOf("/") + 1);
        return newUrl.substring(0, newUrl.indexOf("?") == -1 ? newUrl.length() : newUrl.indexOf("?"));
    }

    public final String getExtractUrl() {
        return etExtractKey.getText().toString();
    }

    /**
     * 本地缓存文件路径
     *
     */
    public final String getLocalFilePath(String url) {
        // Joins the absolute path of AppImpl's "Material" directory with the name from
        // getSaveFileName.
        return AppImpl.getInstance().getDirectory(this, "Material").getAbsolutePath() + File.separator + getSaveFileName(url);
    }


}
