/*
 * Entry point for "$huodong$peas:" strings. parseCommand builds a HuodongPeasCommand, and handle
 * returns its execute result. Empty or unprefixed strings give false. The weak tab and context
 * references are read by the command, LoginCallback and SignTask.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

public class PeasCommandDispatcher implements JsCommandHandler {
    final WeakReference<BrowserTab> tabRef;
    final WeakReference<Context> contextRef;

    public PeasCommandDispatcher(BrowserTab tab, Context context) {
        this.tabRef = new WeakReference<>(tab);
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public boolean handle(int type, String resUrl, int progress, String title) {
        HuodongCommand command = this.parseCommand(resUrl);
        if (command == null) {
            return false;
        }
        return command.execute();
    }

    private HuodongCommand parseCommand(String resUrl) {
        if (TextUtils.isEmpty(resUrl) || !resUrl.startsWith("$huodong$peas:")) {
            return null;
        }
        return new HuodongPeasCommand(this, resUrl);
    }
}
