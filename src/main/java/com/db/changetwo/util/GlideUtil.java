/*
 * Both public methods build a Glide bitmap request, one from a resource id and one from a URL, and
 * pass it to setBackGround. setBackGround wraps the decoded bitmap in a BitmapDrawable for
 * View.setBackground. The background changes only when loading finishes, some time after the call
 * returns.
 */
package com.db.changetwo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Loads an image with Glide and sets it as a view's background, for views that are not
 * ImageViews.
 */
public class GlideUtil {

    public static void setNotImageViewBackGround(Context context, View view, int resId) {
        setBackGround(context, view, Glide.with(context).load(resId).asBitmap());
    }

    public static void setWebNotImageViewBackGround(Context context, View view, String url) {
        setBackGround(context, view, Glide.with(context).load(url).asBitmap());
    }

    private static void setBackGround(final Context context, final View view, BitmapTypeRequest<?> request) {
        // A new SimpleTarget is made for every call, and it is not tied to the view's size, so
        // Glide delivers the bitmap at its original size.
        request.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                view.setBackground(new BitmapDrawable(context.getResources(), resource));
            }
        });
    }
}
