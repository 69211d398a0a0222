/*
 * Backs the download list by splitting the rows of a download cursor into in-progress and finished
 * tasks, which getView renders in that order. When AdapterObserver reports a change,
 * QueryRunnable2 fetches a new cursor off the calling thread and sends it to the handler as
 * message 1. Selection is held in three places: each task's checked flag, a map from task id to
 * task that survives reloads, and a running count compared with totalCount to drive the activity's
 * select-all and delete controls. Deletes, retries and row actions go through confirmation dialogs
 * and callbacks that reach the activity only through a weak reference, so each entry point returns
 * early once the activity is gone.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.qihoo.expressbrowser.browser.download.ui.DownloadActivity;
import com.qihoo.expressbrowser.browser.download.ui.DownloadItem;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    ContentObserver observer;
    /**
     * Live cursor of download rows. refreshList walks it from the first row on each call, and
     * release closes it.
     */
    Cursor cursor;
    List<DownloadTask2> downloadingItems = new ArrayList();
    List<DownloadTask2> completedItems = new ArrayList();
    WeakReference<DownloadActivity> activityRef;
    /**
     * Install status per task id, copied into finished tasks on each reload so that the status
     * outlives the rebuilt task objects.
     */
    LongSparseArray<Integer> packageStatusMap = new LongSparseArray();
    boolean hasChanged = false;
    /**
     * Receives message 1 with a fresh cursor from QueryRunnable2, plus messages 2 and 3 from
     * refreshList.
     */
    WeakHandler handler;
    private boolean editMode = false;
    /**
     * Checked tasks keyed by task id. It persists across refreshList, which uses it to re-check
     * the new task objects.
     */
    private LongSparseArray<DownloadTask2> selectedItems = new LongSparseArray();
    /**
     * Task shown at each list position, filled only by getView, so getTask and onItemClick see
     * null for positions not yet rendered.
     */
    private SparseArray<DownloadTask2> itemsByPosition = new SparseArray();
    private int totalCount;
    /**
     * Running selection count. updateSelectCount never takes it below zero, and selectAll and
     * deselectAll overwrite it outright.
     */
    private int selectedCount = 0;
    /**
     * Message code given to every background reload task this adapter submits.
     */
    private int queueId = PoolTask.nextPriority();

    /**
     * The Handler for the observer is created with no looper argument, so it binds to the calling
     * thread's looper and construction must run on a looper thread. If registering, binding the
     * columns or the first refresh throws, the adapter starts with empty lists instead of failing.
     */
    public DownloadAdapter(DownloadActivity activity) {
        this.activityRef = new WeakReference(activity);
        this.cursor = DownloadInfoCursorHelper.getInstance().queryDownloads();
        this.handler = new DownloadHandler(this, activity);
        this.observer = new AdapterObserver(this, new Handler());
        try {
            this.cursor.registerContentObserver(this.observer);
            DownloadInfoCursorHelper.getInstance().bindColumnIndexes(this.cursor);
            refreshList();
        } catch (Exception e) {
            this.totalCount = 0;
            this.itemsByPosition.clear();
            this.downloadingItems.clear();
            this.completedItems.clear();
        }
    }

    public void setEditMode(boolean enabled) {
        this.editMode = enabled;
    }

    public boolean isEditMode() {
        return this.editMode;
    }

    final void registerObserver() {
        try {
            if (this.cursor != null) {
                this.cursor.registerContentObserver(this.observer);
            }
        } catch (Exception exception) {
            AppLogger.verboseFormatted("DownloadAdapter", exception.getMessage(), new Object[0]);
        }
    }

    /**
     * The list changes only after the handler processes the message-1 cursor that QueryRunnable2
     * sends back, not when this method returns.
     */
    final void loadDownloads() {
        ThreadPoolManager.getInstance().submitTask(new PoolTaskBuilder().setRunnable(new QueryRunnable2(this)).setMsgCode(this.queueId).setMsgType(TaskType.ALONE_QUEUE).build());
    }

    /**
     * Rebuilds both lists from the current cursor and does nothing if the activity is gone. Rows
     * are skipped only when the visibility column exists and holds 1.
     */
    final void refreshList() {
        if (this.activityRef == null) return;
        DownloadActivity activity = this.activityRef.get();
        if (activity == null) return;
        this.itemsByPosition.clear();
        this.downloadingItems.clear();
        this.completedItems.clear();
        // Starting at the first row makes every call a full rebuild, wherever an earlier pass left
        // the cursor.
        this.cursor.moveToFirst();
        boolean checkInstall = false;
        while (!this.cursor.isAfterLast()) {
            if (DownloadInfoCursorHelper.getInstance().listVisibilityColumn == -1 || this.cursor.getInt(DownloadInfoCursorHelper.getInstance().listVisibilityColumn) != 1) {
                DownloadTask2 info = DownloadInfoCursorHelper.getInstance().readDownloadInfo(this.cursor);
                long id = info.getTaskId();
                // Carries selection across reloads: the fresh object is re-checked and replaces
                // the stale instance in the map.
                if (this.selectedItems.get(id) != null) {
                    info.setChecked(true);
                    this.selectedItems.put(id, info);
                }
                // A row counts as finished if its error code is 8 or it has any nonzero end time.
                // For example, a row with end time 0 and code 8 still lands in completedItems.
                if (info.getErrorCode() == 8 || info.getEndTime() != 0) {
                    this.completedItems.add(info);
                    for (int i = 0; i < this.packageStatusMap.size(); i++) {
                        Long hashCode = Long.valueOf(this.packageStatusMap.keyAt(i));
                        if (hashCode.longValue() == info.getTaskId()) {
                            info.status = this.packageStatusMap.get(hashCode.longValue()).intValue();
                        }
                    }
                } else {
                    this.downloadingItems.add(info);
                }
                // A finished APK whose status is still 0 sets checkInstall, which sends message 3
                // once after the loop.
                if (info.getErrorCode() == 8 && !TextUtils.isEmpty(info.getMimeType()) && FileUtils.matchesPattern("application/vnd.android.package-archive", info.getMimeType()) && info.status == 0) {
                    AppLogger.error("dcr", "checkinstall is true" + info.getFilePath());
                    checkInstall = true;
                }
            }
            this.cursor.moveToNext();
        }
        if (checkInstall) {
            // Removing before sending leaves at most one pending message 3 (and, below, message
            // 2), however many reloads happen in a row.
            this.handler.removeMessages(3);
            this.handler.sendEmptyMessage(3);
        }
        this.handler.removeMessages(2);
        this.handler.sendEmptyMessage(2);
        this.totalCount = this.completedItems.size() + this.downloadingItems.size();
        // An empty result posts the activity's empty-state update. Otherwise the activity's edit
        // state is reset.
        if (this.totalCount == 0) {
            activity.postUpdate();
        } else {
            activity.resetEditState();
        }
        notifyDataSetChanged();
    }

    /**
     * Downloading tasks come first in reverse list order, then finished tasks in order. With 3
     * downloading and 2 finished tasks, position 0 maps to downloadingItems[2], position 2 to
     * downloadingItems[0], position 3 to completedItems[0] and position 4 to completedItems[1]. If
     * both lists are empty, the view is left unbound and null is returned.
     */
    private DownloadTask2 bindItem(int position, DownloadItem view) {
        DownloadTask2 info = null;
        int sc1 = this.downloadingItems.size();
        int sc2 = this.completedItems.size();
        if (sc2 == 0 && sc1 > 0) {
            info = this.downloadingItems.get((this.downloadingItems.size() - position) - 1);
            view.bind(info);
        } else if (sc1 == 0 && sc2 > 0) {
            info = this.completedItems.get(position);
            view.bind(info);
        } else if (sc1 > 0 && sc2 > 0) {
            if (sc1 > 0 && position < sc1) {
                info = this.downloadingItems.get((this.downloadingItems.size() - position) - 1);
            } else if (sc2 > 0 && position < sc1 + sc2) {
                info = this.completedItems.get(position - sc1);
            }
            view.bind(info);
        }
        return info;
    }

    @Override
    public Object getItem(int position) {
        return getTask(position);
    }

    /**
     * Collects the ids of checked tasks from each list separately, then hands them to the
     * confirmation dialog.
     */
    public void deleteSelected() {
        ArrayList<Long> currentList = new ArrayList<>();
        ArrayList<Long> li = new ArrayList<>();
        List<DownloadTask2> downloadingList = new ArrayList<>();
        for (DownloadTask2 itemInfo : this.downloadingItems) {
            if (itemInfo.isChecked()) {
                currentList.add(Long.valueOf(itemInfo.getTaskId()));
            }
        }
        for (DownloadTask2 itemInfo2 : this.completedItems) {
            if (itemInfo2.isChecked()) {
                li.add(Long.valueOf(itemInfo2.getTaskId()));
            }
        }
        confirmDeleteDownloads(currentList, li, downloadingList);
    }

    private void confirmDeleteDownloads(ArrayList<Long> pending_ids, ArrayList<Long> downloaded_ids,
            List<DownloadTask2> unable_to_remove) {
        if (this.activityRef == null) return;
        DownloadActivity activity = this.activityRef.get();
        if (activity == null) return;
        long[] completedIds = new long[downloaded_ids.size()];
        long[] downloadingIds = new long[pending_ids.size()];
        for (int i = 0; i < downloaded_ids.size(); i++) {
            completedIds[i] = downloaded_ids.get(i).longValue();
        }
        for (int i = 0; i < pending_ids.size(); i++) {
            downloadingIds[i] = pending_ids.get(i).longValue();
        }
        // Rows left after the delete. For 5 finished and 3 downloading tasks with 2 and 1
        // selected, this gives 5 + 3 - 2 - 1 - 0 = 5. DeleteFinishedRunnable later uses this value
        // to choose between resetting edit state and the empty-state update.
        int remainingCount = (((this.completedItems.size() + this.downloadingItems.size()) - completedIds.length) - downloadingIds.length) - unable_to_remove.size();
        DeleteCallback callback = new DeleteCallback(this, remainingCount);
        DialogUtil.showClearAllDownloadsDialog(activity, this.completedItems, this.downloadingItems, completedIds, downloadingIds, unable_to_remove, callback, false);
    }

    /**
     * Drops every task whose priority is 1 from each given list, then redraws. DeleteCallback
     * calls it with both lists once the dialog completes.
     */
    @SafeVarargs
    final void removeChecked(List<DownloadTask2>... lists) {
        for (List<DownloadTask2> list : lists) {
            Iterator<DownloadTask2> iterator = list.iterator();
            while (iterator.hasNext()) {
                DownloadTask2 di = iterator.next();
                if (di.getPriority() == 1) {
                    iterator.remove();
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Any failure is only logged, so calling this with the observer not registered does not
     * propagate an exception.
     */
    public void unregisterObserver() {
        try {
            if (this.cursor != null) {
                this.cursor.unregisterContentObserver(this.observer);
            }
        } catch (Exception e) {
            AppLogger.verboseFormatted("DownloadAdapter", e.getMessage(), new Object[0]);
        }
    }

    /**
     * Drops all pending handler messages and callbacks, then unregisters the observer before
     * closing the cursor.
     */
    public void release() {
        this.handler.removeCallbacksAndMessages(null);
        unregisterObserver();
        if (this.cursor != null) {
            this.cursor.close();
        }
    }

    /**
     * On a mobile network, the checked tasks are acted on only after the user confirms a
     * REDOWNLOAD dialog, whose callback then leaves edit mode. Otherwise the checked tasks go
     * straight to deleteFiles without queueing, and edit mode ends at once.
     */
    public void retryFailed() {
        if (this.activityRef == null) return;
        DownloadActivity activity = this.activityRef.get();
        if (activity == null) return;
        if (NetworkUtils.isMobileNetwork(activity)) {
            RedownloadCallback callback = new RedownloadCallback(this);
            showConfirmDialog(activity, this.completedItems, this.downloadingItems, DownloadAction.REDOWNLOAD, null, callback);
        } else {
            deleteFiles(collectSelected(this.completedItems, this.downloadingItems), false);
            activity.exitEditMode(true);
        }
    }

    @Override
    public int getCount() {
        return this.downloadingItems.size() + this.completedItems.size();
    }

    public DownloadTask2 getTask(int position) {
        return this.itemsByPosition.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DownloadItem di;
        if (convertView == null) {
            // Fresh rows are inflated without a parent and themed once, so a recycled row keeps
            // the theme it was given when inflated.
            di = (DownloadItem) LayoutInflater.from(AppContext.context).inflate(R.layout.layout_7f040059, null);
            di.applyTheme(ThemeManager.getInstance().isNightMode());
        } else {
            di = (DownloadItem) convertView;
        }
        DownloadTask2 task = bindItem(position, di);
        // Records which task this position shows, so later clicks and getTask can find it.
        this.itemsByPosition.put(position, task);
        // The checkbox reports position + 1, matching the one that onItemClick subtracts.
        di.checkBox.setOnClickListener(new ItemClickListener2((AdapterView) parent, convertView, position + 1, 0));
        di.setSelectionMode(task, this.editMode);
        if (task != null && task.isChecked()) {
            updateSelectionState(task);
        }
        // A row with an unknown total and no bytes downloaded yet gets a separate status binding.
        // A state-1 row additionally shows the pending look.
        if (di.totalBytes == -1 && di.downloadedBytes < 1) {
            di.bindStatus(task);
        }
        if (di.state == 1) {
            di.showPending(task);
        }
        return di;
    }

    private void updateActionButtons() {
        if (this.activityRef == null) return;
        DownloadActivity activity = this.activityRef.get();
        if (activity == null) return;
        // Equality is tested first, so when selectedCount equals totalCount (including zero of
        // zero), the activity is told everything is selected. A partial count changes the
        // select-all text instead.
        if (this.selectedCount == this.totalCount) {
            activity.selectAll();
        } else if (this.selectedCount > 0) {
            activity.setSelectAllText(activity.getResources().getString(R.string.string_7f090230));
        } else if (this.selectedCount == 0) {
            activity.cancelSelectAll();
        }
    }

    /**
     * Flips one task's check, keeps the count, the id map and the activity's counter, select-all
     * and delete controls in step, then redraws.
     */
    private void toggleSelection(DownloadTask2 task) {
        if (this.activityRef == null) return;
        DownloadActivity activity = this.activityRef.get();
        if (activity == null || task == null) return;
        boolean checked = !task.isChecked();
        updateSelectCount(checked);
        task.setChecked(checked);
        if (checked) {
            this.selectedItems.put(task.getTaskId(), task);
        } else {
            this.selectedItems.remove(task.getTaskId());
        }
        updateActionButtons();
        activity.updateSelectedCount(this.selectedCount);
        if (hasSelection()) {
            activity.enableDelete();
        } else {
            activity.cancelSelectAll();
        }
        notifyDataSetChanged();
    }

    /**
     * Acts only on unfinished tasks (end time 0) and chooses by the row view's state. State 1
     * resumes the task. State 2 resumes only category-1 tasks and otherwise shows the
     * cannot-resume dialog. State 4 goes through handleClick's network checks, 8 opens the task,
     * and 16 or 32 cancels it.
     */
    private void handleAction(DownloadItem view, DownloadTask2 task) {
        if (this.activityRef == null) return;
        DownloadActivity activity = this.activityRef.get();
        if (activity != null && task.getEndTime() == 0) {
            switch (view.state) {
                case 1:
                    DownloadDatabase.resumeTask(activity, task.getTaskId());
                    return;
                case 2:
                    if (task.getCategory() != 1) {
                        FileTypeUtils.showCannotResumeDialog(activity, this.completedItems, task);
                        return;
                    } else {
                        DownloadDatabase.resumeTask(activity, task.getTaskId());
                        return;
                    }
                case 4:
                    handleClick(activity, this.completedItems, this.downloadingItems, task);
                    return;
                case 8:
                    FileTypeUtils.openDownloadedTask(activity, task);
                    return;
                case 16:
                case 32:
                    DownloadDatabase.getInstance().cancelTask(task.getTaskId());
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Positions arrive one higher than getView's, so the lookup subtracts one. In edit mode a
        // tap toggles selection; otherwise it performs the row action.
        DownloadTask2 di = this.itemsByPosition.get(position - 1);
        if (di != null) {
            if (this.editMode) {
                toggleSelection(di);
            } else {
                handleAction((DownloadItem) view, di);
            }
        }
    }

    /**
     * The count moves once per task, whatever the task's prior state, and removal from the map is
     * keyed by task id.
     */
    private void selectAllDownloading(boolean flag) {
        for (DownloadTask2 itemInfo : this.downloadingItems) {
            updateSelectCount(flag);
            itemInfo.setChecked(flag);
            if (flag) {
                this.selectedItems.put(itemInfo.getTaskId(), itemInfo);
            } else {
                this.selectedItems.remove(itemInfo.getTaskId());
            }
        }
    }

    private void selectAllCompleted(boolean flag) {
        for (DownloadTask2 itemInfo : this.completedItems) {
            updateSelectCount(flag);
            itemInfo.setChecked(flag);
            if (flag) {
                this.selectedItems.put(itemInfo.getTaskId(), itemInfo);
            } else {
                this.selectedItems.remove(itemInfo.getTaskId());
            }
        }
    }

    /**
     * After the loops, the count is set to totalCount outright, because the per-task increments
     * start from whatever count was already there.
     */
    public void selectAll() {
        if (this.activityRef == null) return;
        DownloadActivity activity = this.activityRef.get();
        if (activity == null) return;
        selectAllDownloading(true);
        selectAllCompleted(true);
        this.selectedCount = this.totalCount;
        activity.updateSelectedCount(this.selectedCount);
        notifyDataSetChanged();
    }

    /**
     * After the loops, the count is forced to 0, and the activity's counter and list are
     * refreshed.
     */
    public void deselectAll() {
        if (this.activityRef == null) return;
        DownloadActivity activity = this.activityRef.get();
        if (activity == null) return;
        selectAllDownloading(false);
        selectAllCompleted(false);
        this.selectedCount = 0;
        activity.updateSelectedCount(this.selectedCount);
        notifyDataSetChanged();
    }

    /**
     * Reads the checked flags directly rather than trusting selectedCount.
     */
    public boolean hasSelection() {
        for (DownloadTask2 itemInfo : this.downloadingItems) {
            if (itemInfo.isChecked()) {
                return true;
            }
        }
        for (DownloadTask2 itemInfo2 : this.completedItems) {
            if (itemInfo2.isChecked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unchecks everything and lowers the count once per task, stopping at zero. The activity is
     * not notified and nothing is redrawn.
     */
    public void clearSelection() {
        selectAllDownloading(false);
        selectAllCompleted(false);
    }

    private void updateSelectCount(boolean increase) {
        if (increase) {
            this.selectedCount++;
        } else if (this.selectedCount > 0) {
            this.selectedCount--;
        }
    }

    /**
     * Checked downloading tasks come first in the result, then checked finished ones. An empty
     * list contributes nothing.
     */
    ArrayList<DownloadTask2> collectSelected(List<DownloadTask2> completedItems, List<DownloadTask2> downloadingItems) {
        ArrayList<DownloadTask2> list = new ArrayList();
        if (downloadingItems.size() > 0) {
            for (DownloadTask2 itemInfo : downloadingItems) {
                if (itemInfo.isChecked()) {
                    list.add(itemInfo);
                }
            }
        }
        if (completedItems.size() > 0) {
            for (DownloadTask2 itemInfo2 : completedItems) {
                if (itemInfo2.isChecked()) {
                    list.add(itemInfo2);
                }
            }
        }
        return list;
    }

    /**
     * The positive button runs the given action through DownloadActionListener with the task and
     * callback. The dialog is tied to the preference key mobile_net_tips, and a null context shows
     * nothing.
     */
    private void showConfirmDialog(Context context, List<DownloadTask2> completedItems, List<DownloadTask2> downloadingItems, DownloadAction action,
            DownloadTask2 task, ActionCallback callback) {
        if (context == null) return;
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setTitle(R.string.string_7f0901d3);
        dialog.setMessage(R.string.string_7f0901cb);
        dialog.setPositiveButton(R.string.string_7f0904aa,
                new DownloadActionListener(this, action, task, context, completedItems, downloadingItems, callback));
        dialog.setNegativeButton(R.string.string_7f090102);
        dialog.setPreferenceKey("mobile_net_tips");
        dialog.show();
    }

    /**
     * Splits tasks by end time. A positive end time means finished, and both record and file are
     * deleted; any other task is only removed. For end times 0, 500 and 0, this yields two ids for
     * removeTasks and one for deleteTasksAndFiles. With notification set, the unfinished ids are
     * first added to DownloadQueue.
     */
    void deleteFiles(ArrayList<DownloadTask2> tasks, boolean notification) {
        List<Long> pendingTasks = new ArrayList();
        List<Long> downloadedTasks = new ArrayList();
        for (DownloadTask2 task : tasks) {
            long endTime = task.getEndTime();
            long id = task.getTaskId();
            if (endTime > 0) {
                downloadedTasks.add(Long.valueOf(id));
            } else {
                pendingTasks.add(Long.valueOf(id));
            }
        }
        int i = 0;
        long[] ids = new long[pendingTasks.size()];
        for (Long pendingId : pendingTasks) {
            ids[i] = pendingId.longValue();
            i++;
        }
        if (notification) {
            DownloadQueue.getInstance().addQueued(ids);
        }
        int downloadedIndex = 0;
        long[] downloadedIds = new long[downloadedTasks.size()];
        for (Long downloadedId : downloadedTasks) {
            downloadedIds[downloadedIndex] = downloadedId.longValue();
            downloadedIndex++;
        }
        if (ids.length > 0) {
            DownloadDatabase.getInstance().removeTasks(ids);
        }
        if (downloadedIds.length > 0) {
            DownloadDatabase.getInstance().deleteTasksAndFiles(downloadedIds);
        }
    }

    /**
     * A last-modified value of -1 opens the task without checking the file. Otherwise, a null
     * path, or a file missing both at the path and at its resolved form, shows a toast and removes
     * the record instead of opening.
     */
    void openFile(Context context, DownloadTask2 task) {
        if (context == null || task == null) return;
        if (task.getLastModified() == -1) {
            DownloadDatabase.openTask(context, task.getTaskId());
            return;
        }
        String path = task.getFilePath();
        if (path == null) {
            ToastManager.getInstance().show(context, context.getString(R.string.string_7f0902a6));
            DownloadDatabase.removeRecord(context, task.getTaskId());
            return;
        }
        File file = new File(path);
        if (!file.exists() && !new File(PathUtil.resolvePath(path)).exists()) {
            ToastManager.getInstance().show(context, context.getString(R.string.string_7f0902a6));
            DownloadDatabase.removeRecord(context, task.getTaskId());
            return;
        }
        DownloadDatabase.openTask(context, task.getTaskId());
    }

    /**
     * With no network it shows a toast. On a mobile network it asks first through a PAUSE
     * confirmation with no callback. Otherwise it opens the task.
     */
    private void handleClick(Context context, List<DownloadTask2> completedItems, List<DownloadTask2> downloadingItems,
            DownloadTask2 task) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastManager.getInstance().show(context, context.getString(R.string.string_7f0903e7));
        } else if (NetworkUtils.isMobileNetwork(context)) {
            showConfirmDialog(context, completedItems, downloadingItems, DownloadAction.PAUSE, task, null);
        } else {
            openFile(context, task);
        }
    }

    /**
     * Redownload is enabled if this task is selectable, or if any other selected task with a
     * different id is. For example, a checked task with code 2 alone disables it, but a second
     * checked task with code 8 enables it.
     */
    private void updateSelectionState(DownloadTask2 info) {
        boolean enabled = false;
        if (!isSelectable(info)) {
            int i = 0;
            while (i < this.selectedItems.size()) {
                DownloadTask2 task = this.selectedItems.valueAt(i);
                if (task == null || task.getTaskId() == info.getTaskId() || !isSelectable(task)) {
                    i++;
                } else {
                    enabled = true;
                    break;
                }
            }
        } else {
            enabled = true;
        }
        if (this.activityRef == null) return;
        DownloadActivity activity = this.activityRef.get();
        if (activity != null) {
            activity.setRedownloadEnabled(enabled);
        }
    }

    /**
     * Compares the package name read from each finished task's file path and updates only
     * completedItems. PackageChangeReceiver passes 2 for a removed package and 1 otherwise.
     */
    public void updateStatus(String packageName, int status) {
        for (int i = 0; i < this.completedItems.size(); i++) {
            if (packageName.equals(PackageUtils3.getPackageNameFromApk(AppContext.context, this.completedItems.get(i).getFilePath()))) {
                this.completedItems.get(i).status = status;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Null or unchecked tasks are never selectable. Checked ones qualify only with error code 4,
     * 8, 16 or 32.
     */
    private boolean isSelectable(DownloadTask2 task) {
        boolean selectable = false;
        if (task == null || !task.isChecked()) {
            return false;
        }
        int status = task.getErrorCode();
        if (status == 8 || status == 16 || status == 32 || status == 4) {
            selectable = true;
        }
        return selectable;
    }
}
