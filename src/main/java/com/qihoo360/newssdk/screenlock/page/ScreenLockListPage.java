/*
 * A ViewWindow lock-screen page that shows the time, weekday and date above a pull-to-refresh list
 * of news templates. A ScreenLockPresenter built in initView loads the data and drives the page
 * through its public methods: the time and date setters, refreshAdapter, showPopTip, the error and
 * loading views, and setListLoadFinish. The adapter is given the presenter's template list, so the
 * presenter fills that list and then asks this page to redraw it. Item taps and ad jumps open
 * ScreenLockDetailPage, and a rightward swipe finishes the host Activity. Activity lifecycle
 * events are passed on to the ContainerBase rows that are currently on screen.
 */
package com.qihoo360.newssdk.screenlock.page;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.ui.common.ListLoadingView;
import com.qihoo360.newssdk.ui.common.RefreshListView;
import com.qihoo360.newssdk.view.ContainerBase;
import com.qihoo360.newssdk.view.viewwindow.ViewWindow;
import com.qihoo360.newssdk.view.viewwindow.ViewWindowManager;
import com.qihoo360.newssdkad.view.AdContainerBase;

import unnamed.SdkParams;
import unnamed.NewsViewCallback2;
import unnamed.ScreenLockDetailPage;
import unnamed.TemplateListAdapter;
import unnamed.ListRefreshListener;
import unnamed.ListLoadNextPageListener;
import unnamed.SettingButtonClickListener;
import unnamed.ListPageRefreshRunnable;
import unnamed.ScreenLockPresenter;
import unnamed.FeatureSwitch2;
import unnamed.DensityUtil;
import unnamed.NetworkUtils3;
import unnamed.Logger2;
import unnamed.AppContextHolder;
import unnamed.AdContainerListener;
import unnamed.DrawableResources2;
import unnamed.ResourceIds3;
import unnamed.LayoutIds2;
import unnamed.MainThreadPoster;

public class ScreenLockListPage extends ViewWindow
        implements View.OnClickListener, ContainerBase.ClickInterceptListener, AdContainerListener {

    /**
     * Created in initView. It supplies the template list and is reached from outside through
     * getPresenter.
     */
    private ScreenLockPresenter presenter;
    private RefreshListView listView;
    private TemplateListAdapter adapter;

    private TextView timeText;
    private TextView weekText;
    private TextView dateText;
    private RelativeLayout popTextParent;
    private TextView popText;
    private View settingButton;
    private View unlockButton;
    private View errorView;
    private ImageView noDataImage;
    private TextView noDataText;
    private ListLoadingView loadingView;
    // 手指按下时的 X 坐标
    private float downX = -1;
    // 手指按下时的 Y 坐标
    private float downY = -1;

    public ScreenLockListPage(Context context) {
        super(context);
        initView(context);
    }

    public ScreenLockListPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Builds a new page and hands it to ViewWindowManager, which shows it.
     */
    public static void show(Context mContext) {
        ScreenLockListPage mPage = new ScreenLockListPage(mContext);
        ViewWindowManager.showViewWindow(mContext, mPage);
    }


    /**
     * The order matters here: every view field, the adapter and the listeners are set before
     * updateDateTime and refreshList run at the end. Any call the presenter makes back into this
     * page therefore finds them non-null.
     */
    private void initView(Context context) {
        inflate(context, LayoutIds2.newssdk_screen_lock_listpage, this);
        listView = findViewById(ResourceIds3.sl_list);
        timeText = findViewById(ResourceIds3.sl_time_tv);
        weekText = findViewById(ResourceIds3.sl_week_tv);
        dateText = findViewById(ResourceIds3.sl_data_tv);
        unlockButton = findViewById(ResourceIds3.sl_unlock_btn);
        settingButton = findViewById(ResourceIds3.sl_setting_btn);
        loadingView = findViewById(ResourceIds3.sl_listview_loading);

        presenter = new ScreenLockPresenter(this);
        adapter = new TemplateListAdapter(getContext(), presenter.getTemplates());
        // With this page as click-intercept listener, item taps reach onClickIntercept. As action
        // listener, ad callbacks reach onClose(AdContainerBase) and onHandleClickAndJump.
        adapter.setClickInterceptListener(this);
        adapter.setActionListener(this);
        listView.setAdapter(adapter);
        initListeners();
        presenter.updateDateTime();
        presenter.refreshList();
    }

    /**
     * Removes the dividers and turns on both pull-to-refresh and load-next-page. Each gesture goes
     * to a helper listener that holds this page.
     */
    private void initListeners() {
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setHeaderDividersEnabled(true);
        listView.setFooterDividersEnabled(false);
        listView.forceForbidCustomRefreshIcon = true;
        listView.setOnRefreshListener(new ListRefreshListener(this));
        listView.setOnLoadNextPageListener(new ListLoadNextPageListener(this));
        settingButton.setOnClickListener(new SettingButtonClickListener(this));
        loadingView.applyBackground(false, 0);
    }

    /**
     * Tells the host app's event receiver, if one is registered, that the page was shown.
     */
    @Override
    public void onShow() {
        NewsViewCallback2 l = SdkParams.getAppEventReceiver();
        if (null != l) {
            l.onShown();
        }
    }


    /**
     * Catches a right swipe to close the page. For example, if dip2px gives 100 px for 50 and 200
     * px for 100, then a DOWN at x=100 and an UP at x=250 with 40 px of vertical drift gives
     * moveX=150 and moveY=40, which closes it. A left swipe gives a negative moveX and never
     * closes. Every event still goes to super, so the list keeps scrolling.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            downY = ev.getRawY();
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (downX != -1) {
                float moveX = ev.getRawX() - downX;// 水平距离
                float moveY = Math.abs(ev.getRawY() - downY);// 竖直距离
                Logger2.debug("ScreenLockListPage", moveX, moveY);
                if (moveY < DensityUtil.dip2px(getContext(), 100)) {
                    // The receiver gets onPaused before the Activity finishes. getContext() must
                    // be an Activity or the cast throws.
                    if (moveX > DensityUtil.dip2px(getContext(), 50)) {
                        NewsViewCallback2 l = SdkParams.getAppEventReceiver();
                        if (null != l) {
                            l.onPaused();
                        }
                        // 向右滑动关闭这个activity
                        ((Activity) getContext()).finish();
                    }
                }
            }
            downX = -1;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Call this after the presenter changes its template list.
     */
    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }


    public void setTime(String time) {
        timeText.setText(time);
    }

    public void setWeek(String week) {
        weekText.setText(week);
    }

    public void setDate(String date) {
        dateText.setText(date);
    }


    /**
     * The list always gets refreshFinishAndShowTip first. The pop-tip ViewStub is inflated only on
     * the first call, since a stub can be inflated once. A negative result shows jsonInfo and
     * posts ListPageRefreshRunnable 1000 ms later. Any other result ends the refresh at once.
     */
    public void showPopTip(final int result, String jsonInfo) {
        listView.refreshFinishAndShowTip();
        if (null == popTextParent) {
            ViewStub stub = findViewById(ResourceIds3.sl_pop_text_parent);
            popTextParent = (RelativeLayout) stub.inflate();
            popText = findViewById(ResourceIds3.news_portal_pop_text);
        }
        if (result < 0) {
            popTextParent.setVisibility(View.VISIBLE);
            popText.setText(jsonInfo);
            MainThreadPoster.postDelayed(new ListPageRefreshRunnable(this), 1000);
        } else {
            listView.refreshFinish();
        }
    }


    /**
     * Reached through hidePopTextFromPage. It does nothing until showPopTip has inflated the stub.
     */
    private void hidePopText() {
        if (popTextParent != null) {
            popTextParent.setVisibility(GONE);
            listView.refreshFinish();
        }
    }


    /**
     * Opens the tapped template in the detail page and returns true, reporting the click as
     * handled.
     */
    @Override
    public boolean onClickIntercept(TemplateBase templateBase) {
        ScreenLockDetailPage.show(getContext(), templateBase, null);
        return true;
    }


    /**
     * The error stub is inflated once, with this page as its click listener, so tapping it reloads
     * the list through onClick. After that only its visibility is changed.
     */
    public void showErrorView() {
        if (null == errorView) {
            ViewStub stub = findViewById(ResourceIds3.sl_error_view);
            errorView = stub.inflate();
            noDataImage = findViewById(ResourceIds3.no_data_img);
            noDataText = findViewById(ResourceIds3.no_data_txt);
            errorView.setVisibility(View.VISIBLE);
            errorView.setOnClickListener(this);
        } else {
            errorView.setVisibility(View.VISIBLE);
        }

        // With a network, only the image is shown. Without one, the net-error image and the text
        // are both shown.
        if (NetworkUtils3.isNetworkAvailable(SdkParams.getContext())) {
            noDataImage.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
            noDataImage.setImageResource(DrawableResources2.in_the_editor);
        } else {
            noDataImage.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.VISIBLE);
            noDataImage.setImageResource(DrawableResources2.newssdk_icon_net_error);
        }
    }


    public void hideErrorView() {
        if (null != errorView) {
            errorView.setVisibility(View.GONE);
        }
    }

    public void showList() {
        listView.setVisibility(View.VISIBLE);
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.startLoading();
    }

    /**
     * Also hides the list footer, so both loading indicators go away together.
     */
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
        loadingView.stopLoading();
        listView.hideFooter();
    }

    /**
     * Passes the presenter's finish reason straight to the list.
     */
    public void setListLoadFinish(int finishReason) {
        listView.loadFinish(finishReason);
    }


    /**
     * The only click this page listens for is on the error view.
     */
    @Override
    public void onClick(View v) {
        if (v == errorView) {
            presenter.reloadList();
        }
    }

    /**
     * Sends a numeric view state only when FeatureSwitch2 is enabled. onViewResume and onClose do
     * the same with their own codes.
     */
    @Override
    public void onViewPause() {
        if (FeatureSwitch2.isEnabled()) {
            AppContextHolder.reportViewState(4);
        }
    }

    @Override
    public void onViewResume() {
        if (FeatureSwitch2.isEnabled()) {
            AppContextHolder.reportViewState(3);
        }
    }

    @Override
    public void onClose() {
        if (FeatureSwitch2.isEnabled()) {
            AppContextHolder.reportViewState(6);
        }
    }

    /**
     * Walks only the rows attached now. A row is paused if it is itself a ContainerBase, otherwise
     * each ContainerBase child one level down is paused. Every row must be a ViewGroup, or the
     * cast throws.
     */
    @Override
    public void onActivityPause() {
        int count = listView.getChildCount();
        for (int i = 0; i < count; i++) {
            ViewGroup vg = (ViewGroup) listView.getChildAt(i);
            if (vg instanceof ContainerBase) {
                ((ContainerBase) vg).onPause();
            } else {
                int childCount = vg.getChildCount();
                for (int j = 0; j < childCount; j++) {
                    View child = vg.getChildAt(j);
                    if (child instanceof ViewGroup && child instanceof ContainerBase) {
                        ((ContainerBase) child).onPause();
                    }
                }
            }
        }
    }

    /**
     * Mirrors onActivityPause, calling onResume on the same rows or children.
     */
    @Override
    public void onActivityResume() {
        int count = listView.getChildCount();
        for (int i = 0; i < count; i++) {
            ViewGroup vg = (ViewGroup) listView.getChildAt(i);
            if (vg instanceof ContainerBase) {
                ((ContainerBase) vg).onResume();
            } else {
                int childCount = vg.getChildCount();
                for (int j = 0; j < childCount; j++) {
                    View child = vg.getChildAt(j);
                    if (child instanceof ViewGroup && child instanceof ContainerBase) {
                        ((ContainerBase) child).onResume();
                    }
                }
            }
        }
    }

    /**
     * Returns true for every back press, reporting it as consumed.
     */
    @Override
    public boolean onBackPressed() {
        return true;
    }

    /**
     * Each container is emptied with removeAllViews before its onDestroy. In the nested case every
     * ViewGroup child is emptied, even one that is not a ContainerBase. Time updates stop after
     * all rows are done.
     */
    @Override
    public void onActivityDestroy() {
        int count = listView.getChildCount();
        for (int i = 0; i < count; i++) {
            ViewGroup vg = (ViewGroup) listView.getChildAt(i);
            if (vg instanceof ContainerBase) {
                vg.removeAllViews();
                ((ContainerBase) vg).onDestroy();
            } else {
                int childCount = vg.getChildCount();
                for (int j = 0; j < childCount; j++) {
                    View child = vg.getChildAt(j);
                    if (child instanceof ViewGroup) {
                        ((ViewGroup) child).removeAllViews();
                        if (child instanceof ContainerBase) {
                            ((ContainerBase) child).onDestroy();
                        }
                    }
                }
            }
        }
        presenter.stopTimeUpdates();
    }


    @Override
    public void onClose(AdContainerBase adContainerBase) {

    }

    /**
     * A non-empty deeplink opens in the detail page and counts as handled. Null or empty returns
     * false.
     */
    @Override
    public boolean onHandleClickAndJump(AdContainerBase adContainerBase, String deeplink) {
        if (!TextUtils.isEmpty(deeplink)) {
            ScreenLockDetailPage.showUrl(getContext(), deeplink);
            return true;
        } else {
            return false;
        }

    }


    /**
     * These static accessors expose private members to helper classes that hold a page reference.
     */
    public static ScreenLockPresenter getPresenter(ScreenLockListPage mPage) {
        return mPage.presenter;
    }

    public static void hidePopTextFromPage(ScreenLockListPage mPage) {
        mPage.hidePopText();
    }

    public static RefreshListView getListView(ScreenLockListPage mPage) {
        return mPage.listView;
    }
}
