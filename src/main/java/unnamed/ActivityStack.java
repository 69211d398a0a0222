/*
 * Keeps a process-wide list of weak references to open BaseActivity instances, reached through a
 * lazily created singleton. addActivity appends an entry and enforces the limit from the
 * registered MaxCacheActivityConfig by finishing the oldest live entry without a transition
 * animation. removeActivity drops the entries matching an activity. The list is static, so every
 * caller shares it.
 */
package unnamed;

import com.qihoo360.newssdk.page.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityStack {

    private static ActivityStack instance = null;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    /**
     * Weak references let finished activities be collected, but a cleared reference stays in the
     * list until it is trimmed from the front.
     */
    private static final List<WeakReference<BaseActivity>> activities = new ArrayList<WeakReference<BaseActivity>>();

    public void addActivity(BaseActivity activity) {
        WeakReference<BaseActivity> activityRef = new WeakReference<BaseActivity>(activity);
        activities.add(activityRef);

        //对栈中的activity数量做限制，超出上限时结束最早加入的那个
        MaxCacheActivityConfig maxCacheActivity = ComponentRegistry.getComponent(MaxCacheActivityConfig.class);
        // Example: with a limit of 3, adding a fourth activity removes and finishes the first one,
        // leaving three. If the front reference is already cleared, it is dropped and nothing is
        // finished.
        if (activities.size() > maxCacheActivity.getMaxCount()) {
            WeakReference<BaseActivity> reference = activities.remove(0);
            if (reference != null && reference.get() != null) {
                BaseActivity deleActivity = reference.get();
                deleActivity.disablePendingTransition(true);
                deleActivity.finish();
            }
        }
    }

    public void removeActivity(BaseActivity activity) {
        Iterator<WeakReference<BaseActivity>> iterator = activities.iterator();
        while (iterator.hasNext()) {
            WeakReference<BaseActivity> reference = iterator.next();
            if (reference != null && reference.get() != null && reference.get() == activity) {
                iterator.remove();
            }
        }
    }
}
