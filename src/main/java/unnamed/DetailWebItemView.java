/*
 * Recycler row that hosts a DetailWebView and resizes itself to the page's rendered content
 * height. The row starts at the screen's longer side. After each draw it reads the content height;
 * if that changed, heights of 450 or more apply at once and smaller ones apply after 1.5 s through
 * DetailHeightHandler. onReload must run before bindData or any draw, because it creates the web
 * view and its container.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.qihoo360.newssdk.binder.DetailItemBaseView;
import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.view.detail.scroll.DetailWebView;

public class DetailWebItemView extends DetailItemBaseView {
    private DetailWebView webView;

    private DetailWebData data = null;
    /**
     * Starting height of the row and of the web view container. setHeight lets the container
     * follow the row only up to this height.
     */
    private int webHeight = 0;
    private boolean delay = false;
    /**
     * Last content height seen in dispatchDraw; DetailHeightHandler applies this value when
     * message 3 fires.
     */
    public int contentHeight = 0;
    private Handler handler = new DetailHeightHandler(this);
    private FrameLayout webViewLayout;
    private final NewsDetailPage detailPage;

    public DetailWebItemView(Context context, NewsDetailPage detailPage) {
        super(context);
        Log.i("kcc", "DetailWebViewView new ");
        webHeight = getDefaultHeight(context);
        this.detailPage = detailPage;
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, webHeight));
        // Descendants, including the web view, are blocked from taking focus.
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    private int getDefaultHeight(Context context) {
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            int dWidth = displayMetrics.widthPixels;
            int dHeight = displayMetrics.heightPixels;
            // Takes the longer screen side, e.g. 1920 on a 1080x1920 screen in either orientation,
            // and falls back to 3000 if the metrics can't be read.
            dWidth = dWidth < dHeight ? dHeight : dWidth;
            return dWidth;
        } catch (Exception e) {
            return 3000;
        }
    }

    /**
     * Sets the row to height. The container takes the same height when it fits within webHeight
     * and is otherwise held at webHeight. E.g. with webHeight 1920, a height of 1200 gives a 1200
     * container, while 5000 keeps the container at 1920 under a 5000 row.
     */
    public void setHeight(int height) {

        Log.i("kcc", "updateHeight" + height + "  getMeasureHeight->" + getMeasuredHeight());

        // Layout params change only when the measured height differs, but recycler scrolling is
        // re-enabled on every call.
        if (getMeasuredHeight() != height) {
            if (webHeight < height) {
                if (webHeight != webViewLayout.getMeasuredHeight()) {
                    RelativeLayout.LayoutParams lp;
                    lp = (RelativeLayout.LayoutParams) webViewLayout.getLayoutParams();
                    lp.height = webHeight;
                    webViewLayout.setLayoutParams(lp);
                }
            } else {
                RelativeLayout.LayoutParams lp;
                lp = (RelativeLayout.LayoutParams) webViewLayout.getLayoutParams();
                lp.height = height;
                webViewLayout.setLayoutParams(lp);
            }

            RecyclerView.LayoutParams lp2;
            lp2 = (RecyclerView.LayoutParams) getLayoutParams();
            lp2.height = height;
            setLayoutParams(lp2);
        }

        if (data != null && data.recyclerView != null) {
            data.recyclerView.setCanScroll(true);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The content height is read after every draw; a value of 0 means nothing has been
        // measured yet, and it is skipped.
        int h = webView.customGetContentHeight();

        // heights below 450 are applied later through the handler
        if (h != 0 && h != contentHeight) {
        	if( h < 450){
        		// Each new small height restarts the 1.5 s timer, so a burst of small readings
        		// applies only the latest one.
        		handler.removeMessages(3);
        		handler.sendEmptyMessageDelayed(3,1500);
        	}else {
        		// A large height cancels any pending delayed update and applies immediately.
        		handler.removeMessages(3);
        		setHeight(h);
        	}
            contentHeight = h;
        }
    }

    @Override
    public void onReload() {
        // Inflates the row layout into this view and places a new web view inside
        // customWebViewLayout, whose height starts at webHeight.
        inflate(getContext(), LayoutIds2.detail_page_webview_item, this);
        webView = new DetailWebView(getContext(),detailPage);
        webViewLayout = (FrameLayout) this.findViewById(ResourceIds3.customWebViewLayout);
        RelativeLayout.LayoutParams lp;

        lp = (RelativeLayout.LayoutParams) webViewLayout.getLayoutParams();
        lp.height = webHeight;
        webViewLayout.setLayoutParams(lp);

        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        webView.setLayoutParams(lp);
        webViewLayout.addView(webView);

    }

    public DetailWebView getWebView() {
        return webView;
    }

    public FrameLayout getWebViewLayout() {
        return webViewLayout;
    }

    @Override
    public void bindData(Object data) {


        if (data == null || data == this.data) {
            return;
        }
        // Binding the same object again is a no-op.
        this.data = (DetailWebData) data;


        WebInfoData news = this.data.newsInfo;

        String url = news.url;

        // The web view is registered with the page in every case, but initWebView runs only when
        // the news has a URL.
        if (this.data.detailPage != null) {
            this.data.detailPage.setNewsWebView(webView);
            if (!TextUtils.isEmpty(url)) {
                this.data.detailPage.initWebView(news);
            }

        }
    }


    @Override
    public void updateData(Object data) {
    }

    @Override
    public TemplateBase getTemplate() {
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
