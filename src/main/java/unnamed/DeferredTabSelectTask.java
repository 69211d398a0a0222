package unnamed;

import com.qihoo.expressbrowser.BrowserActivity;

/**
 * 延迟标签页选择任务。
 * 该对象负责在绘制完成后延迟执行标签页选择操作。
 */
class DeferredTabSelectTask implements Runnable {

    // 初始化回调引用，用于访问浏览器实例
    private final BrowserInitCallback owner;

    /**
     * 构造延迟任务对象。
     * @param owner 回调所有者，提供对浏览器实例的访问
     */
    DeferredTabSelectTask(BrowserInitCallback owner) {
        // Keeps the callback rather than the activity, and run() reaches the activity through the
        // owner's package-visible field.
        this.owner = owner;
    }

    /**
     * 延迟执行标签页选择操作。
     */
    @Override
    public void run() {
        // 获取标签页翻页器并选择当前标签页
        BrowserActivity.getHomeRootOf(owner.activity).getTabPageFlipper().setCurrentTab(TabManager.getInstance().getCurrentTabOrCreate(true));
    }
}
