/*
 * Handler bound to the creating thread's looper. Message 1 completes a delayed stop, message 2
 * resumes fragments, and any other message goes to Handler's default handling.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class FragmentActivityHandler extends Handler {
    final bu activity;

    FragmentActivityHandler(bu activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // Checked when the message arrives. If mStopped is false by then, the stop is
                // dropped.
                if (this.activity.mStopped) {
                    this.activity.doReallyStop(false);
                    return;
                }
                return;
            case 2:
                this.activity.onResumeFragments();
                this.activity.mFragments.n();
                return;
            default:
                super.handleMessage(message);
                return;
        }
    }
}
