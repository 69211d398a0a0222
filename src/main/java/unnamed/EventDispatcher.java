/*
 * Reports user actions for a points reward scheme and handles the replies. report first checks the
 * feature switch and a logged-in account of id type 1. It then submits a ReportRequestRunnable for
 * the six known actions, as long as the action is not yet marked daily and its stored count is
 * under 20. ReportResponseCallback brings the reply back through dispatchResponse into
 * handleResponse, which maps it to a PeasResult. Logged-out 'read' reports count toward an
 * invitation dialog; its button sets pendingLogin and registers loginListener, and pendingLogin is
 * cleared when a 'login' reply is handled.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.expressbrowser.activity.SingleTabActivity;

import java.util.HashMap;

import org.json.JSONObject;

public class EventDispatcher {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile EventDispatcher instance;

    /**
     * Lets the response callback reach the private response handling.
     */
    static void dispatchResponse(EventDispatcher owner, String action, String result, PeasResultCallback callback) {
        owner.handleResponse(action, result, callback);
    }

    private EventDispatcher() {
    }

    public static EventDispatcher getInstance() {
        if (instance == null) {
            synchronized (EventDispatcher.class) {
                if (instance == null) {
                    instance = new EventDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * Counts 'read' reports made while logged out; it is only ever incremented, and from the third
     * one maybeShowDialog may offer the dialog.
     */
    private int readCount;

    /**
     * Set by PeasDialogRunnable after showing; once true, maybeShowDialog never offers the dialog
     * again for this singleton.
     */
    boolean dialogShown = false;

    /**
     * Copies the Q and T cookies of a logged-in account of id type 1 into the cookie store for the
     * service's domain. Returns doing nothing when the feature is off or there is no such account.
     */
    public void reportAccount(Context context) {
        if (!AppSettings.getInstance().isHuodongShowPeas()) {
            return;
        }
        UserAccount account = null;
        // Any failure while reading the account is printed and treated as no login.
        try {
            int idType = AccountManager.getInstance().getIdType();
            if (idType == 1) {
                account = (UserAccount) AccountManager.getInstance().getAccount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (account == null) {
            AppLogger.error("Peas", "未登录账号");
            return;
        }
        CookieParams params = new CookieParams();
        params.put("Q", account.getQCookie());
        params.put("T", account.getTCookie());
        CookieUtils.setCookies(context, "vendor.example", params);
    }

    public void dispatch(String action, HashMap<String, String> postParams, PeasResultCallback callback) {
        report(action, postParams, callback);
    }

    public void report(String action, HashMap<String, String> postParams, PeasResultCallback callback) {
        if (!AppSettings.getInstance().isHuodongShowPeas()) {
            AppLogger.warn("Peas", "Peas is closed!");
            return;
        }
        AppLogger.info("Peas", "report action " + action);
        UserAccount account = null;
        try {
            int idType = AccountManager.getInstance().getIdType();
            if (idType == 1) {
                account = (UserAccount) AccountManager.getInstance().getAccount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (account == null) {
            AppLogger.error("Peas", "未登录账号");
            // The caller hears about the missing login at once, before the dialog counting runs.
            if (callback != null)
                callback.onResult(PeasResult.ERROR_UNLOGIN);
            maybeShowDialog(action);
            return;
        }
        // handleResponse sets daily after an award; times counts the requests already submitted
        // for this action.
        boolean daily = AppSettings.getInstance().isHuodongPeasDaily(action);
        int times = AppSettings.getInstance().getHuodongPeasTimes(action);
        // Only these six actions are sent. Any other action, an action marked daily, or one
        // already sent 20 times is dropped without calling the callback. Example: 'read' with
        // times 19 and daily false is stored as 20 and sent; the next call sees 20 and stops.
        if (("read".equals(action) && !daily && times < 20)
                || ("comment".equals(action) && !daily && times < 20)
                || ("share".equals(action) && !daily && times < 20)
                || ("login".equals(action) && !daily && times < 20)
                || ("random".equals(action) && !daily && times < 20)
                || ("search".equals(action) && !daily && times < 20)) {
            // The count rises before the request runs, so a request that later fails still uses up
            // one of the 20.
            AppSettings.getInstance().setHuodongPeasTimes(action, ++times);
            ReportRequestRunnable task = new ReportRequestRunnable(this, action, account, postParams, callback);
            ThreadPoolManager.getInstance().submitTask(task);
        }
    }

    /**
     * Called through dispatchResponse from ReportResponseCallback.onSuccess. Each exit path gives
     * a non-null callback one result, and each path clears pendingLogin for a 'login' action, so
     * the dialog-driven login state never stays set after its reply.
     */
    private void handleResponse(String action, String result, PeasResultCallback callback) {
        if (TextUtils.isEmpty(result)) {
            if (callback != null)
                callback.onResult(PeasResult.ERROR_EMPTY_RESPONSE);
            if ("login".equals(action) && pendingLogin) {
                pendingLogin = false;
            }
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            JSONObject data = json.optJSONObject("data");
            if (data == null) {
                if (callback != null)
                    callback.onResult(PeasResult.ERROR_DATA);
                if ("login".equals(action) && pendingLogin) {
                    pendingLogin = false;
                }
                return;
            }
            String task = data.optString("task");
            String integral = data.optString("integral");
            // A missing task or integral counts as no award, and the daily flag is left unset.
            if (TextUtils.isEmpty(task) || TextUtils.isEmpty(integral)) {
                if (callback != null)
                    callback.onResult(PeasResult.ERROR_NO_AWARD);
                if ("login".equals(action) && pendingLogin) {
                    pendingLogin = false;
                }
                return;
            }
            // From now on, report skips this action because of this flag.
            AppSettings.getInstance().setHuodongPeasDaily(action, true);

            // The dialog-driven login already gets the quick-open toast from PeasLoginListener, so
            // only other awards show the task and points toast.
            if ("login".equals(action) && pendingLogin) {
                pendingLogin = false;
            } else {
                Toast.makeText(AppContext.application, task + "，获取" + integral + "个猜豆", Toast.LENGTH_LONG).show();
            }

            if (callback != null) {
                callback.onResult(PeasResult.SUCCESS);
            }
        } catch (Exception e) {
            // Parse errors are printed and the callback gets ERROR_DATA.
            e.printStackTrace();
            if (callback != null)
                callback.onResult(PeasResult.ERROR_DATA);
            if ("login".equals(action) && pendingLogin) {
                pendingLogin = false;
            }
        }
    }

    /**
     * Only logged-out 'read' reports count. The dialog is posted 1000 ms later when all of these
     * hold: at least three such reads, not shown before, night mode off, the setting on, and more
     * than 604800000 ms (seven days) since the last showing.
     */
    private void maybeShowDialog(String action) {
        if (!"read".equals(action)) {
            return;
        }
        // Incremented before the activity check, so a read with no current activity still advances
        // the count.
        readCount++;
        Activity activity = AppContext.application.getCurrentActivity();
        if (activity == null) {
            AppLogger.error("Peas", "showPeasDialog current activity is null");
            return;
        }
        if (readCount >= 3
                && !dialogShown
                && !ThemeManager.getInstance().isNightMode()
                && AppSettings.getInstance().isHuodongShowPeasDialog()
                && (System.currentTimeMillis() - AppSettings.getInstance().getHuodongShowPeasDialogLastTime() > 604800000L)) {
            PeasDialogRunnable invite = new PeasDialogRunnable(this, activity);
            ThreadPoolManager.getInstance().postMainDelayed(invite, 1000L);
        }
    }

    /**
     * Registered by PeasDialogClickListener and unregistered by PeasLoginListener at the first
     * login.
     */
    final AccountListener loginListener = new PeasLoginListener(this);

    /**
     * True from the dialog's login button until handleResponse processes a 'login' reply.
     */
    boolean pendingLogin = false;

    /** The quick-open toast shown after a peas login (type 400) leads to the rewards page. */
    public void handleToastClick(Context context) {
        openBeens(context);
    }

    /**
     * Opens the rewards page in SingleTabActivity, with title text, URL, a hidden-title flag and a
     * title bar colour passed as extras.
     */
    public void openBeens(Context context) {
        String url = "http://h5.vendor.example/beens/index.html";
        Intent intent = new Intent(context, SingleTabActivity.class);
        intent.putExtra("extra_title", context.getResources().getString(R.string.peas_val));
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_show_title", false);
        intent.putExtra("extra_show_title_bar_color", "#FFED3A3F");
        context.startActivity(intent);
    }
}
