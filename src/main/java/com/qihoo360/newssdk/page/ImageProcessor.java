/*
 * Bitmap processor that hands every bitmap to BitmapUtil2.transformBitmap with both numeric
 * arguments set to zero.
 */
package com.qihoo360.newssdk.page;

import android.graphics.Bitmap;

import unnamed.BitmapUtil2;
import unnamed.BitmapProcessor;

class ImageProcessor implements BitmapProcessor {
    final NewsVideoPage page;

    ImageProcessor(NewsVideoPage page) {
        this.page = page;
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        return BitmapUtil2.transformBitmap(bitmap, 0, 0);
    }
}
