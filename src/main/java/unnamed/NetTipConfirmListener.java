package unnamed;

import android.view.View;

/** The confirm button of the mobile data tip. */
public class NetTipConfirmListener implements View.OnClickListener {
    final NetTipListener listener;

    public NetTipConfirmListener(NetTipListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onSure();
        }
    }
}
