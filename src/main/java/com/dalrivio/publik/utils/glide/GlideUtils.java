/*
 * Loads covers into image views with Glide, every call bound to the view's context. All string
 * paths go through source, and the rounded variants share one corner transform whose radius is
 * clamped to at least 1 px.
 */
package com.dalrivio.publik.utils.glide;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zenrolin.mycommon.net.HostSetting;

import android.graphics.drawable.Drawable;

/** Loads covers into image views (Glide); server addresses go to the local server. */
public class GlideUtils {
    private static Object source(String path) {
        if (TextUtils.isEmpty(path)) return null;
        // A string of only digits is taken as a resource id and loaded as an Integer, for example
        // "2131230800".
        if (path.matches("\\d+")) return Integer.parseInt(path);
        // Only strings that start with "http" pass through HostSetting.rewrite; local paths are
        // loaded as given.
        return path.startsWith("http") ? HostSetting.rewrite(path) : path;
    }

    public static void setCover(ImageView view, int resId) {
        Glide.with(view.getContext()).load(resId).into(view);
    }

    public static void setCover(ImageView view, String path) {
        Glide.with(view.getContext()).load(source(path)).into(view);
    }

    public static void setCover(ImageView view, int resId, int radius) {
        Glide.with(view.getContext()).load(resId).apply(round(radius)).into(view);
    }

    public static void setCover(ImageView view, String path, int radius) {
        Glide.with(view.getContext()).load(source(path)).apply(round(radius)).into(view);
    }

    public static void setGlideCover(ImageView view, String path) {
        setCover(view, path);
    }

    /** At most w x h, cropped to fill when crop is set, with rounded corners of radius px. */
    public static void setCover(ImageView view, String path, boolean crop, int w, int h, int radius) {
        setCover(view, path, crop, w, h, radius, 0);
    }

    public static void setCover(ImageView view, String path, boolean crop, int w, int h, int radius, int placeholder) {
        RequestOptions o = new RequestOptions();
        // The size is overridden only when both sides are positive; otherwise Glide sizes to the
        // view.
        if (w > 0 && h > 0) o = o.override(w, h);
        // Cropping runs before rounding, so the corners are cut on the cropped picture. The radius
        // is clamped to at least 1 because RoundedCorners takes only positive radii, so 0 gives 1
        // px.
        o = crop ? o.transform(new CenterCrop(), new RoundedCorners(Math.max(1, radius))) : o.transform(new RoundedCorners(Math.max(1, radius)));
        // 0 means no placeholder; otherwise the same drawable also stands in when loading fails.
        if (placeholder != 0) o = o.placeholder(placeholder).error(placeholder);
        RequestBuilder<Drawable> b = Glide.with(view.getContext()).load(source(path));
        b.apply(o).into(view);
    }

    private static RequestOptions round(int radius) {
        return new RequestOptions().transform(new RoundedCorners(Math.max(1, radius)));
    }
}
