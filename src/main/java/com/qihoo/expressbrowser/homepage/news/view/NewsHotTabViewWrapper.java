/*
 * Hosts an embedded news portal view inside a vertical LinearLayout and passes the host page's
 * lifecycle, navigation, scrolling and theme events on to it. Construction inflates the portal
 * layout, gives it the current activity and scene, adds it as a child, and registers this wrapper
 * with a callback registry and the theme manager. Attaching to and detaching from the window
 * resume and pause the portal, and the attached flag decides whether a resume runs and whether a
 * scroll-to-top is deferred. Most forwarding methods skip a null portal and swallow its
 * exceptions, so callers get a no-op, false or null rather than a crash. Drawing can clip a strip
 * off the top, and touch interception can be forced to take every touch.
 */
package com.qihoo.expressbrowser.homepage.news.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.theme.models.ThemeModel;
import com.qihoo360.newssdk.exportui.NewsEmbedPortalView;

import java.io.File;
import java.util.List;

import unnamed.AppContext;
import unnamed.AppLogger;
import unnamed.BackgroundManager;
import unnamed.CallbackRegistry;
import unnamed.HotTabJumpToTopTask;
import unnamed.HotTabThemeRefresher;
import unnamed.NewsSdkManager;
import unnamed.PositionListener;
import unnamed.ReferInfo;
import unnamed.ShareUtils;
import unnamed.StatusCallback;
import unnamed.StatusFilter;
import unnamed.ThemeChangeListener3;
import unnamed.ThemeManager;

public class NewsHotTabViewWrapper extends LinearLayout implements PositionListener, ThemeChangeListener3 {

    /**
     * Static accessor for the portal held by the given wrapper; v must be non-null.
     */
    static public NewsEmbedPortalView getPortalView(NewsHotTabViewWrapper v) {
        return v.portalView;
    }

    private NewsEmbedPortalView portalView;
    private ViewGroup newTab;
    private boolean touchEnabled = true;
    /**
     * Pixels cut from the top of the drawing area in dispatchDraw; zero draws everything.
     */
    private int clipOffset;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow; resumeNews and scrollToTop read
     * it.
     */
    private boolean attached = false;

    public NewsHotTabViewWrapper(Context context) {
        super(context);
        init(context);
    }

    public NewsHotTabViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflateView(context, true);
    }

    /**
     * Either layout must contain a NewsEmbedPortalView with id news_embeded_portal_view, because
     * the cast and every later forwarding call depend on it.
     */
    private void inflateView(Context context, boolean createView) {
        View view = null;
        if (createView) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_news_portal, null);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.layout_7f04016c, null);
        }
        this.portalView = (NewsEmbedPortalView) view.findViewById(R.id.news_embeded_portal_view);
        portalView.setNewsActivity(AppContext.activity);
        // Runs after portalView is assigned, so the current refer scene reaches the portal; called
        // earlier, onPositionChanged would skip the null portal.
        onPositionChanged(ReferInfo.referScene, ReferInfo.referSubScene);
        setOrientation(LinearLayout.VERTICAL);
        addView(view);
        CallbackRegistry.register("KEY_NewsHotTabViewWrapper", this);
        ThemeManager.getInstance().addListener(this, true);
    }

    public void jumpToTop() {
        try {
            if (this.portalView != null) {
                portalView.jumpToTop(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refresh(boolean refreshNews, boolean showChannelEdit) {
        try {
            if (this.portalView != null) {
                portalView.jumpToCurrentChannel(true, refreshNews, showChannelEdit);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onLeave() {
        try {
            if (portalView != null) {
                portalView.refreshBanner();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Attaching resumes the portal, but resumeNews still returns early while the activity is
        // paused.
        resumeNews();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        suspendNews();
    }

    public void onEnter() {
        try {
            if (portalView != null) {
                portalView.onPageShown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void suspendNews() {
        try {
            if (portalView != null) {
                portalView.callOnPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resumeNews() {
        // A resume is dropped after detach or while the activity is in the background.
        if (!attached || AppContext.activity.isPaused()) {
            return;
        }
        try {
            if (portalView != null) {
                portalView.callOnResume();
                // Posts HotTabThemeRefresher to this view's message queue to run 200 ms after the
                // portal resumes.
                postDelayed(new HotTabThemeRefresher(this), 200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives true only when the portal reports that it handled the back press; a null portal or an
     * exception gives false.
     */
    public boolean onBackPressed() {
        try {
            if (portalView != null) {
                return portalView.callOnBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setScrollable(boolean scrollable) {
        try {
            if (portalView != null) {
                portalView.setCanScroll(scrollable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void selectChannel(String catId, boolean needRefresh) {
        if (portalView == null) {
            return;
        }
        try {
            portalView.jumpToChannelTop(catId, needRefresh);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives null rather than an empty list when there is no portal.
     */
    public List<String> getViewDatas() {
        return portalView != null ? portalView.getViewDatas() : null;
    }

    public void loadChannel(String channelName, boolean smooth) {
        try {
            if (portalView != null) {
                portalView.jumpToChannelTop(channelName, smooth);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void scrollToTop(boolean smooth) {
        if (!attached) {
            // While detached, the jump is posted as a HotTabJumpToTopTask to run later from the
            // view's queue instead of calling the portal now.
            post(new HotTabJumpToTopTask(this, smooth));
        } else {
            try {
                if (portalView != null) {
                    portalView.jumpToTop(smooth);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean canSearch(String channel) {
        try {
            if (portalView != null) {
                // False when the portal is missing or throws, so callers treat failure as "cannot
                // jump".
                return portalView.canJumpToChannel(channel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void onFocus(boolean hasFocus) {
        try {
            if (portalView != null) {
                portalView.callOnFocusChanged(hasFocus);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A search from the home page opens the news channel named by the keyword. */
    public void search(String keyword, String source) {
        selectChannel(keyword, true);
    }

    public void setScrollHorizontalEnable(boolean scrollHorizontalEnable) {

    }

    public void setScrollVerticalEnable(boolean scrollVerticalEnable) {

    }

    @Override
    public void onPositionChanged(int position, int positionOffsetPixels) {
        try {
            if (portalView != null) {
                portalView.setScene(position, positionOffsetPixels);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ViewGroup getNewTab() {
        if (newTab == null) {
            // Looked up once in the portal and cached; when the lookup finds nothing, it is
            // repeated on the next call.
            newTab = (ViewGroup) portalView.findViewById(R.id.channel_edit_container);
        }
        return newTab;
    }

    /**
     * From here to the end of the forwarders, exceptions are swallowed without printing a stack
     * trace.
     */
    public void setCanShowBanner(boolean userScroll) {
        try {
            if (portalView != null) {
                portalView.setCanShowBanner(userScroll);
            }
        } catch (Exception e) {
        }
    }

    public void loadNews() {
        try {
            if (portalView != null) {
                portalView.jumpToTop(true);
            }
        } catch (Exception e) {
        }
    }

    public void onDestroy() {
        try {
            if (portalView != null) {
                portalView.callOnDestroy();
            }
        } catch (Exception e) {
        }
    }

    public void initView() {
        try {
            if (portalView != null) {
                portalView.callOnCreate();
            }
        } catch (Exception e) {
        }
    }

    public void setOnChannelClickListener(StatusFilter listener) {
        try {
            if (portalView != null) {
                portalView.setOnChannelClickListener(listener);
            }
        } catch (Exception e) {
        }
    }

    public void setOnChannelChangedListener(StatusCallback listener) {
        try {
            if (portalView != null) {
                portalView.setOnChannelChangedListener(listener);
            }
        } catch (Exception e) {
        }
    }

    public ListView getCurrentListView() {
        try {
            if (portalView != null) {
                return portalView.getCurrentListView();
            }
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public void onThemeChanged(ThemeModel curModel) {
        // Maps the browser theme type to the news portal's theme code
        switch (curModel.getDisplayType()) {
            // Display type 1 maps to portal theme 2, 3 to 5 and 4 to 3; any other type leaves the
            // portal theme unchanged.
            case 1:
                portalView.setTheme(2);
                break;
            case 3:
                // For type 3 with an image path, the blurred skin picture in the app-private skin
                // directory becomes the background of the primary scene and both secondary
                // sub-scenes, but only if that file exists; theme 5 is applied either way.
                if (!TextUtils.isEmpty(curModel.getImgpath())) {
                    File bgFile = new File(getContext().getDir(
                            "skin", Context.MODE_PRIVATE),
                            "raw_picture_blur");
                    if (bgFile.exists()) {
                        AppLogger.verboseFormatted(NewsHotTabViewWrapper.class.getName(), "set news background!");
                        BackgroundManager.setBackground(NewsSdkManager.primaryScene, NewsSdkManager.primarySubScene, 1, bgFile.getAbsolutePath());
                        BackgroundManager.setBackground(NewsSdkManager.secondaryScene, NewsSdkManager.secondaryNewsSubScene, 1, bgFile.getAbsolutePath());
                        BackgroundManager.setBackground(NewsSdkManager.secondaryScene, NewsSdkManager.secondaryAdSubScene, 1, bgFile.getAbsolutePath());
                    }
                }
                portalView.setTheme(5);
                break;
            case 4:
                portalView.setTheme(3);
                break;
            default:
                break;
        }
    }

    /**
     * Cleared on the first dispatchDraw, so each instance writes the elapsed-time log only once.
     */
    boolean firstDraw = true;

    @Override
    protected void dispatchDraw(Canvas canvas) {
        try {
            if (firstDraw) {
                firstDraw = false;
                ShareUtils.logElapsedSince("NewsHotTabViewWrapper dispatchDraw");
            }
            // Skip drawing the top clipOffset pixels when an offset is set
            if (clipOffset != 0) {
                // Saving before clipping and restoring in finally keeps the narrowed clip from
                // reaching later drawing on the canvas, even if super throws; for example, clip
                // top 0 with clipOffset 40 lets children draw only from y 40 down.
                canvas.save();
                Rect rect = canvas.getClipBounds();
                rect.top += clipOffset;
                canvas.clipRect(rect);
                try {
                    super.dispatchDraw(canvas);
                } finally {
                    canvas.restore();
                }
            } else {
                super.dispatchDraw(canvas);
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes every touch from the portal, so while touch is disabled the gesture
        // goes to this wrapper's own onTouchEvent.
        if (!touchEnabled) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnabled = touchEnable;
    }
}
