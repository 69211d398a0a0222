/*
 * Owns the Torch ad SDK instance, created by reflection from a dex file loaded at runtime, plus
 * the shared state that TorchInitTask fills in. initTorch starts at most one background
 * initialization at a time, guarded by the initializing and initialized flags under the class
 * lock. runWhenInitialized runs tasks at once after that, or queues them for TorchInitTask to
 * dispatch. The loader and ad space helpers call torchAd directly and need it to exist; the
 * download controller falls back to a default until then.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.qihoo360.torch.IAdSpace;
import com.qihoo360.torch.IDownloadController;
import com.qihoo360.torch.INativeAdLoader;
import com.qihoo360.torch.INativeAdLoaderListener;
import com.qihoo360.torch.ITorchAd;
import com.qihoo360.torch.impl.DefaultDownloadController;
import com.qihoo360.torch.splash.INativeSplashAdLoader;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArrayList;

public class TorchManager {

    static final String logTag = TorchManager.class.getSimpleName();

    /**
     * Tasks waiting for initialization, kept in insertion order and drained by TorchInitTask.
     */
    static final CopyOnWriteArrayList<TorchCallbackTask> pendingTasks = new CopyOnWriteArrayList<>();

    /**
     * Torch 是否已初始化
     */
    static volatile boolean initialized = false;

    /**
     * 是否正在加载 torch
     */
    static volatile boolean initializing = false;

    /**
     * 用于被torch内部处理文件时请求Uri
     */
    static FileUriProvider fileProvider;

    static ITorchAd torchAd;

    /**
     * Anchor view for TorchCustomDialog, held weakly and cleared after a dialog is shown.
     */
    static WeakReference<View> dialogAnchorRef;

    private static IDownloadController defaultDownloadController = new DefaultDownloadController();

    public static synchronized void initTorch(Context context) {
        if (context == null) {
            return;
        }

        // A call during or after initialization only logs, so repeated calls start one task.
        if (initialized) {
            // torch 已初始化
            AdLog.printInfo(logTag, "initTorch initialized!");
        } else if (initializing) {
            // torch 正在初始化
            AdLog.printInfo(logTag, "initTorch sTorchInitializing!");
        } else {
            // Set before posting the task, so a second call made before the task runs sees it and
            // returns.
            initializing = true;
            // torch 正在初始化
            ThreadHelper.runOnDaemon(new TorchInitTask(context));
        }
    }

    static boolean loadTorchDex(Context context) {
        File dexFile = SecondaryDexLocator.getSecondaryDexFile(context, "combine-torch-adcore-");
        if (dexFile == null || !dexFile.exists()) {
            return false;
        }

        String filename = dexFile.getName();
        // The output directory is named after the file without its .jar suffix: x.jar gives
        // directory x beside it, and a name without .jar keeps its full name.
        int sep = filename.lastIndexOf(".jar");
        if (sep > 0) {
            filename = filename.substring(0, sep);
        }
        File dexOutputDir = new File(dexFile.getParentFile(), filename);
        if (!dexOutputDir.exists()) {
            dexOutputDir.mkdirs();
        }

        DexClassLoader cl = null;
        try {
            // Parent is this class's loader, so the ITorchAd type seen by the loaded classes
            // matches the one used in the cast below; the output directory also serves as the
            // native library path.
            cl = new DexClassLoader(dexFile.getAbsolutePath(), dexOutputDir.getAbsolutePath(), dexOutputDir.getAbsolutePath(), TorchManager.class.getClassLoader());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cl == null) {
            return false;
        }

        return createTorchAd(cl);
    }

    private static boolean createTorchAd(ClassLoader cl) {
        boolean success = false;
        try {
            // Calls a static no-argument factory by class and method name; any of the caught
            // failures leaves torchAd unchanged and returns false.
            Class<?> proxyClass = cl.loadClass("com.calteno.impl.ProxyFactory");
            Method createITorchAd = proxyClass.getDeclaredMethod("createITorchAd");
            torchAd = (ITorchAd) createITorchAd.invoke(null);

            success = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return success;
    }

    public static ITorchAd getTorchAd() {
        return torchAd;
    }

    public static IAdSpace createAdSpace(String id) {
        // torchAd is null until loadTorchDex creates it, so this and the two loaders below must
        // wait for initialization.
        return torchAd.createIAdSpace(id);
    }

    public static INativeAdLoader getNativeAdLoader(Context context, INativeAdLoaderListener callback, IAdSpace space) {
        return torchAd.getINativeLoader(context, callback, space);
    }

    public static INativeSplashAdLoader getNativeSplashLoader(Context context, IAdSpace iAdSpace, INativeAdLoaderListener callback) {
        return torchAd.getINativeSplashLoader(context, iAdSpace, callback);
    }

    /**
     * 获取默认的 DownloadController，如果 Torch 未初始化完成，用 {@link DefaultDownloadController}，否则用 Torch 的 Controller
     */
    public static IDownloadController getInstance() {
        return getDownloadController();
    }

    public static IDownloadController getDownloadController() {
        // torchAd is assigned in loadTorchDex before initSdk runs, so Torch's controller may be
        // returned shortly before initialized becomes true.
        return torchAd == null ? defaultDownloadController : torchAd.getIDownloadController();
    }

    /**
     * 判断 TorchManager 是否已被初始化。
     * 注意，Torch 是异步初始化的，调用 {@link TorchManager#initTorch(Context)} 后，并不能立即就绪。
     */
    public static synchronized boolean isInitialized() {
        return initialized;
    }

    /**
     * 运行一个依赖于{@link TorchManager} 初始化的 performCallback。
     * 如果通过 {@link TorchManager#isInitialized()} 检测到初始化已完成，会立即执行这个 performCallback;
     * 如果初始化还未完成，会等到初始化完成后再执行这个 performCallback。
     * 注意：执行 performCallback 的线程不能保证与调用 {@link TorchManager#runWhenInitialized(TorchCallbackTask)} 的线程一致，必须用参数来指定执行线程。
     */
    public static synchronized void runWhenInitialized(TorchCallbackTask performCallback) {
        if (performCallback == null) {
            return;
        }

        // startTime is 0 from the shown constructor, so the task is posted with no delay.
        if (initialized) {
            if (performCallback.postToMain) {
                ThreadHelper.runOnMainDelayed(performCallback, performCallback.startTime);
            } else {
                ThreadHelper.runOnDaemonDelayed(performCallback, performCallback.startTime);
            }
        } else {
            // similar to FIFO.
            pendingTasks.add(performCallback);
        }
    }

    public static void setDialogAnchor(View anchor) {
        // Replaces any earlier anchor; TorchCustomDialog clears it after showing one dialog.
        dialogAnchorRef = new WeakReference<>(anchor);
    }
}
