package com.qihoo360.newssdk.page;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.ImageView;

import unnamed.FailReason;
import unnamed.ImageLoadingListener;

/**
 * Shows the loaded avatar of the video's author as a circle. On failure the default avatar set
 * in the display options stays.
 */
class AvatarLoadListener implements ImageLoadingListener {

    AvatarLoadListener(NewsVideoPage page) {
    }

    AvatarLoadListener(NewsVideoViewPage page) {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage == null || !(view instanceof ImageView)) {
            return;
        }
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(view.getResources(), loadedImage);
        drawable.setCircular(true);
        ((ImageView) view).setImageDrawable(drawable);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
