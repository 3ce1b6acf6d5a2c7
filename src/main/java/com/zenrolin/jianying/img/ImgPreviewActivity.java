/*
 * Loads the URL from the intent with Glide. On Save it asks for the storage permissions through
 * PermissonUtil, then passes the URL to Utils.downLoadImage under a new file name; if permission
 * is refused, a toast is shown instead.
 */
package com.zenrolin.jianying.img;

import android.Manifest;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.zenrolin.jianying.R;
import com.zenrolin.jianying.utils.Utils;
import com.zenrolin.mycommon.util.Tt;

import permison.PermissonUtil;
import permison.listener.PermissionListener;

/**
 * One wallpaper or avatar (the "url" extra) full size, saved to the gallery on request.
 */
public class ImgPreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_preview);
        String url = getIntent().getStringExtra("url");
        Glide.with(this).load(url).into((ImageView) findViewById(R.id.ivImg));
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        findViewById(R.id.tvSave).setOnClickListener(v -> PermissonUtil.checkPermission(this, new PermissionListener() {
            @Override
            public void havePermission() {
                // The extension comes from the end of the URL: .jpg or .jpeg gives .jpg, and
                // anything else, including a URL that ends in a query string, gives .png. For
                // example, a.jpeg saved when currentTimeMillis is 123 becomes 123.jpg.
                String ext = url.endsWith(".jpg") || url.endsWith(".jpeg") ? ".jpg" : ".png";
                Utils.downLoadImage(ImgPreviewActivity.this, url, System.currentTimeMillis() + ext);
            }

            @Override
            public void requestPermissionFail() {
                Tt.show(ImgPreviewActivity.this, "保存图片需要SD卡读写权限");
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE));
    }
}
