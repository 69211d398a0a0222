/*
 * Posted to the main thread by BitmapDecodeCallback. It puts the decoded bitmap, possibly null,
 * into the ImageView still held by that callback's weak reference, and skips a collected view.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

class SetBitmapRunnable implements Runnable {

    final  BitmapDecodeCallback holder;
    final  Bitmap bitmap;

    SetBitmapRunnable(BitmapDecodeCallback holder,Bitmap bitmap){
        this.holder = holder;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        ImageView wr = (ImageView) holder.imageRef.get();
        if (wr != null) {
            wr.setImageBitmap(bitmap);
        }
    }
}
