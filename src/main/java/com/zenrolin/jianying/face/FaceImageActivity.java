/*
 * Runs one Baidu image request per photo and choice, off the main thread. A photo arrives from the
 * intent extra or the picker. showPhoto stores its path and shows it, then setImg shows the loader
 * and starts a worker thread. That thread fetches an access token if none is held, posts the
 * Base64 photo as body() builds it, and hands the reply back to the UI thread. There showResult
 * decodes the image from the JSON and replaces the preview. Subclasses supply the title, the
 * endpoint path, optional choices and, if needed, their own request body.
 */
package com.zenrolin.jianying.face;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.ToastUtils;
import com.zenrolin.jianying.GlideEngine;
import com.zenrolin.jianying.R;
import com.zenrolin.jianying.login.WXLoginActivity;
import com.zenrolin.jianying.vip.VipActivity;
import com.zenrolin.mycommon.UserManager;
import com.zenrolin.mycommon.net.HostSetting;
import com.zenrolin.mycommon.util.FileUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The photo screens: a photo (the extra imgUrl, or one picked here) goes to the Baidu image
 * service the screen names, the picture that comes back is shown and can be saved to the gallery.
 * A screen with choices (a style, an age, a template) shows them as a row; a new choice sends the
 * photo again. Saving asks for login, then VIP, as ReplaceBackgroundActivity does.
 */
public abstract class FaceImageActivity extends AppCompatActivity {
    /**
     * api() is appended to this base, followed by the access token as a query parameter.
     */
    private static final String BAIDU = "https://aip.baidubce.com/rest/2.0/";
    /**
     * One client for all photo screens, shared across instances and requests.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().addInterceptor(HostSetting.interceptor()).build();

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivCover)
    ImageView ivCover;
    @BindView(R.id.ivAdd)
    ImageView ivAdd;
    @BindView(R.id.loadView)
    LottieAnimationView loadView;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.tvChange)
    TextView tvChange;
    @BindView(R.id.llOption)
    LinearLayout llOption;
    /**
     * Written on a worker thread and read by later ones, hence volatile. It stays empty after a
     * failed token fetch, so the next request tries again.
     */
    private volatile String access_token = "";
    private String imgUrl = "";
    private Bitmap bitmap = null;
    /**
     * Index into options(). Choice 0 starts selected.
     */
    private int option = 0;
    /**
     * Each setImg increments this, and a reply is shown only if its id is still the latest. For
     * example, choosing option A sends id 1 and then option B sends id 2, so the reply for id 1 is
     * dropped whenever it arrives.
     */
    private int requestId = 0;

    /** The screen's title. */
    protected abstract int title();

    /** The service: its path under Baidu's rest/2.0/, e.g. image-process/v1/selfie_anime. */
    protected abstract String api();

    /** The choices of the service, {label, value} each; none by default. */
    protected String[][] options() {
        return new String[0][];
    }

    /** The request: by default the form image=base64; option is the chosen value or null. */
    protected RequestBody body(String image, String option) {
        return new FormBody.Builder().add("image", image).build();
    }

    /** A JSON request body, as Baidu's face endpoints take. */
    protected static RequestBody json(JsonObject json) {
        return RequestBody.create(MediaType.get("application/json"), json.toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Blocks screenshots and display on non-secure screens for this window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_face_image);
        // Must follow setContentView, because the binding looks the views up in the window's decor
        // view.
        ButterKnife.bind(this);
        ImmersionBar.with(this).fitsSystemWindows(true).keyboardEnable(false).statusBarDarkFont(false).statusBarColor(R.color.color_020105).navigationBarColor(R.color.picture_color_transparent).init();
        tvTitle.setText(title());

        ivBack.setOnClickListener(view -> finish());
        ivAdd.setOnClickListener(view -> selectImg());
        tvChange.setOnClickListener(view -> selectImg());
        tvSave.setOnClickListener(view -> {
            if (!UserManager.getInstance().isLogin()) {
                WXLoginActivity.startActiviy(this);
                return;
            }
            if (!UserManager.getInstance().isVip()) {
                VipActivity.startActiviy(this);
                return;
            }
            if (bitmap != null) {
                boolean saved = FileUtils.saveImg(bitmap, System.currentTimeMillis() + "_" + getClass().getSimpleName() + ".png", this);
                ToastUtils.s(this, saved ? "图片已保存到相册" : "保存失败");
            }
        });

        String[][] options = options();
        for (int i = 0; i < options.length; i++) {
            // Inflated with llOption as parent but not attached, so the item gets the row's layout
            // params. The item is added to the row at the end of the loop.
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.item_face_option, llOption, false);
            item.setText(options[i][0]);
            item.setSelected(i == option);
            // Copy of the loop index that the click lambda can capture.
            int index = i;
            item.setOnClickListener(view -> {
                // Clears the mark on the current choice before moving to the new one. This relies
                // on the row's children being exactly the options, in order.
                llOption.getChildAt(option).setSelected(false);
                option = index;
                view.setSelected(true);
                // Before any photo, a tap only changes the mark. The first photo sent later uses
                // this choice.
                if (!TextUtils.isEmpty(imgUrl)) {
                    setImg();
                }
            });
            llOption.addView(item);
        }

        String url = getIntent().getStringExtra("imgUrl");
        if (!TextUtils.isEmpty(url)) {
            showPhoto(url);
        }
    }

    private void selectImg() {
        // One image, compressed, so onResult reads the compressed copy's path.
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).maxSelectNum(1).cutOutQuality(50).isCompress(true).imageEngine(GlideEngine.createGlideEngine()).forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                if (result != null && result.size() > 0) {
                    showPhoto(result.get(0).getCompressPath());
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void showPhoto(String path) {
        // Set before setImg, which reads it for the upload.
        imgUrl = path;
        Glide.with(this).load(path).into(ivCover);
        ivAdd.setVisibility(View.GONE);
        setImg();
    }

    /** Sends the photo off the main thread (with a token fetched first if there is none yet). */
    private void setImg() {
        // Save is hidden while a request runs, so an older result can't be saved mid-request.
        tvSave.setVisibility(View.GONE);
        loadView.setVisibility(View.VISIBLE);
        loadView.setAnimation("loading.json");
        loadView.playAnimation();
        String[][] options = options();
        // Screens without choices pass null, which the default form body ignores.
        String value = options.length > 0 ? options[option][1] : null;
        // Copies of the current path and request id, so the worker is unaffected by later changes
        // to the fields.
        String path = imgUrl;
        int id = ++requestId;
        new Thread(() -> {
            String answer = null;
            try {
                if (TextUtils.isEmpty(access_token)) {
                    // A refused or failed fetch leaves "" here. The request then goes out with an
                    // empty token, and the service's error is shown.
                    access_token = AuthService.getAuth("YOUR_API_KEY", "YOUR_SECRET_KEY");
                }
                Request request = new Request.Builder().url(BAIDU + api() + "?access_token=" + access_token).post(body(ImageUtils.imageToBase64(path), value)).build();
                try (Response response = CLIENT.newCall(request).execute()) {
                    answer = response.body().string();
                }
            } catch (IOException e) {
                Log.e("FaceImageActivity", api(), e);
            }
            String s = answer;
            runOnUiThread(() -> {
                // Only the newest request's reply reaches the screen.
                if (id == requestId) {
                    showResult(s);
                }
            });
        }).start();
    }

    private void showResult(String s) {
        // The activity may have been closed while the worker ran, and its views must not be
        // touched then.
        if (isDestroyed()) {
            return;
        }
        loadView.cancelAnimation();
        loadView.setVisibility(View.GONE);
        FaceResp resp = null;
        try {
            // A body that is not valid JSON is logged and treated like no reply.
            resp = s == null ? null : new Gson().fromJson(s, FaceResp.class);
        } catch (JsonSyntaxException e) {
            Log.e("FaceImageActivity", "answer " + s, e);
        }
        // Missing JSON or an image that won't decode both lead to the failure toast.
        Bitmap result = resp == null ? null : ImageUtils.stringToBitmap(resp.getImage());
        if (result == null) {
            // Adds the service's error message to the toast when the reply carried one.
            ToastUtils.s(this, "制作失败" + (resp != null && resp.getError_msg() != null ? resp.getError_msg() : ""));
            return;
        }
        // Kept for the save button, which writes this bitmap as a PNG.
        bitmap = result;
        // Cancels Glide's load of the original photo so it can't overwrite the result afterwards.
        Glide.with(this).clear(ivCover);
        ivCover.setImageBitmap(bitmap);
        tvSave.setVisibility(View.VISIBLE);
    }
}
