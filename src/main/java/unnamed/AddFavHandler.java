/*
 * Main-thread handler for AddFavCard. Messages 23 and 24 show the dialog once both existence
 * checks are done, and message 25 sends the sticky broadcast that asks for the add-favorite guide.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class AddFavHandler extends Handler {

    final AddFavCard owner;

    AddFavHandler(AddFavCard owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 23:
            case 24:
                // Whichever of the two results arrives second finds both flags true; the flags are
                // cleared before the dialog is shown.
                if (owner.queryDone && owner.callbackDone) {
                    owner.queryDone = false;
                    owner.callbackDone = false;
                    StatisticsUtil.trackEvent(owner.activity, "Addbookmark_Card_View");
                    owner.dialog.showOnce("BookmarkPopu_ADD_FAVORITE");
                }
                break;
            case 25:
                // Exceptions from the broadcast are printed and swallowed.
                try {
                    Intent intent = new Intent("com.qihoo.expressbrowser.show.addFavGuide");
                    owner.activity.sendStickyBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
