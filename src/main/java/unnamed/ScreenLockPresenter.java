/*
 * Drives a lock-screen news list page. It holds the template list the page shows and fetches items
 * through YouLikeLoader, giving each kind of request its own callback, whose tasks change that
 * list and the page. It keeps the page's date, weekday and time current by reposting a task on a
 * main-looper Handler until stopTimeUpdates is called. It registers with RemoveSync under a
 * "youlike" key, so removed items leave the list.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qihoo360.newssdk.page.sync.RemoveSync;
import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.screenlock.page.ScreenLockListPage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ScreenLockPresenter implements RemoveSync.IRemoveAble {

    final ScreenLockListPage page;

    /**
     * The same list object is passed to each YouLikeLoader call, changed by the result tasks and
     * by remove(), and returned by getTemplates without a copy.
     */
    List<TemplateBase> templates;
    private Handler handler;

    /**
     * Runs updateDateTime, which posts this task again, so once started the clock keeps updating.
     */
    private Runnable refreshTask = new TimeUpdateTask(this);

    public ScreenLockPresenter(ScreenLockListPage page) {
        this.page = page;
        templates = new ArrayList<TemplateBase>();
        handler = new Handler(Looper.getMainLooper());
        RemoveSync.register(CacheKeyBuilder.formatPairKeyWithSuffix(1, 1, "youlike"), this);
    }

    public List<TemplateBase> getTemplates() {
        return templates;
    }

    public void updateDateTime() {

        // The pattern gives, for example, 3月7日 for March 7; HH:mm below gives 24-hour time such as
        // 09:05.
        SimpleDateFormat dateFormat = new SimpleDateFormat("M月d日");
        Date now = new Date();
        page.setDate(dateFormat.format(now));
        page.setWeek(getWeekName(now));

        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        page.setTime(timeFormat.format(now));

        // Removing the pending task first keeps only one update waiting, even when updateDateTime
        // is also called from outside.
        handler.removeCallbacks(refreshTask);
        // 60 * 100 is 6000 ms, so the clock is redrawn every 6 seconds.
        handler.postDelayed(refreshTask, 60 * 100);
    }

    final Context getContext() {
        return page.getContext();
    }

    public void refreshList() {
        // Refresh and reload show loading and replace the list on success. loadNextPage and
        // preloadNext show no loading indicator, and only preload appends.
        page.showLoading();
        YouLikeLoader.loadYouLike(getContext(), templates, new RefreshCallback(this));
    }

    void markSignature(ArrayList<TemplateBase> ts) {
        for (TemplateBase t : ts) {
            // Every template in the batch gets the same fixed customSign, and the list passed in
            // is changed in place.
            t.customSign = "360_e8dbe4de";
        }
    }

    public void loadNextPage() {
        YouLikeLoader.loadYouLikeWithType1(getContext(), templates, new LoadMoreCallback(this));
    }

    public void reloadList() {
        page.showLoading();
        page.hideErrorView();
        YouLikeLoader.loadYouLikeWithType1(getContext(), templates, new ReloadCallback(this));
    }

    public void preloadNext() {
        YouLikeLoader.loadYouLikeWithType2(getContext(), templates, new PreloadCallback(this));
    }


    public void stopTimeUpdates() {
        // Passing null removes every pending callback and message on this handler; in this class
        // the only one posted is the time update task.
        handler.removeCallbacksAndMessages(null);
    }

    private static String getWeekName(Date appDate) {

        String week[] = {"周日", "周一", "周二", "周三",
                "周四", "周五", "周六"};

        Calendar cal = Calendar.getInstance();
        cal.setTime(appDate);

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one indexes week:
        // Wednesday is 4, giving index 3 and 周三.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;

        if (w < 0) {
            w = 0;
        }

        return week[w];
    }


    @Override
    public void remove(TemplateBase templateBase) {
        // Reached through RemoveSync. List.remove matches by equals and drops only the first
        // match, then the adapter is redrawn.
        templates.remove(templateBase);
        page.refreshAdapter();
    }
}
