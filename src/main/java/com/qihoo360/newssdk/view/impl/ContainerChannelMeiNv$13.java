/*
 * Image-loading listener that puts the loaded picture into the container's beauty image view and
 * toggles its loading indicator: visible on start, gone on complete, failure or cancel. All state
 * it reads and writes lives in the container's fields.
 */
package com.qihoo360.newssdk.view.impl;

import android.graphics.Bitmap;
import android.view.View;

import unnamed.BitmapUtil2;
import unnamed.DrawableResources2;
import unnamed.FailReason;
import unnamed.SimpleImageLoadingListener;

class ContainerChannelMeiNv$13 extends SimpleImageLoadingListener {
   final ContainerChannelMeiNv container;

   ContainerChannelMeiNv$13(ContainerChannelMeiNv container) {
      this.container = container;
   }

   @Override
   public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
      super.onLoadingComplete(imageUri, view, loadedImage);
      // Only a non-null bitmap with isExceedEightyPercent set is scaled; in every other case the
      // bitmap is set exactly as delivered.
      if(loadedImage != null && this.container.isExceedEightyPercent) {
         // Tall images are scaled so they take 60% of the screen height
         Bitmap bitmapResize = BitmapUtil2.scale(loadedImage, (float)(0.6D * (double)this.container.screenHeight) / (float)this.container.mImageBeautyHeightLast);
         // The ratio passed is 0.6 × screenHeight ÷ mImageBeautyHeightLast, so 1920 and 1600 give
         // 0.72; a null scale result falls back to the original bitmap.
         if(bitmapResize != null) {
            this.container.mImageBeauty.setImageBitmap(bitmapResize);
         } else {
            this.container.mImageBeauty.setImageBitmap(loadedImage);
         }
      } else {
         this.container.mImageBeauty.setImageBitmap(loadedImage);
      }

      // 8 is View.GONE, reached on every branch above.
      this.container.mLoadingView.setVisibility(8);
   }

   @Override
   public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
      super.onLoadingFailed(imageUri, view, failReason);
      this.container.mLoadingView.setVisibility(8);
   }

   @Override
   public void onLoadingStarted(String imageUri, View view) {
      super.onLoadingStarted(imageUri, view);
      // The default icon appears only while either stored dimension is zero.
      if(this.container.mImageBeautyWidth == 0 || this.container.mImageBeautyHeight == 0) {
         this.container.mImageBeauty.setImageResource(DrawableResources2.newssdk_large_default_icon);
      }

      this.container.mLoadingView.setVisibility(0);
   }

   @Override
   public void onLoadingCancelled(String imageUri, View view) {
      super.onLoadingCancelled(imageUri, view);
      this.container.mLoadingView.setVisibility(8);
   }
}
