package com.qihoo.expressbrowser.kantumode;

import android.content.Context;
import android.util.AttributeSet;

/**
 * One picture of the image viewer, zoomed and moved by the user: the news photo wall's PhotoView
 * under the name the viewer uses.
 */
public class PhotoView extends com.qihoo360.newssdk.ui.photowall.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
