/*
 * Applies row updates on the main looper, where view changes must run. For message 2, posted by
 * PhotoLoadTask, it shows the row's hint text and hides its status text, provided the payload is
 * the holder's own checkbox.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

class ViewUpdateHandler extends Handler {
    final RecordListAdapter owner;

    ViewUpdateHandler(RecordListAdapter adapter, Looper looper) {
        super(looper);
        owner = adapter;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 2) {
            try {
                // If the message object is not a HolderMessage, the ClassCastException is caught
                // here and only logged.
                HolderMessage hd = (HolderMessage) msg.obj;
                ChildViewHolder holder = hd.holder;
                Object tag = hd.payload;
                if (tag != null && tag == holder.checkBox) {
                    holder.hintText.setVisibility(View.VISIBLE);
                    holder.statusText.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
