package unnamed;

import com.qihoo.expressbrowser.BrowserActivity;

/**
 * 浏览器初始化回调任务。
 * 该对象负责管理浏览器核心功能的延迟初始化过程，
 * 包括底部导航栏、启动任务和延迟任务的调度。
 */
public class BrowserInitCallback extends NewsViewCallback {

    // 关联的浏览器Activity
    final BrowserActivity activity;

    /**
     * 构造初始化回调对象。
     * @param activity 关联的浏览器Activity实例
     */
    public BrowserInitCallback(BrowserActivity activity) {
        this.activity = activity;
    }

    /**
     * Draw完成后的初始化操作，
     * 在绘制完成后初始化底部导航栏和启动任务。
     */
    @Override
    public void initAfterDraw() {
        // The start and end log lines bracket the bottom bar, tab and startup-task setup for
        // timing.
        ShareUtils.logElapsedSince("BrowserActivity initAfterDispatchDraw start");
        // 初始化底部导航栏
        BrowserActivity.getHomeRootOf(activity).initBottomBar();
        // When the lookup with false returns null, selection is posted to the main thread, where
        // the task looks the tab up again with true.
        if (TabManager.getInstance().getCurrentTabOrCreate(false) == null) {
            // 延迟选择当前标签页
            ThreadPoolManager.getInstance().postMain(new DeferredTabSelectTask(this));
        }
        // 初始化启动任务
        BrowserActivity.initStartupTasksFor(activity);
        ShareUtils.logElapsedSince("BrowserActivity initAfterDispatchDraw end");
    }

    /**
     * 延迟初始化操作，
     * 在延迟后初始化延迟任务队列。
     */
    @Override
    public void initDelayed() {
        ShareUtils.logElapsedSince("BrowserActivity initDeleyedTask start");
        // 初始化延迟任务
        BrowserActivity.initDeferredTasksFor(activity);
        ShareUtils.logElapsedSince("BrowserActivity initDeleyedTask end");
    }
}
