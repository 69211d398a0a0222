/*
 * Provides a single process-wide instance for reading and changing SSO accounts through an
 * AccountServiceClient connection. The constructor starts a worker HandlerThread and an
 * SsoConnectTask, which builds the SsoConnection on that thread's looper. getAccounts,
 * attachAccount and detachAccount call the engine only when the connection is ready. When the
 * connection is missing, or closed and not ready, they report an unconnected error, drop the
 * connection and start a new connect attempt. Any exception also drops the connection.
 */
package unnamed;

import android.content.Context;
import android.os.HandlerThread;
import android.util.Log;

import com.qihoo360.accounts.QihooAccount;

import java.util.concurrent.atomic.AtomicInteger;

public class SsoAccountApi {
    private static SsoAccountApi instance = null;
    private final String tag = "ACCOUNT.QihooSsoAPI";
    private Context context;

    private SsoAccountApi(Context context) {
        this.context = context;
        workerThread = new HandlerThread("sso_account_thread");
        workerThread.start();
        connectAsync(context);
    }
    
    
    /**
     * 单例，获取实例
     * @param context
     * @return
     */
    public static synchronized SsoAccountApi getInstance(Context context) {
        // The first caller's context is kept for the life of the instance; later calls ignore the
        // context they pass.
        if (instance == null) {
            instance = new SsoAccountApi(context);
            Log.d("TAG", "instance is null");
        } else {
        	Log.d("TAG", "instance is not null");
        }
        return instance;
    }

    private final void connectAsync(Context context) {
        new Thread(new SsoConnectTask(this, context)).start();
    }
    
    
    SsoConnection connection;
    HandlerThread workerThread;
    /**
     * SsoConnectTask uses this as its monitor, so concurrent connect tasks cannot both create a
     * connection.
     */
    AtomicInteger lock = new AtomicInteger();
    
    /**
     * isConnected needs a non-null, ready connection, while isConnecting needs a null one or one
     * that is closed and not ready, so the two can never both be true.
     */
    private final boolean isConnected() {
        return (connection != null) ? connection.isReady() : false;
    }

    private final boolean isConnecting() {
        // Also true before the first connect task finishes, so a call made right after getInstance
        // reports unconnected and starts another connect task.
        return (connection == null) || (connection.isClosed() && !connection.isReady());
    }

    /**
     * 连接断开
     */
    public final void disconnect() {
        // Tears down only when an engine exists: the engine is destroyed first, then the
        // connection is marked closed and dropped.
        if ((connection != null) && (connection.getEngine() != null)) {
            connection.getEngine().destroy();
            connection.close();
            connection = null;
        }
    }

    /**
     * 销毁实例
     */
    public final void destroy() {
        disconnect();
        // Quits the worker looper and clears the singleton, so the next getInstance builds a new
        // instance with a new thread.
        if (workerThread != null) {
            workerThread.getLooper().quit();
            workerThread.quit();
            workerThread = null;
        }
        if (instance != null) {
            instance = null;
        }
    }
    
    /**
     * 获取账号列表
     *
     * @return 未连接或出错时返回 null
     */
    public final QihooAccount[] getAccounts() {
        QihooAccount[] array = null;

        try {
            if (isConnected()) {
            	array = connection.getEngine().getAccounts();
            }

            if (isConnecting()) {
                ErrorReporter2.report(context, "getAccounts", new ErrorResultJson(null, "unconnected", "正在建立连接或连接失败"));
                disconnect();
                connectAsync(context);
            }
        } catch (Exception e) {
            disconnect();
            // Null is returned both when the connection is not ready and when the engine call
            // fails.
            array = null;
        }

        return array;
    }

    /**
     * 关联账号
     *
     * @return 已连接且调用成功时返回 true
     */
    public final boolean attachAccount(QihooAccount account) {
        boolean result = false;

        try {
            if (isConnected()) {
            	connection.getEngine().attachAccount(account);
                // true means only that the engine call returned without throwing.
                result = true;
            }
            if (isConnecting()) {
                ErrorReporter2.report(context, "attachAccount", new ErrorResultJson(null, "unconnected", "正在建立连接或连接失败"));
                disconnect();
                connectAsync(context);
            }
        } catch (Exception e) {
            disconnect();
            result = false;
        }

        return result;
    }
    
    public final boolean detachAccount(QihooAccount account) {
        boolean result = false;

        try {
            if (isConnected()) {
            	connection.getEngine().detachAccount(account);
                result = true;
            }
            if (isConnecting()) {
                ErrorReporter2.report(context, "detachAccount", new ErrorResultJson(null, "unconnected", "正在建立连接或连接失败"));
                disconnect();
                connectAsync(context);
            }
        } catch (Exception e) {
            disconnect();
            result = false;
        }

        return result;
    }
}
