/*
 * Builds a JSON face-merge request. The option is a drawable resource id stored as text: body()
 * parses it back, reads the resource's raw bytes and base64-encodes them as the template, and the
 * user's picture goes in as the target.
 */
package com.zenrolin.jianying.img;

import android.util.Log;

import com.google.gson.JsonObject;
import com.zenrolin.jianying.R;
import com.zenrolin.jianying.face.FaceImageActivity;
import com.zenrolin.jianying.face.ImageUtils;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.RequestBody;

/**
 * Face change (VIP, from Home): the face of a photo merged into the chosen template (Baidu's face
 * merge, a JSON request).
 */
public class ChangeFaceNewActivity extends FaceImageActivity {

    @Override
    protected int title() {
        return R.string.face_change_face;
    }

    @Override
    protected String api() {
        return "face/v1/merge";
    }

    @Override
    protected String[][] options() {
        // The resource ids are written as strings because an option is a String; body() turns them
        // back with Integer.parseInt.
        return new String[][]{{"模板一", String.valueOf(R.mipmap.face_template_1)}, {"模板二", String.valueOf(R.mipmap.face_template_2)}};
    }

    @Override
    protected RequestBody body(String image, String option) {
        JsonObject json = new JsonObject();
        // The template and the target are each wrapped by image() in an object that holds the
        // base64 text and the type BASE64.
        json.add("image_template", image(template(Integer.parseInt(option))));
        json.add("image_target", image(image));
        return json(json);
    }

    private static JsonObject image(String base64) {
        JsonObject image = new JsonObject();
        image.addProperty("image", base64);
        image.addProperty("image_type", "BASE64");
        return image;
    }

    private String template(int res) {
        try (InputStream in = getResources().openRawResource(res)) {
            return ImageUtils.streamToBase64(in);
        } catch (IOException e) {
            Log.e("ChangeFaceNewActivity", "template", e);
            // A read failure is logged and the request still goes out, with no real template image
            // in it.
            return "";
        }
    }
}
