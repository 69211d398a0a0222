package unnamed;

import android.view.View;

/** The cancel button of the mobile data tip. */
public class NetTipCancelListener implements View.OnClickListener {
    final NetTipListener listener;

    public NetTipCancelListener(NetTipListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onCancel();
        }
    }
}
