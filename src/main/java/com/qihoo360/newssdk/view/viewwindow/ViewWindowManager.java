/*
 * Keeps a per-activity stack of ViewWindow views inside a registered container ViewGroup, where
 * child order is stack order and the last ViewWindow child is the top. An activity must first
 * register its container with regAsViewWindowContainer; until then every lookup finds no container
 * and the calls below do nothing or return empty results. Show and close calls move the pause and
 * resume state so that normally only the top window is resumed. The activity forwards its own
 * pause, resume, destroy and back events through the dispatch methods and onBackPressed.
 */
package com.qihoo360.newssdk.view.viewwindow;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.Logger2;

public class ViewWindowManager {

    private static final String TAG = "ViewWindowManager";
    /**
     * Holds only weak references, so this map does not keep an activity or container alive, but
     * its entries are never removed. WeakReference keeps identity equals, so registering the same
     * activity twice adds a second entry instead of replacing the first.
     */
    private static HashMap<WeakReference<Activity>, WeakReference<ViewGroup>> viewWindowContainerMap = new HashMap<WeakReference<Activity>, WeakReference<ViewGroup>>();

    /**
     * 将activity和container注册到ViewManager
     */
    public static void regAsViewWindowContainer(Activity activity, ViewGroup container) {
        if (activity == null || container == null) {
            // An Error rather than an exception, so ordinary catch (Exception) blocks in callers
            // will not absorb it.
            throw new Error("container and activity must be not null");
        }

        viewWindowContainerMap.put(new WeakReference<Activity>(activity), new WeakReference<ViewGroup>(container));
    }

    /**
     * 获取activity的container
     */
    private static ViewGroup getContainer(Context containerContext) {

        if (containerContext instanceof Activity) {
            // Linear scan by identity, because the WeakReference keys cannot be looked up with a
            // fresh reference. Entries whose activity was collected are skipped. With duplicate
            // registrations the HashMap order decides which container wins.
            for (WeakReference<Activity> activityKey : viewWindowContainerMap.keySet()) {
                if (activityKey != null) {
                    Activity activity = activityKey.get();

                    if (activity != null && containerContext == activity) {

                        WeakReference<ViewGroup> containerWeakRef = viewWindowContainerMap.get(activityKey);

                        if (containerWeakRef != null) {
                            return containerWeakRef.get();
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * 判断activity的container中是否包含指定的view
     */
    public static boolean containsView(Context containerContext, ViewWindow viewWindow) {

        ViewGroup container = getContainer(containerContext);

        // If the activity has no container, this compares the parent with null, so a window with
        // no parent counts as contained.
        return viewWindow.getParent() == container;
    }

    /**
     * 判断container中是否包含指定了tag的view
     */
    public static boolean containsViewWithTag(Context containerContext, String tag) {

        ViewGroup container = getContainer(containerContext);
        return container != null && container.findViewWithTag(tag) != null;
    }

    /**
     * 获取所有的viewWindow
     */
    public static ArrayList<ViewWindow> getAllViewWindows(Activity containerContext) {

        ViewGroup container = getContainer(containerContext);
        if (container != null) {
            return getViewWindows(container);
        }

        return new ArrayList<ViewWindow>();
    }

    /**
     * 获取最顶层的view window
     */
    public static ViewWindow getTopView(Context containerContext) {

        ViewGroup container = getContainer(containerContext);

        if (container != null) {
            ArrayList<ViewWindow> list = getViewWindows(container);

            if (list.size() > 0) {
                // The last child is drawn above the others, so it is treated as the top window.
                return list.get(list.size() - 1);
            }
        }
        return null;
    }

    /**
     * 将viewWindow显示到最顶层，并暂停之前的顶层window
     */
    public static void showViewWindow(Context containerContext, ViewWindow viewWindow) {
        if (viewWindow == null) {
            Logger2.warn(TAG, "showing an null ViewWindow....");
            return;
        }

        // The top is read before any change, so it still names the window to pause once viewWindow
        // has moved above it.
        ViewWindow topView = getTopView(containerContext);
        ViewGroup container = getContainer(containerContext);

        if (viewWindow == topView) {
            Logger2.debug(TAG, "already on top", viewWindow);
            return;
        }

        if (container != null) {
            // 是否已经在容器中
            if (viewWindow.getParent() != null) {
                if (viewWindow.getParent() != container) {
                    throw new Error("view is already added on window");
                }
                // bringToFront moves the child to the end of the child list, which makes it the
                // top for getTopView. For example, with children [A, B], showing A gives [B, A],
                // pauses B and shows A.
                viewWindow.bringToFront();
            } else {
                container.addView(viewWindow);
            }

            // 执行最顶层的上一个Window的pause动作
            if (topView != null) {
                topView.doPause();
            }

            // 执行自己的onShow动作
            viewWindow.doOnShow();
        } else {
            Logger2.warn(TAG, "View Manager Container is null！make sure current Activity regAsViewWindowContainer.");
        }
    }

    /**
     * 执行指定Context的container的viewWindow的onClose动作
     */
    public static void closeAllViewWindow(Context containerContext, ViewWindow... except) {

        ViewGroup container = getContainer(containerContext);

        if (container != null) {
            ArrayList<ViewWindow> list = getViewWindows(container);

            // The list is a separate copy, so removing children from the container inside this
            // loop does not disturb the iteration.
            for (ViewWindow viewWindow : list) {

                boolean skip = false;

                // Matches by identity. For example, with [A, B, C] and except B, A and C are
                // paused if resumed, removed and closed, and then B is resumed if it was not
                // already.
                for (ViewWindow id : except) {
                    if (id == viewWindow) {
                        skip = true;
                    }
                }

                if (!skip) {

                    if (viewWindow.isResumed) {
                        viewWindow.doPause();
                    }

                    container.removeView(viewWindow);
                    viewWindow.doClose();
                }
            }

            // As in closeViewWindow, the window left on top is resumed if it was not already.
            ViewWindow nextTop = getTopView(containerContext);
            if (nextTop != null && !nextTop.isResumed) {
                nextTop.doResume();
            }
        }
    }

    /**
     * 关闭指定view
     */
    public static void closeViewWindow(ViewWindow viewWindow) {

        // The container is resolved before removal; a window whose activity has no registered
        // container is still paused, detached and closed, but nothing is resumed afterwards.
        ViewGroup container = getContainer(viewWindow.getActivity());
        ViewParent parent = viewWindow.getParent();

        // 执行焦点切换
        if (viewWindow.isResumed) {
            viewWindow.doPause();
        }

        // 如果在容器中，移除
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(viewWindow);
        }

        viewWindow.doClose();

        if (container != null) {
            ArrayList<ViewWindow> list = getViewWindows(container);
            if (list.size() > 0) {
                ViewWindow nextTop = list.get(list.size() - 1);
                // Unlike closeAllViewWindow, this resumes the new top without checking isResumed.
                nextTop.doResume();
            }
        }
    }

    /**
     * activity 分发的pause事件
     */
    public static void dispatchOnPause(Activity containerContext) {
        ViewGroup container = getContainer(containerContext);
        if (container != null) {
            ArrayList<ViewWindow> list = getViewWindows(container);
            // Every window hears that the activity paused, but only the top one is also paused
            // itself, since it is the only one expected to be resumed.
            for (int i = 0; i < list.size(); i++) {
                ViewWindow viewWindow = list.get(i);
                if (viewWindow != null) {
                    viewWindow.doOnActivityPause();
                    if (i == (list.size() - 1)) {
                        viewWindow.doPause();
                    }
                }
            }
        }
    }

    /**
     * activity 分发的resume事件
     */
    public static void dispatchOnResume(Activity containerContext) {
        ViewGroup container = getContainer(containerContext);
        if (container != null) {
            ArrayList<ViewWindow> list = getViewWindows(container);
            for (int i = 0; i < list.size(); i++) {
                ViewWindow viewWindow = list.get(i);
                if (viewWindow != null) {
                    viewWindow.doOnActivityResume();
                    if (i == (list.size() - 1)) {
                        viewWindow.doResume();
                    }
                }
            }
        }
    }

    /**
     * activity 分发的destroy事件
     */
    public static void dispatchOnDestroy(Activity containerContext) {
        ViewGroup container = getContainer(containerContext);
        if (container != null) {
            ArrayList<ViewWindow> list = getViewWindows(container);
            for (int i = 0; i < list.size(); i++) {
                ViewWindow viewWindow = list.get(i);
                if (viewWindow != null) {
                    viewWindow.doOnActivityDestroy();
                }
            }
        }
    }

    /**
     * onBackPressed 触发，只交给最顶层的viewWindow处理
     */
    public static boolean onBackPressed(Activity containerContext) {
        if (getContainer(containerContext) != null) {
            ViewWindow topView = getTopView(containerContext);
            if (topView != null) {
                // Only the top window is asked; false lets the activity fall back to its default
                // back handling.
                boolean result = topView.onBackPressed();
                if (result) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取指定容器中的所有viewWindow
     */
    private static ArrayList<ViewWindow> getViewWindows(ViewGroup container) {
        // Keeps child index order and skips children that are not ViewWindow, so other views in
        // the container never count as windows or as the top.
        ArrayList<ViewWindow> windows = new ArrayList<ViewWindow>();
        if (container != null) {
            int count = container.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = container.getChildAt(i);
                if (child instanceof ViewWindow) {
                    windows.add((ViewWindow) child);
                }
            }
        }
        return windows;
    }
}
