/*
 * Handler that, in debug mode, logs each message before and after dispatch with the time it took,
 * under AsyncDataJobThread's class-name tag.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class LoggingHandler extends Handler {
    public LoggingHandler(Looper looper, Callback callback) {
        super(looper, callback);
        
    }

    @Override
    public void dispatchMessage(Message msg) {
        long timeStart = 0;
        if(SdkParams.isDebug()) {
            timeStart = System.currentTimeMillis();
            Logger2.debug(AsyncDataJobThread.className,
                    String.format("handle msg begin: %s", msg.toString()));
        }
        super.dispatchMessage(msg);
        
        if(SdkParams.isDebug()) {
            // timeStart is reused to hold the elapsed milliseconds; for example, a start of 1000
            // and an end of 1250 log a cost of 250.
            timeStart = System.currentTimeMillis() - timeStart;
            Logger2.debug(AsyncDataJobThread.className,
                    String.format("handle msg begin: %s, cost : %d", msg.toString(), timeStart));
        }
    }
}
