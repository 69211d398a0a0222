/*
 * Shows a web video view full screen in landscape, inside a ViewWindow, and goes back to portrait
 * when the window closes. openFullScreen passes the view and its WebChromeClient callback as
 * window args, shows the window, remembers it weakly and hides the status bar. onShow then reads
 * those args in that order and puts the view into the layout's container. closeFullScreen finds
 * the remembered window, closes it and restores the status bar.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import com.qihoo360.newssdk.view.utils.ViewUtils;
import com.qihoo360.newssdk.view.viewwindow.ViewWindow;
import com.qihoo360.newssdk.view.viewwindow.ViewWindowManager;

import java.lang.ref.WeakReference;

public class FullScreenVideoWindow extends ViewWindow {
    /**
     * Weak, so the last opened window can be found by closeFullScreen without keeping it alive
     * after it is gone.
     */
    private static WeakReference<FullScreenVideoWindow> currentInstance = null;
    private WebChromeClient.CustomViewCallback viewCallback;
    private View videoView;
    private ViewGroup videoContainer;

    public FullScreenVideoWindow(Context context, Object... objects) {
        super(context, objects);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        View.inflate(getContext(), LayoutIds2.newssdk_screenlock_video_fs_view, this);
    }

    @Override
    public void onShow() {
        super.onShow();
        Activity activity = getActivity();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // The arg order must match openFullScreen (view first, callback second), or these casts
        // throw ClassCastException.
        videoView = (View) getArgs()[0];
        viewCallback = (WebChromeClient.CustomViewCallback) getArgs()[1];

        videoContainer = (ViewGroup) findViewById(ResourceIds3.video_container);
        // Clearing first leaves the video view as the only child of the container.
        videoContainer.removeAllViews();
        videoContainer.addView(videoView);
    }

    @Override
    public void onClose() {
        // Detaches the video view from the container before the orientation goes back to portrait.
        videoContainer.removeAllViews();
        Activity activity = getActivity();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    protected static void openFullScreen(Context context, View view, WebChromeClient.CustomViewCallback vcb) {
        FullScreenVideoWindow fsv = new FullScreenVideoWindow(context, view, vcb);
        ViewWindowManager.showViewWindow(context, fsv);
        currentInstance = new WeakReference<>(fsv);
        // The context must be an Activity; any other Context throws ClassCastException here, after
        // the window is already shown.
        ViewUtils.hideStatusBarFitCutout((Activity) context);
    }

    public static void closeFullScreen() {
        if (currentInstance != null) {
            FullScreenVideoWindow fsv = currentInstance.get();
            // The referent may already have been cleared, in which case nothing is closed and the
            // status bar is left as it is.
            if (fsv != null) {
                fsv.close();
                ViewUtils.showStatusBarFitCutout(fsv.getActivity());
            }
        }
    }
}
