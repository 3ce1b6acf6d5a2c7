package com.zenrolin.jianying.face;

import com.google.gson.JsonObject;

import okhttp3.RequestBody;

/**
 * The screens of Baidu's face attribute editing (editattr, a JSON request): the chosen option is
 * the action_type.
 */
public abstract class FaceEditActivity extends FaceImageActivity {

    @Override
    protected String api() {
        return "face/v1/editattr";
    }

    @Override
    protected RequestBody body(String image, String option) {
        JsonObject json = new JsonObject();
        json.addProperty("image", image);
        json.addProperty("image_type", "BASE64");
        json.addProperty("action_type", option);
        return json(json);
    }
}
