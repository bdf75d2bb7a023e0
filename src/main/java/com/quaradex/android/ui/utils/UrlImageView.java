package com.quaradex.android.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/** An image view that shows the image found at a URL. */
public class UrlImageView extends AppCompatImageView {

    /** Told the loaded image. */
    public interface OnBitmapLoaded {
        void onLoaded(Bitmap bitmap);
    }

    /** Told why the image could not be loaded. */
    public interface OnLoadFailed {
        void onFailed(Exception e);
    }

    private CustomTarget<Bitmap> target;

    public UrlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url) {
        Glide.with(this).load(url).into(this);
    }

    public void setUrl(String url, OnBitmapLoaded onLoaded, OnLoadFailed onFailed) {
        if (target != null) Glide.with(this).clear(target);
        target = Glide.with(this).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                setImageBitmap(bitmap);
                onLoaded.onLoaded(bitmap);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                onFailed.onFailed(new Exception("Image not loaded: " + url));
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
