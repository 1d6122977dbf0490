/*
 * Loads an image, by URL or by resource id, into an ImageView with Glide, taking the context from
 * the view itself so the request is tied to that view's screen. loadRoundImg decodes to a bitmap,
 * centre-crops it and wraps it in a circular RoundedBitmapDrawable before setting it on the view.
 */
package com.evdetec.vidio.utils;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Image loading into ImageViews with Glide.
 */
public class GlideUtil {

    public static void loadImg(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static void loadImg(int resId, ImageView imageView) {
        Glide.with(imageView.getContext()).load(resId).into(imageView);
    }

    /**
     * Loads the image cropped to a circle.
     */
    public static void loadRoundImg(String url, final ImageView imageView) {
        // asBitmap makes setResource receive a Bitmap that RoundedBitmapDrawableFactory can wrap;
        // centerCrop first scales the image to fill the view, so the circle is cut from its
        // middle.
        Glide.with(imageView.getContext()).load(url).asBitmap().centerCrop()
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory
                                .create(imageView.getResources(), resource);
                        // Circular mode overrides any corner radius and rounds the bitmap into a
                        // circle.
                        drawable.setCircular(true);
                        imageView.setImageDrawable(drawable);
                    }
                });
    }
}
