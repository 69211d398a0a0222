/*
 * Runs the daily sign-in through a lazily created singleton. startSignIn queues a SignInTask,
 * whose background step calls doSignIn to post signed form requests. Its UI callbacks write
 * signInStatus, save the sign-in time and level, and broadcast to the registered SignInListener
 * objects. signInStatus starts at 2, is 1 while a task runs, and is set to 0 or 2 by the task. The
 * constructor registers the manager with ActivityStackManager, and reset cancels any running task
 * and drops the instance.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class DailySignInManager implements Resettable {
    /**
     * Package-visible so SignInTask can write it; only the value 1 is tested in this class.
     */
    int signInStatus = 2;
    private static volatile DailySignInManager instance = null;
    private static final Object lock = new Object();
    private SignInTask signInTask;
    private ArrayList<SignInListener> listeners = new ArrayList<SignInListener>();

    private DailySignInManager() {
        ActivityStackManager.getInstance().addLifecycleListener(this);
    }

    /**
     * Double-checked locking; the volatile field makes a fully built instance visible to other
     * threads.
     */
    public static DailySignInManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null)
                    instance = new DailySignInManager();
            }
        }
        return instance;
    }

    public void startSignIn(boolean force, boolean notify) {
        // A request made while a task is in flight is dropped, not queued.
        if (signInStatus != 1) {
            signInStatus = 1;
            signInTask = new SignInTask(this, force, notify);
            ThreadPoolManager.getInstance().submitTask(signInTask);
        }
    }

    /**
     * Runs on the task's worker thread. The first POST fetches profile and task state. Only when
     * errno is 0, our rand is echoed back, the task is not yet finished and force is false does it
     * go on to post a score claim and a total-score increment. With force set, the first result is
     * returned untouched.
     */
    public SignInResult doSignIn(boolean force) {
        String url = ShareUtils.joinStrings("https://task.browser.example/download?ver=", String.valueOf(ScreenUtils.getVersionCode()), "&mver=1.0.0.1220&app=seucenter&mid=", ScreenUtils.getMachineId(),
                "&qid=", AccountManager.getInstance().getQid(), "&src=android");
        // rand is an integer from 0 to 9999, for example 4821. It is sent both as a field and
        // inside the verify hash.
        String rand = String.valueOf((int) (Math.random() * 10000));
        String verify = Md5Utils.md5Lower(ShareUtils.joinStrings(getUserId(), "seucenter", rand, "true", "YOUR_VERIFY_SALT"));
        HashMap<String, String> params = new HashMap();
        params.put("qt", getUserId());
        params.put("app", "seucenter");
        params.put("rand", rand);
        params.put("profile", "true");
        params.put("verify", verify);
        SignInResult result = SignInResult.parse(httpPost(url, params));
        // Comparing the echoed rand rejects a reply that does not match this request.
        if (result != null && result.errorCode == 0 && result.rand.equals(rand) && result.finished != 1 && !force) {
            // 1.增加积分(签到积分1000)
            if (!TextUtils.isEmpty(result.url)) {
                // Picks the separator for the extra query: a URL already holding "?" gets "&",
                // otherwise "?".
                if (result.url.contains("?")) {
                    result.url += "&";
                } else {
                    result.url += "?";
                }
                result.url = ShareUtils.joinStrings(result.url, "ver=", String.valueOf(ScreenUtils.getVersionCode()), "&mver=1.0.0.1220&app=seucenter&mid=", ScreenUtils.getMachineId(), "&qid=",
                        AccountManager.getInstance().getQid(), "&src=android");
                params.clear();
                // A fresh rand is drawn for the score request and hashed together with the score
                // value.
                rand = String.valueOf((int) (Math.random() * 10000));
                verify = Md5Utils.md5Lower(ShareUtils.joinStrings(new String[]{rand, "1000", "YOUR_VERIFY_SALT"}));
                params.put("rand", rand);
                params.put("score", "1000");
                params.put("verify", verify);
                // The profile reply replaces result, so url and finished are lost from here on. A
                // null reply makes result null.
                result = SignInResult.parseProfile(this.httpPost(result.url, params));
            }
            // 2.增加签到积分(总积分)
            params.clear();
            params.put("qid", AccountManager.getInstance().getQid());
            // The current time in milliseconds serves as the uuid field.
            params.put("uuid", "" + System.currentTimeMillis());
            params.put("event", "se_signin_mobile");
            params.put("value", "1");
            params.put("sign", Md5Utils.md5Utf8Lower("se_signin_mobile|1|" + AccountManager.getInstance().getQid() + "|YOUR_SIGN_KEY"));
            // Skipped when the profile call returned nothing, and doSignIn then returns null.
            if (result != null)
                result.scoreResult = ScoreIncrResult.parse(httpPost("https://score.service.example/incr", params));
        }
        return result;
    }

    public void addListener(SignInListener listener) {
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    public void removeListener(SignInListener listener) {
        if (listeners.contains(listener))
            listeners.remove(listener);
    }

    public void notifySignInResult(SignInResult result, int status, boolean force, boolean notify) {
        // Iterates over a copy so that a listener which throws can be removed from the live list
        // without breaking the loop.
        for (SignInListener listener : new ArrayList<SignInListener>(listeners)) {
            if (listener != null) {
                try {
                    listener.onSignInResult(result, status, force, notify);
                } catch (Exception e) {
                    e.printStackTrace();
                    listeners.remove(listener);
                }
            }
        }
        // Status 2 logs a failure. Status 0 logs success only with a result, so the status-1 start
        // broadcast logs nothing.
        if (status == 2)
            StatisticsUtil.trackEvent(AppContext.context, "UserCenter_DailySignIn_Fail");
        else if (status == 0 && result != null)
            StatisticsUtil.trackEvent(AppContext.context, "UserCenter_DailySignIn_Success");
    }

    @Override
    public void reset() {
        // A task that has not finished is cancelled with interruption allowed.
        if (signInTask != null) {
            if (signInTask.getStatus() != TaskStatus.FINISHED)
                signInTask.cancel(true);
            signInTask = null;
        }
        listeners.clear();
        listeners = null;
        // Clearing the instance makes the next getInstance build a new manager with its own
        // listener list.
        instance = null;
    }

    void reportScore(SignInResult result) {
        // Nothing is saved for a missing result or for the -1 placeholder that SignInTask builds
        // on failure.
        if (result == null || result.errorCode == -1)
            return;
        // Packs the level data as grade@exp@maxExp@lastsDay, for example 3@250@500@7, and saves it
        // under the current username.
        String userInfo = ShareUtils.joinStrings(String.valueOf(result.grade), "@", String.valueOf(result.exp), "@", String.valueOf(result.maxExp), "@", String.valueOf(result.lastsDay));
        AppContext.getInstance().saveUserLevel(userInfo, AccountManager.getInstance().getUsername());
    }

    void updateSignInTime(long second) {
        AppSettings appSettings = AppSettings.getInstance();
        long currentTime = System.currentTimeMillis();
        // The server time arrives in seconds. For example, 2000 s becomes 2,000,000 ms; with a
        // local time of 2,000,500 ms the stored diff is -500, which is negative when the device
        // clock is ahead.
        appSettings.setLastSignInTime(second * 1000, AccountManager.getInstance().getUsername());
        appSettings.setSignInTimeDiff(second * 1000 - currentTime);
    }

    private String getUserId() {
        return AccountManager.getInstance().getCookie();
    }

    /**
     * Returns the response body only for an OK status. A non-OK status, any exception or a 30 s
     * timeout yields null, and the connection is closed whenever it was created.
     */
    private String httpPost(String url, HashMap<String, String> params) {
        HttpRequest request = null;
        try {
            request = HttpRequest.post((CharSequence) url).readTimeout(30000).connectTimeout(30000).useCaches(false);
            for (String key : params.keySet()) {
                request.form(key, params.get(key));
            }
            if (request.ok()) {
                return request.body();
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (request != null)
                request.disconnect();
        }
        return null;
    }

    public boolean isNotLoggedIn(int errorCode) {
        // Only error code 10001 counts. SignInTask logs the user out when it sees it.
        return errorCode == 10001;
    }
}
