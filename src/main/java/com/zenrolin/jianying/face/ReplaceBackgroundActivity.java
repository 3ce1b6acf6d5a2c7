/*
 * Lets the user pick one photo, sends it to a body-segmentation web service, and draws the
 * returned foreground over a chosen background image for preview and saving. A token is fetched
 * once on a background thread at creation, and each segmentation request joins that thread before
 * building its URL. The picked photo's path (imgUrl), the background bitmap b1, the returned
 * foreground b2 and their composite (bitmap) are shared fields. Picking a photo or tapping a
 * background re-runs setImg, whose response passes b1 and b2 to second for merging. A request
 * counter lets only the newest response update the screen.
 */
package com.zenrolin.jianying.face;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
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

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ReplaceBackgroundActivity extends AppCompatActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivCover)
    ImageView ivCover;
    @BindView(R.id.ivAdd)
    ImageView ivAdd;
    /**
     * Written only by tokenThread; readers in setImg first call tokenThread.join(), which makes
     * the written value visible to them.
     */
    private String access_token = "";
    private Thread tokenThread;
    /**
     * Incremented on every setImg call. A callback whose captured id no longer equals it is
     * ignored, so a slow earlier request cannot overwrite a newer result or hide the loader of a
     * request still running.
     */
    private int requestId = 0;
    @BindView(R.id.loadView)
    LottieAnimationView loadView;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.tvChange)
    TextView tvChange;
    @BindView(R.id.ryAe)
    RecyclerView recyclerView;
    /**
     * Compressed path of the picked photo; it stays empty until a photo is chosen, and background
     * taps are refused while it is empty.
     */
    private String imgUrl = "";
    /**
     * Latest composite of background and foreground, null until a response succeeds; the save
     * button writes only this bitmap.
     */
    private Bitmap bitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE marks the window content as secure, so the system blocks screenshots of it
        // and keeps it off non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_face_replace_bg);
        ButterKnife.bind(this);

        // The status bar uses the app's dark color with light icons, and the navigation bar is
        // transparent.
        ImmersionBar.with(this).fitsSystemWindows(true).keyboardEnable(false).statusBarDarkFont(false).statusBarColor(R.color.color_020105).navigationBarColor(R.color.picture_color_transparent).init();

        // The token request runs off the main thread. Because setImg joins this thread, a photo
        // picked before the token arrives waits for it instead of sending the field's initial
        // value.
        tokenThread = new Thread(new Runnable() {
            @Override
            public void run() {
                access_token = AuthService.getAuth("YOUR_API_KEY", "YOUR_SECRET_KEY");
            }
        });
        tokenThread.start();

        ivAdd.setOnClickListener(view -> {
            selectImg();
        });
        ivBack.setOnClickListener(view -> finish());

        // Checks run in order: a logged-out user goes to login, and a logged-in non-VIP user goes
        // to the VIP screen. Only then is a composite saved, and with no composite yet the tap
        // does nothing.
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
                // The file name is the current epoch milliseconds plus a fixed suffix, so saves
                // made in different milliseconds never share a name.
                FileUtils.saveImg(bitmap, System.currentTimeMillis() + "_dongman.png", this);
                ToastUtils.s(this, "图片已保存到相册");
            }
        });

        // Picking again replaces imgUrl and re-runs segmentation with the current background.
        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImg();
            }
        });

        ChangeBgAdapter adapter = new ChangeBgAdapter();
        recyclerView.setAdapter(adapter);
        // Each item reports its position and a drawable resource id. The tapped resource becomes
        // the new background, and the whole segmentation request is sent again for the current
        // photo.
        adapter.setListener(new ChangeBgAdapter.ItemClickListener() {
            @Override
            public void onClick(int position, int bgImg) {
                if (TextUtils.isEmpty(imgUrl)) {
                    ToastUtils.s(ReplaceBackgroundActivity.this, "请先选择图片");
                    return;
                }
                adapter.setPosition(position);
                b1 = BitmapFactory.decodeResource(getResources(), bgImg);
                setImg();
            }
        });

        // Default background, decoded before any click can run, so b1 is already set the first
        // time setImg composites.
        b1 = BitmapFactory.decodeResource(getResources(), R.mipmap.test);
    }

    private void selectImg() {
        // The gallery is limited to images, allows one pick and has compression on, so the result
        // is read through getCompressPath rather than the original path.
        PictureSelector.create(ReplaceBackgroundActivity.this).openGallery(PictureMimeType.ofImage()).maxSelectNum(1).cutOutQuality(50).isCompress(true).imageEngine(GlideEngine.createGlideEngine()).forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                // An empty or null result changes nothing, and cancelling is likewise ignored.
                if (result != null && result.size() > 0) {
                    // The picked photo is shown at once as a preview until the composite from
                    // setImg replaces it.
                    Glide.with(ReplaceBackgroundActivity.this).load(result.get(0).getCompressPath()).into(ivCover);
                    imgUrl = result.get(0).getCompressPath();
                    ivAdd.setVisibility(View.GONE);
                    setImg();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    // Sends the picked photo for body segmentation and draws the returned foreground over the chosen background.
    private void setImg() {
        // The loader is hidden in onResponse and onFailure.
        loadView.setVisibility(View.VISIBLE);
        // The Lottie loader takes its frame images from the cover/ assets folder and its animation
        // from loading.json.
        loadView.setImageAssetsFolder("cover/");
        loadView.setAnimation("loading.json");
        loadView.playAnimation();

        // Captured per call so the callbacks can compare it against requestId. For example,
        // picking a photo (id 1) and then tapping a background (id 2) turns the first response
        // into a no-op.
        int id = ++requestId;
        new Thread(() -> {
        try {
            // Waits for the token fetch. If interrupted, it restores the thread's interrupt flag
            // and continues with whatever access_token holds.
            tokenThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // A fresh client is built for each request, with the interceptor from HostSetting added.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(HostSetting.interceptor()).build();
        FormBody.Builder builder = new FormBody.Builder();
        // The image field carries what ImageUtils.imageToBase64 produces from the file at imgUrl,
        // and the type field asks for the foreground.
        builder.add("image", ImageUtils.imageToBase64(imgUrl));
        builder.add("type", "foreground");
        FormBody body = builder.build();
        Request request = new Request.Builder().url("https://aip.baidubce.com/rest/2.0/image-classify/v1/body_seg?access_token=" + access_token).post(body).build();
        // enqueue calls back on an OkHttp worker thread, so each callback hops to the main thread
        // before touching views or fields.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        e.printStackTrace();
                        // A stale failure is dropped, which leaves the loader of the newer request
                        // visible.
                        if (id != requestId) return;
                        loadView.setVisibility(View.GONE);
                        ToastUtils.s(ReplaceBackgroundActivity.this, "制作失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = null;
                try {
                    // If reading the body fails, s stays null: the loader is hidden and no message
                    // is shown.
                    body = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final String s = body;
                runOnUiThread(() -> {
                    if (id != requestId) return;
                    loadView.setVisibility(View.GONE);
                    if (s != null) {
                        Log.i("sfsfsf", "结果==" + s);
                        ReplaceBgResp resp = null;
                        try {
                            // Malformed JSON leaves resp null, and the code falls through to the
                            // failure toast with no error text appended.
                            resp = new Gson().fromJson(s, ReplaceBgResp.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (resp != null && resp.getForeground() != null) {
                            // The returned foreground is decoded into b2 and merged over the
                            // current b1. b2 must be set before second runs, because
                            // geSingleDrawable sizes its output from it.
                            b2 = ImageUtils.stringToBitmap(resp.getForeground());
                            bitmap = second(b1, b2);
                            ivCover.setImageBitmap(bitmap);
                            tvSave.setVisibility(View.VISIBLE);
                        } else {
                            // A parsed reply without a foreground appends the service's error_msg
                            // to the failure toast.
                            ToastUtils.s(ReplaceBackgroundActivity.this, "制作失败" + (resp != null ? resp.getError_msg() : ""));
                        }
                    }
                });
            }
        });
        }).start();
    }


    /**
     * Foreground from the latest successful response; geSingleDrawable reads its size.
     */
    Bitmap b2 = null;
    /**
     * Background bitmap, used as layer 0 of the composite. It starts as R.mipmap.test and changes
     * on each background tap.
     */
    Bitmap b1 = null;


    /**
     * Stacks b1 under b2 in a LayerDrawable with zero insets, so both are drawn over the full
     * bounds. When the two aspect ratios differ, the background is stretched to the foreground's.
     */
    public Bitmap second(Bitmap b1, Bitmap b2) {
        Drawable[] array = new Drawable[2];
        array[0] = new BitmapDrawable(b1);
        array[1] = new BitmapDrawable(b2);
        LayerDrawable la = new LayerDrawable(array);
        la.setLayerInset(0, 0, 0, 0, 0);
        la.setLayerInset(0, 0, 0, 0, 0);
        Drawable d = geSingleDrawable(la);
        return drawableToBitmap(d);
    }

    /**
     * The cast holds for what geSingleDrawable returns, a BitmapDrawable wrapping the rendered
     * output, so the composite bitmap itself comes back.
     */
    public static final Bitmap drawableToBitmap(Drawable drawable) {
        BitmapDrawable bd = (BitmapDrawable) drawable;
        return bd.getBitmap();
    }

    // Renders the layers into a bitmap 0.9 * densityDpi pixels wide, keeping the foreground's aspect ratio.
    public Drawable geSingleDrawable(LayerDrawable layerDrawable) {
        // originalWidth holds b2's height and originalHeight holds its width, and createBitmap
        // takes h as width and w as height. With densityDpi 480 and an 800x1200 foreground, h =
        // 432 and w = 1200 * 432 / 800 = 648, which gives a 432x648 output.
        int originalWidth = b2.getHeight();
        int originalHeight = b2.getWidth();
        int rate = getResources().getDisplayMetrics().densityDpi;
        int h = (int) (0.9f * rate);
        int w = originalWidth * h / originalHeight;
        layerDrawable.setLayerInset(1, 0, 0, 0, 0);
        Bitmap output = Bitmap.createBitmap(h, w, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        layerDrawable.setBounds(0, 0, h, w);
        // Drawing both layers into the canvas bakes the composite into output, and the returned
        // drawable wraps that bitmap at the same bounds.
        layerDrawable.draw(canvas);
        BitmapDrawable temp = new BitmapDrawable(getResources(), output);
        temp.setBounds(0, 0, h, w);
        return temp;
    }

}
