/*
 * Bitmap processor for the page that hands each bitmap to BitmapUtil2.processBitmap with both
 * extra arguments 0 and returns whatever that produces.
 */
package com.qihoo360.newssdk.page;

import android.graphics.Bitmap;

import unnamed.BitmapProcessor;
import unnamed.BitmapUtil2;

class NewsVideoViewPage$10 implements BitmapProcessor {
    final NewsVideoViewPage page;

    NewsVideoViewPage$10(NewsVideoViewPage page) {
        this.page = page;
    }

    @Override
    public Bitmap process(Bitmap bm) {
        return BitmapUtil2.processBitmap(bm, 0, 0);
    }
}
