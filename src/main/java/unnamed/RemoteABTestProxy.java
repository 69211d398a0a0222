/*
 * ABTestApi backend that ABTestClient.init installs; it forwards calls to a content provider
 * through ContentResolver.call on a URI built from config.extraTag. init submits the remote init
 * to a cached thread pool and keeps its Future. Each other ABTestApi call becomes a task on a
 * single-thread executor, and each such task first blocks in awaitInit, so they run one at a time,
 * in submission order, after the remote init. getTests is the only call that waits for a result,
 * for at most 3 seconds. callRemote adds the app key to every request and rethrows a provider-side
 * failure as ABTestException.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.qihoo.sdk.report.abtest.ABTestConfig;
import com.qihoo.sdk.report.abtest.ABTestListener;
import com.qihoo.sdk.report.abtest.TestInfo;

import java.io.Serializable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(11)
class RemoteABTestProxy implements ABTestApi {
    /**
     * One worker thread keeps queued remote calls in order; a slow call delays all the calls
     * behind it.
     */
    private static ExecutorService serialExecutor = Executors.newSingleThreadExecutor();
    /**
     * Used only for the init call, so that call never waits behind queued tasks.
     */
    private static ExecutorService parallelExecutor = Executors.newCachedThreadPool();
    private Context context;
    private String appKey;
    private Uri contentUri;
    /**
     * Null until init submits the remote init; awaitInit reads it.
     */
    private Future initFuture;

    // Blocks until the remote init call has finished
    final void awaitInit() throws InterruptedException, ExecutionException {
        // Before init there is nothing to wait for, so tasks proceed at once.
        if (initFuture != null) {
            initFuture.get();
        }
    }

    @Override
    public void init(Context context, ABTestConfig config) {
        try {
            this.context = context;
            // appKey is set before setTestListener, which registers the listener under it.
            this.appKey = config.appKey;
            setTestListener(config.listener);
            contentUri = Uri.parse("content://com.qihoo.sdk.report.abtest." + config.extraTag);

            Bundle extras = new Bundle(getClass().getClassLoader());
            // The whole config is sent as a Parcelable under key_config.
            extras.putParcelable("key_config", config);
            initFuture = parallelExecutor
                    .submit(new InitRemoteTask(this, false, extras));

        } catch (Throwable e) {
            ABTestLog.error("init", e);
        }
    }

    @Override
    public void setCustomLabels(Bundle labels) {
        BaseTask task = new SetLabelsRemoteTask(this, false, labels);
        serialExecutor.execute(task);
    }

    @Override
    public TestInfo[] getTests() {
        TestInfo[] slist = null;
        try {
            // Runs behind any queued tasks on the serial thread. A 3-second timeout, an interrupt
            // or a failure is logged and null is returned; the task itself is not cancelled.
            slist = serialExecutor.submit(new GetTestsRemoteTask(this))
                    .get(3, TimeUnit.SECONDS);
        } catch (Throwable e) {
            ABTestLog.error("getCurrentTests", e);
        }
        return slist;
    }

    /**
     * Parses one JSON object per string, so two strings give a two-element array. A null or empty
     * array gives null, and one malformed string throws JSONException for the whole batch.
     */
    static TestInfo[] parseTests(String[] strings) throws JSONException {
        TestInfo[] list = null;
        if (strings != null) {
            list = new TestInfo[strings.length];
            if (strings.length > 0) {
                for (int i = 0; i < strings.length; i++) {
                    JSONObject obj = new JSONObject(strings[i]);
                    list[i] = new TestInfo(obj);
                }
                return list;
            }
        }
        return null;
    }

    @Override
    public void setLabels(Bundle screenInfo) {
        BaseTask task = new ResumeRemoteTask(this, false, screenInfo);
        serialExecutor.execute(task);
    }

    @Override
    public void refresh() {
        BaseTask task = new PauseRemoteTask(this, false);
        serialExecutor.execute(task);
    }

    @Override
    public void updateTests(String newIntent) {
        BaseTask task = new NewIntentRemoteTask(this, false, newIntent);
        serialExecutor.execute(task);
    }

    public void setTestListener(ABTestListener testListener) {
        if (testListener != null) {
            testListener = new ListenerProxy(testListener);
        }
        // A null listener is passed on unwrapped.
        ABTestRegistry.instance.setListener(appKey, testListener);

    }

    @Override
    public void joinTest(TestInfo testInfo) {
        BaseTask task = new JoinRemoteTestTask(this, false, testInfo);
        serialExecutor.execute(task);
    }

    @Override
    public void setTestsEnabled(boolean abTestEnable) {
        BaseTask task = new SetEnableRemoteTask(this, false, abTestEnable);
        serialExecutor.execute(task);
    }

    @Override
    public void setTimerInterval(long l) {
        BaseTask task = new SetIntervalRemoteTask(this, false, l);
        serialExecutor.execute(task);
    }

    Bundle callRemote(String method, Bundle arguments)
            throws ABTestException {
        ABTestLog.debug(String.format("client call method:%s", method));
        // Modifies the caller's bundle, so every request carries key_appkey.
        arguments.putString("key_appkey", this.appKey);

        // ContentResolver.call is a blocking cross-process call; here it runs on the executor
        // threads.
        Bundle result = context.getContentResolver()
                .call(contentUri, method, null, arguments);

        // A null reply passes through as null.
        if (result != null) {
            result.setClassLoader(getClass().getClassLoader());
            // The provider reports its failures under "ex"
            Serializable ser = result.getSerializable("ex");
            if (ser != null) {
                Throwable ex = (Throwable) ser;
                throw new ABTestException(ex);
            }
        }
        return result;
    }


}
