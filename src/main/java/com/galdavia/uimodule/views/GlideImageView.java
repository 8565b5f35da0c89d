/*
 * Loads a remote image into the view with Glide. The Glide request scope comes from the caller's
 * context, fragment or activity, and falls back to this view or its own context when that is null.
 * Every public setter funnels into load, which does one of two things: for an empty URL it cancels
 * any pending request and shows the placeholder, and otherwise it adds the cookie header when one
 * is given and applies the placeholder, the error image and an optional circle crop. The default
 * and error resource ids are fields read at each load, so they must be set before setImageUrl to
 * take effect.
 */
package com.galdavia.uimodule.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;

/**
 * An image view that loads its image from a URL with Glide, sending the CDN cookie as the Cookie
 * header. An empty URL shows the placeholder.
 */
public class GlideImageView extends AppCompatImageView {
    /**
     * Zero means no placeholder, because drawable() turns 0 into null.
     */
    private int defaultImageResId;
    /**
     * Passed unchanged to RequestOptions.error on every load that has a URL.
     */
    private int errorImageResId;

    public GlideImageView(Context context) {
        super(context);
    }

    public GlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GlideImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDefaultImageResId(int resId) {
        defaultImageResId = resId;
    }

    public void setErrorImageResId(int resId) {
        errorImageResId = resId;
    }

    public void setImageUrl(Context context, String url, String cdnCookie) {
        load(Glide.with(context != null ? context : getContext()), url, cdnCookie, drawable(defaultImageResId), false);
    }

    public void setImageUrl(Fragment fragment, String url, String cdnCookie) {
        setImageUrl(fragment, url, cdnCookie, defaultImageResId);
    }

    /**
     * With a null fragment the request is scoped to this view rather than to a fragment lifecycle.
     */
    public void setImageUrl(Fragment fragment, String url, String cdnCookie, int placeholderResId) {
        load(fragment != null ? Glide.with(fragment) : Glide.with(this), url, cdnCookie, drawable(placeholderResId), false);
    }

    public void setRoundImageUrl(Activity activity, String url, String cdnCookie, Drawable placeholder) {
        load(Glide.with(activity != null ? activity : getContext()), url, cdnCookie, placeholder, true);
    }

    /**
     * A resource id of 0 counts as unset and gives null, so setImageDrawable(null) leaves the view
     * empty.
     */
    private Drawable drawable(int resId) {
        return resId != 0 ? ContextCompat.getDrawable(getContext(), resId) : null;
    }

    private void load(RequestManager glide, String url, String cdnCookie, Drawable placeholder, boolean round) {
        if (TextUtils.isEmpty(url)) {
            // Clearing first stops an earlier, still running request from later overwriting the
            // placeholder.
            glide.clear(this);
            setImageDrawable(placeholder);
            return;
        }
        // With no cookie the URL is requested without any extra header.
        GlideUrl glideUrl = TextUtils.isEmpty(cdnCookie) ? new GlideUrl(url)
                : new GlideUrl(url, new LazyHeaders.Builder().addHeader("Cookie", cdnCookie).build());
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(errorImageResId);
        // The circle crop is applied only for setRoundImageUrl; the other setters pass false.
        glide.load(glideUrl).apply(round ? options.circleCrop() : options).into(this);
    }
}
