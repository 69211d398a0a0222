/*
 * Applies results that background tasks post back to list rows, running on the looper it is built
 * with; the adapter passes the main looper. Message 1 sets a loaded logo, and message 2 swaps a
 * row's edit label for its status label. Exceptions in either branch are printed and dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

class AdapterHandler extends Handler {
    final FavoritesAdapter adapter;

    AdapterHandler(FavoritesAdapter adapter, Looper looper) {
        super(looper);
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            try {
                LogoPayload logoPayload = (LogoPayload) msg.obj;
                ImageView v = logoPayload.imageView;
                String tag = (String) v.getTag();
                // The tag check drops a result for a row that was recycled to another url after
                // the request. A null bitmap leaves the placeholder in place.
                if (tag != null && tag.equals(logoPayload.url) && logoPayload.bitmap != null) {
                    v.setImageBitmap(logoPayload.bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (msg.what == 2) {
            try {
                DetailPayload detailPayload = (DetailPayload) msg.obj;
                ItemViewHolder viewHolder = detailPayload.holder;
                Object tag = detailPayload.data;
                // The swap happens only when the payload's data is this holder's own checkbox.
                if (tag != null && tag == viewHolder.checkBox) {
                    viewHolder.statusLabel.setVisibility(View.VISIBLE);
                    viewHolder.editLabel.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
