/*
 * Handler for DetailWebItemView. Message 3 applies the view's latest contentHeight through
 * setHeight, which lets small heights be applied after a delay; other messages are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class DetailHeightHandler extends Handler {
        final DetailWebItemView view;

        DetailHeightHandler(DetailWebItemView detailWebItemView) {
            this.view = detailWebItemView;
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 3:
                    this.view.setHeight(this.view.contentHeight);
                    return;
                default:
                    return;
            }
        }
    }
