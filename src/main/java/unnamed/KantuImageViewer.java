/*
 * Full-screen image pager that builds an ordered URL list, with a matching URL-to-ImageInfo map,
 * from one of four source types: local files, a network URL, a browser page or a "newssdk" web
 * view. The web-backed sources start with only the opened URL and get further image URLs and image
 * bytes asynchronously through listener callbacks, which are merged into the list and cached per
 * entry. Image loads are deduplicated per entry, so callers queue on an ImageInfo while its first
 * request runs. A loaded ad becomes a marker entry that is kept as the last page. The controls
 * hide themselves after a delay, and closing sets a flag that makes late URL lists and ad
 * containers be ignored, before it detaches listeners and releases decoders.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qihoo.browser.ui.view.SlidingFrameLayout;
import com.qihoo.expressbrowser.BrowserActivity;
import com.qihoo.expressbrowser.kantumode.ImageInfoActivity;
import com.qihoo.expressbrowser.kantumode.KantuModeActivity;
import com.qihoo.expressbrowser.kantumode.PhotoView;
import com.qihoo.expressbrowser.kantumode.view.ImageViewPager;
import com.qihoo.expressbrowser.kantumode.view.ThumbnailPreview;
import com.qihoo.webkit.WebView;
import com.qihoo360.newssdkad.view.AdContainerBase;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * 看图模式
 */
public class KantuImageViewer extends FrameLayout implements MethodDispatcher, View.OnClickListener, ImageQueryListener, WebMenuListener, ScrollYListener, ScrollFinishedListener, WebImageDataListener, AdContainerCallback, AdContainerListener {

    /**
     * Marker entry for the ad page in imageUrls and imageInfos; the timestamp suffix is fixed once
     * at class load, so every viewer in the process shares it.
     */
    static final String adUrlKey = "browser_ad_url_key_" + System.currentTimeMillis();

    /**
     * Message code under which the delayed auto-hide task is submitted, so that
     * setControlsVisible, showAdState and the more-button handler can cancel it as a group.
     */
    static final int hideTaskId = PoolTask.nextPriority();
    /**
     * Each row is {item id, icon, label}, and buildPopupMenu reads the columns in that order.
     */
    private static final int[][] menuItems = new int[][]{
            {R.id.poststepsave, R.drawable.menu_saveimage, R.string.save_image},
            {R.id.post_view_info, R.drawable.menu_info, R.string.image_info},
    };
    /**
     * Host suffixes for which initImageSources turns ad mode off.
     */
    private static final String[] trustedSuffixes = new String[]{
            ".gov.cn", ".org.cn", ".edu.cn"
    };

    AdContainerBase adContainer;
    ImageViewPager viewPager;
    View topBar;
    View bottomBar;
    ThumbnailPreview thumbnailPreview;
    PhotoView currentPhotoView;
    SlidingFrameLayout slidingLayout;
    CustomDialogBuilder savingDialog;
    /**
     * IDs returned by saveImage and loadImageAsync during a batch save; cancelSaving cancels each
     * one and dismissSavingDialogDelayed empties the set.
     */
    Set<Integer> savingTaskIds;
    /**
     * Set once by closeViewer and never reset; onAsyncImageUrls, onContainerAttached and
     * handleBack check it.
     */
    boolean closed;
    LinkedList<PhotoView> pendingViews;
    View moreButton;
    /**
     * Toggled by the more button; together with popupDismissed it decides whether a click shows
     * the menu or only clears this flag.
     */
    boolean popupVisible;
    boolean popupDismissed;
    int screenWidth;
    int screenHeight;
    /**
     * Error drawable; saveImage and openImageInfo compare the current PhotoView's drawable against
     * it by identity, so the placeholder is never taken as image content.
     */
    Drawable placeholderDrawable;
    /**
     * Page order for the pager; every entry has a matching key in imageInfos because addImageInfo
     * and removeImageInfo change both together.
     */
    List<String> imageUrls;
    Map<String, ImageInfo> imageInfos;
    final Runnable hideRunnable;
    private ImageMenuPopup popupMenu;
    private ViewerConfig config;
    /**
     * True only when the source host matched none of trustedSuffixes and the app setting allows
     * ads; it gates ad requests and showAdState.
     */
    private boolean adMode;
    /**
     * Stops reportAdImpression from sending a second request while one is outstanding;
     * onContainerAttached clears it.
     */
    private boolean adRequested;
    private ExitListener exitListener;
    private TextView counterText;
    private TextView backButton;
    private View saveButton;
    private View shareButton;
    /**
     * Time the batch-save dialog was shown; it is used to hold the dialog open for at least 220
     * ms.
     */
    private long savingStartTime;
    private PagerAdapterBase pagerAdapter;
    private BaseAdapter thumbnailAdapter;
    private boolean thumbnailEnabled;
    /**
     * Lets onAttachedToWindow position the pager only on the first attach.
     */
    private boolean firstAttach;

    public KantuImageViewer(Context context, ViewerConfig config) {
        super(context);
        this.thumbnailEnabled = false;
        this.imageUrls = new ArrayList();
        this.imageInfos = new HashMap();
        this.closed = false;
        this.pendingViews = new LinkedList();
        this.adMode = false;
        this.adRequested = false;
        this.firstAttach = true;
        // Created before initViews, because initViews ends with setControlsVisible(VISIBLE), which
        // schedules this runnable.
        this.hideRunnable = new HideControlsTask(this);
        this.pagerAdapter = new PhotoPagerAdapter(this);
        this.thumbnailAdapter = new ThumbnailAdapter(this);
        this.config = config;
        setFocusableInTouchMode(true);
        setFocusable(true);
        requestFocus(FOCUS_UP);
        initViews(context);
        initImageSources();
        // initImageSources sets adMode from the source host, and here the app-wide setting can
        // still veto it, so both must allow ads.
        this.adMode = this.adMode && AppSettings.getInstance().isKantuAdMode();
        this.viewPager.setAdapter(this.pagerAdapter);
        // The thumbnail strip is enabled only when there is more than one item; with a single
        // image it stays disabled and invisible.
        if (this.thumbnailAdapter.getCount() > 1) {
            setThumbnailPreviewEnabled(true);
            this.thumbnailPreview.setAdapter(this.thumbnailAdapter);
        }
        // The ad context is set up only when ads may be shown, before any reportAdImpression call
        // can request one.
        if (this.adMode) {
            AppContext2.init(context.getApplicationContext(), DeviceInfo.current, AppInitializer.buildPluginParams());
            AppContext2.setAdDelegate(DownloadAdDelegate.getInstance());
        }
    }

    private void initViews(Context context) {
        // Screen size is measured once here.
        this.screenWidth = DbLog.getScreenWidth(context);
        this.screenHeight = DbLog.getScreenHeight(context);
        FrameLayout contentLayout;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inside KantuModeActivity the layout is inflated straight into this view; anywhere else
        // it goes into a sliding layout whose finished scroll calls onScrollFinished and so closes
        // the viewer.
        if (context instanceof KantuModeActivity) {
            contentLayout = this;
        } else {
            this.slidingLayout = new LockedSlidingLayout(this, getContext());
            this.slidingLayout.setScrollFinished(this);
            this.slidingLayout.setScrollEnable(true);
            this.slidingLayout.setScrollEdgeEnable(false);
            addView(this.slidingLayout);
            contentLayout = this.slidingLayout.getContentLayout();
        }
        inflater.inflate(R.layout.kantu_photo_viewer, contentLayout);
        // findViewById searches all descendants, so these lookups work whichever container
        // received the inflated layout.
        this.viewPager = (ImageViewPager) findViewById(R.id.photo_viewer);
        this.viewPager.setPageMargin(80);
        this.viewPager.setScrollYListener(this);
        this.backButton = (TextView) findViewById(R.id.title_back_btn);
        this.backButton.setOnClickListener(this);
        int drawableId = ThemeManager.getInstance().isNightMode() ? R.drawable.hs_night : R.drawable.hs_normal;
        this.backButton.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
        this.saveButton = findViewById(R.id.save_btn);
        this.saveButton.setOnClickListener(this);
        if (!this.config.allowSave) {
            this.saveButton.setVisibility(GONE);
        }
        this.shareButton = findViewById(R.id.share_btn);
        this.shareButton.setOnClickListener(this);
        this.moreButton = findViewById(R.id.more_btn);
        this.moreButton.setOnClickListener(this);
        this.topBar = findViewById(R.id.title_bar);
        this.bottomBar = findViewById(R.id.footer_bar);
        this.counterText = (TextView) findViewById(R.id.photo_num_indicator);
        this.thumbnailPreview = (ThumbnailPreview) findViewById(R.id.thumbnail_preview);
        if (ThemeManager.getInstance().isNightMode()) {
            counterText.setTextColor(getContext().getResources().getColor(R.color.kantu_btn_night_txt_color));
            saveButton.setAlpha(0.52f);
            shareButton.setAlpha(0.52f);
            moreButton.setAlpha(0.52f);
        }
        // Shows the bars and starts the first auto-hide countdown.
        setControlsVisible(VISIBLE);
        viewPager.addOnPageChangeListener(new PageChangeListener2(this));
        placeholderDrawable = getResources().getDrawable(R.drawable.img_error);
        thumbnailPreview.setThumbnailSelectListener(new ThumbnailActionListener(this));
    }

    /**
     * Fills imageUrls and imageInfos for the configured source type and decides adMode from the
     * source host.
     */
    private void initImageSources() {
        boolean adMode;
        // Local files and a single network URL take their list from config; the web and newssdk
        // sources start with just config.url and get the rest from the web view asynchronously.
        if ("file_connect".equals(config.sourceType) || "net_url".equals(config.sourceType)) {
            if (config.imageUrls == null) {
                config.imageUrls = new ArrayList();
                // When no list is given, a local file's sibling images are collected by a
                // background folder scan.
                if (config.scanParent && "file_connect".equals(config.sourceType)) {
                    scanParentFolder();
                }
            }
            // The opened URL goes first unless it is empty or already listed, in which case it
            // keeps its place in the given list.
            if (!config.imageUrls.contains(config.url) && !TextUtils.isEmpty(config.url)) {
                config.imageUrls.add(0, config.url);
            }
            // addImageInfo drops empty and repeated URLs, so duplicates collapse to their first
            // occurrence.
            for (String url : config.imageUrls) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.url = url;
                addImageInfo(imageInfo);
            }
            if ("net_url".equals(config.sourceType)) {
                // Among these two sources only the network one decides ad mode; local files leave
                // it false.
                this.adMode = !UrlUtils.hostEndsWithAny(config.url, trustedSuffixes);
            }
        } else if ("web".equals(config.sourceType)) {
            // A missing or destroyed web source leaves the list empty, and setExitListener then
            // closes the viewer at once.
            if (config.webSource != null && !config.webSource.isDestroyed()) {
                ImageInfo imageInfo2 = new ImageInfo();
                imageInfo2.url = config.url;
                addImageInfo(imageInfo2);
                config.webSource.addImageQueryListener(this);
                config.webSource.getWebView().getWebViewExtension().asyncQueryImagesBegin(120, 120, 25600, true);
                boolean hostEndsWithAny = UrlUtils.hostEndsWithAny(config.url, trustedSuffixes);
                if (hostEndsWithAny) {
                    adMode = false;
                } else {
                    adMode = true;
                }
                this.adMode = adMode;
            }
        } else if ("newssdk".equals(config.sourceType) && config.newsSdkWebView != null && config.newsSdkWebView.getWebViewExtensionClient() != null && config.newsSdkWebView.getWebViewExtension() != null) {
            ImageInfo imageInfo3 = new ImageInfo();
            imageInfo3.url = config.url;
            addImageInfo(imageInfo3);
            config.newsSdkWebView.getWebViewExtensionClient().setImageDataListener(this);
            config.newsSdkWebView.getWebViewExtension().asyncQueryImagesBegin(120, 0, 19600, true);
            boolean hostEndsWithAny2 = UrlUtils.hostEndsWithAny(config.url, trustedSuffixes);
            if (hostEndsWithAny2) {
                adMode = false;
            } else {
                adMode = true;
            }
            this.adMode = adMode;
        }
    }

    /**
     * Rebuilt on each more-button click. The image-info item is left out when fewer than two
     * entries are listed or saving is disallowed; the save item is always added.
     */
    private void buildPopupMenu() {
        boolean showItem;
        popupMenu = new ImageMenuPopup(getContext());
        for (int i = 0; i < menuItems.length; i++) {
            if ((imageUrls.size() < 2 || !config.allowSave) && menuItems[i][0] == R.id.post_view_info) {
                showItem = false;
            } else {
                showItem = true;
            }
            if (showItem) {
                popupMenu.addItem(getContext().getString(menuItems[i][2]), menuItems[i][1], menuItems[i][0]);
            }
        }
        popupMenu.setTouchInterceptor(new TouchVisibilityListener(this));
        popupMenu.setOnDismissListener(new PopupDismissListener3(this));
        int[] loc = new int[2];
        moreButton.getLocationInWindow(loc);
        popupMenu.setListener(new MenuActionListener(this));
    }

    /**
     * Does nothing when config.url is not an existing file; otherwise it hands the parent
     * directory to a background task bound to this view.
     */
    private void scanParentFolder() {
        File file = new File(config.url);
        if (file.exists()) {
            String parentDir = file.getParent();
            TaskExecutor.getInstance().submitTask(new DownloadRequestBuilder().setRunnable(new ImageListLoadTask(this, parentDir)).setContext(new ImageLoaderContext().withView(this)).build());
        }
    }

    @Override
    public Object dispatch(int msg, Object... args) {
        return null;
    }

    @Override
    public void onContainerAttached(AdContainerBase container) {
        // A non-null container that arrives before close adds the ad marker as the last page and
        // refreshes the pager.
        if (container != null && !closed) {
            adContainer = container;
            ImageInfo info = new ImageInfo();
            info.url = adUrlKey;
            addImageInfo(info);
            pagerAdapter.notifyDataSetChanged();
        }
        // Cleared in every case; after a success reportAdImpression still skips because the marker
        // is listed, while a null container lets a later call retry.
        adRequested = false;
    }

    @Override
    public boolean onHandleClickAndJump(AdContainerBase container, String url) {
        boolean handled = true;
        StatisticsReporter.trackEvent(AppState.appContext, "kantumode_ad_click");
        // When the template's canClick() is true, the click is not handled here and false is returned.
        if (container.getTemplate().canClick()) {
            handled = false;
        } else {
            // Otherwise the URL opens in a new tab through the main browser activity, and the
            // viewer closes.
            Intent intent = new Intent("com.qihoo.expressbrowser.action.SHORTCUT2");
            intent.setClassName(getContext().getPackageName(), BrowserActivity.class.getName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setData(Uri.parse(url));
            intent.putExtra("com.android.browser.application_id", getContext().getPackageName());
            intent.putExtra("create_new_tab", true);
            getContext().startActivity(intent);
            handleBack();
        }
        return handled;
    }

    @Override
    public void onClose(AdContainerBase container) {
    }

    @Override
    public void onAsyncImageUrls(WebView view, String[] imgUrls) {
        // Lists that arrive after closeViewer are dropped.
        if (!closed) {
            updateImageList(Arrays.asList(imgUrls));
        }
    }

    @Override
    public void onAsyncImageData(WebView view, String imgUrl, byte[] data) {
        // Bytes for URLs not in the map are ignored; known entries keep the raw data, which
        // saveImage and openImageInfo use, and are decoded on a background task.
        ImageInfo imgInfo = imageInfos.get(imgUrl);
        if (imgInfo != null) {
            imgInfo.data = data;
            TaskExecutor.getInstance().submitTask(new DownloadRequestBuilder().setRunnable(new ByteArrayDecodeCallback2(this, new byte[][]{data}, imgUrl)).setPolicy(ImageCachePolicy.HEAVY).build());
        }
    }

    @Override
    public void onScrollFinished() {
        closeViewer();
    }

    /**
     * Merges a page's image URL list into the current one while keeping the pager on the same
     * image.
     */
    void updateImageList(List<String> imgUrls) {
        if (imgUrls != null && imgUrls.size() != 0) {
            // The current page's URL is read before any change so that its new position can be
            // found afterwards.
            String prevUrl = imageUrls.get(viewPager.getCurrentItem());
            ImageInfo fakeImg = null;
            // If the opened URL is in the new list, its seed entry is taken out so it can be put
            // back at the position the page gives it, reusing the same ImageInfo with any data
            // already loaded.
            if (imgUrls.contains(config.url)) {
                fakeImg = removeImageInfo(config.url);
            }
            // Trace with seed b and list [a, b, c]: a is new, so it is added and b is carried on;
            // b matches the carried seed, which is added; c is added as new, giving [a, b, c] with
            // b's original ImageInfo. URLs already present are skipped by addImageInfo and keep
            // their old place.
            for (String url : imgUrls) {
                ImageInfo nextImg;
                if (fakeImg != null && fakeImg.url.equals(url)) {
                    nextImg = null;
                } else {
                    ImageInfo newImg = new ImageInfo();
                    newImg.url = url;
                    nextImg = fakeImg;
                    fakeImg = newImg;
                }
                addImageInfo(fakeImg);
                fakeImg = nextImg;
            }
            pagerAdapter.notifyDataSetChanged();
            // An index of -1 leaves the pager where it is and puts the thumbnail strip on its
            // first item.
            int index = imageUrls.indexOf(prevUrl);
            if (index >= 0) {
                viewPager.setCurrentItem(index, false);
            }
            if (thumbnailAdapter.getCount() > 1) {
                setThumbnailPreviewEnabled(true);
                thumbnailPreview.setAdapter(thumbnailAdapter);
                thumbnailPreview.setCurrentItem(index < 0 ? 0 : index, false);
                return;
            }
            setThumbnailPreviewEnabled(false);
        }
    }

    /**
     * Ignores empty and already-known URLs. While an ad container is set and the marker is last,
     * the marker is lifted off, the new URL appended and the marker put back, so [a, AD] plus b
     * becomes [a, b, AD]; the marker itself is appended normally because it is not yet last when
     * added.
     */
    private void addImageInfo(ImageInfo info) {
        if (!TextUtils.isEmpty(info.url) && !imageInfos.containsKey(info.url)) {
            imageInfos.put(info.url, info);
            String adURL = null;
            if (!(adContainer == null || imageUrls.size() <= 0 || !adUrlKey.equals(imageUrls.get(imageUrls.size() - 1)))) {
                imageUrls.remove(imageUrls.size() - 1);
                adURL = adUrlKey;
            }
            imageUrls.add(info.url);
            if (adURL != null) {
                imageUrls.add(adURL);
            }
        }
    }

    /**
     * Returns the removed entry, or null for an empty or unknown URL; the list entry is removed by
     * value only when the map held it.
     */
    private ImageInfo removeImageInfo(String url) {
        ImageInfo info;
        if (TextUtils.isEmpty(url)) {
            info = null;
        } else {
            info = imageInfos.remove(url);
            if (info != null) {
                imageUrls.remove(url);
            }
        }
        return info;
    }

    /**
     * At most one request is in flight per entry. If the entry is loading or its weak reference is
     * still alive, a drawable at hand is delivered at once; otherwise the callback waits in
     * pendingCallbacks. An idle entry is marked loading, queued and requested. Returns the entry's
     * stored task ID, or 0 for an unknown URL.
     */
    int loadImageAsync(String url, RequestCallback callback) {
        ImageInfo info = imageInfos.get(url);
        int taskId = 0;
        if (info != null) {
            if (info.loading || (info.drawableRef != null && info.drawableRef.get() != null)) {
                Drawable drawable = null;
                if (info.drawable != null) {
                    drawable = info.drawable;
                } else if (!(info.drawableRef == null || info.drawableRef.get() == null)) {
                    drawable = info.drawableRef.get();
                }
                if (drawable != null) {
                    callback.setValue(drawable);
                    callback.onSuccess(url, "success");
                } else {
                    info.pendingCallbacks.add(callback);
                }
            } else {
                info.loading = true;
                info.pendingCallbacks.add(callback);
                // The entry's own DrawableLoadCallback receives the result, not the caller's
                // callback.
                info.taskId = requestImageData(url, new DrawableLoadCallback(this));
            }
            taskId = info.taskId;
        }
        return taskId;
    }

    /**
     * Precondition: url is a key of imageInfos. A drawable that is already decoded is handed over
     * at once.
     */
    private int requestImageData(String url, RequestCallback callback) {
        int taskId = 0;
        Drawable drawable = imageInfos.get(url).drawable;
        WebView view = null;
        if (drawable != null) {
            callback.setValue(drawable);
            callback.onSuccess(url, "success");
        } else {
            String loadUri = null;
            if ("file_connect".equals(config.sourceType)) {
                // Content URIs are loaded as given, and existing file paths as file URIs.
                if (AssetsHelper.CONTENT.matches(url)) {
                    loadUri = url;
                } else if (FileUtils.fileExists(url)) {
                    loadUri = AssetsHelper.FILE.toUri(url);
                }
                if (!TextUtils.isEmpty(loadUri)) {
                    // The load ID is not kept, so local loads return 0.
                    HttpClient4.loadBitmap(new ImageRequestBuilder().setUrl(loadUri).setContext(new ImageLoaderContext().withView(this)).setCallback(new BitmapLoadCallback(this, callback).setBytesHandler(new ByteArrayDecodeCallback(this, callback))).setTaskLevel(ImageCachePolicy.HEAVY).build());
                }
            } else if ("web".equals(config.sourceType)) {
                view = config.webSource.getWebView();
            } else if ("newssdk".equals(config.sourceType)) {
                view = config.newsSdkWebView;
            } else if ("net_url".equals(config.sourceType)) {
                taskId = HttpClient4.loadBitmap(new ImageRequestBuilder().setUrl(url).setContext(new ImageLoaderContext().withView(this)).setNoMemCache().setCallback(new BitmapCacheCallback(this, callback)).build());
            }
            // Web-backed sources ask the page for the bytes, and the callback is parked on the
            // entry for the reply; these sources return task ID 0.
            if (view != null) {
                ImageInfo info = imageInfos.get(url);
                view.getWebViewExtension().asyncGetImageDataForUrl(url);
                info.callback = callback;
            }
        }
        return taskId;
    }

    public void setExitListener(ExitListener listener) {
        exitListener = listener;
        // With nothing to show, the viewer closes as soon as a listener is set.
        if (imageUrls.size() == 0) {
            closeViewer();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only on the first attach does the pager jump to the opened URL, staying on item 0 when
        // that URL is absent; later reattaches keep the current page.
        if (firstAttach) {
            firstAttach = false;
            int index = imageUrls.indexOf(config.url);
            if (index >= 0) {
                viewPager.setCurrentItem(index);
            }
            updateCounter();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyUp(keyCode, event);
        }
        // The non-short-circuit | makes super.onKeyUp run even when handleBack consumed the key.
        return handleBack() | super.onKeyUp(keyCode, event);
    }

    /**
     * The counter is 1-based over the adapter count, so item 2 of 5 reads "3/5". Updating it also
     * re-shows the controls and restarts the auto-hide timer, only when the text changes.
     */
    final void updateCounter() {
        int total = pagerAdapter.getCount();
        String text = String.valueOf(viewPager.getCurrentItem() + 1) + "/" + String.valueOf(total);
        if (!TextUtils.equals(counterText.getText(), text)) {
            counterText.setText(text);
            setControlsVisible(VISIBLE);
        }
    }

    @Override
    public void onPageScrolled(int pos, float offset) {
        // Precondition: the hosting context is a BaseActivity2.
        BaseActivity2 context = (BaseActivity2) getContext();
        // The fade grows 1.2 times as fast as the offset and is clamped to [0, 1], so it completes
        // near offset 0.83; at offset 0.5 it is 0.6, which gives bar alpha 0.4 and background
        // alpha (int)(255 × 0.4) = 102.
        float fadeValue = Math.min(1.0f, Math.max(0.0f, 1.2f * offset));
        topBar.setAlpha(1.0f - fadeValue);
        bottomBar.setAlpha(1.0f - fadeValue);
        thumbnailPreview.setAlpha(1.0f - fadeValue);
        int bkgColor = Color.argb((int) (255.0f * (1.0f - fadeValue)), 0, 0, 0);
        viewPager.setBackgroundColor(bkgColor);
        if (context.getStatusBarView() != null) {
            context.getStatusBarView().setBackgroundColor(bkgColor);
        }
        // A full offset closes the viewer and turns off the activity transition animation.
        if (offset == 1.0f) {
            closeViewer();
            context.overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_back_btn) {
            handleBack();
            StatisticsReporter.trackEvent(AppState.appContext, "kantumode_close_button");
        } else if (v.getId() == R.id.save_btn) {
            // The image saved is the one under the pager's current item; if it has no entry,
            // nothing happens.
            ImageInfo imageInfo = imageInfos.get(imageUrls.get(viewPager.getCurrentItem()));
            if (imageInfo != null) {
                saveImage(imageInfo, new DownloadCallback3(this).asCallback());
            }
        } else if (v.getId() == R.id.share_btn) {
            shareImage(viewPager.getCurrentItem());
        } else if (v.getId() == R.id.more_btn) {
            buildPopupMenu();
            if (popupMenu != null) {
                // Trace: with both flags false, the first click flips popupVisible to true and
                // shows the menu. A later click flips it to false; the menu shows again unless
                // popupDismissed is true, and in that case the flag just stays false.
                popupVisible = !popupVisible;
                if (popupVisible || !popupDismissed) {
                    // The auto-hide is cancelled so the bars stay while the menu is open.
                    TaskExecutor.getInstance().cancelGroup(hideTaskId);
                    popupVisible = true;
                    int[] loc = new int[2];
                    moreButton.getLocationInWindow(loc);
                    popupMenu.setBackgroundDrawable(new ColorDrawable(0));
                    // The menu's right edge sits a margin in from the display edge, and its bottom
                    // sits a margin above the more button's top.
                    popupMenu.showAt((DeviceInfo.getDisplayWidth() - popupMenu.getWidth()) - ((int) getResources().getDimension(R.dimen.kantu_top_menu_right_margin)), (loc[1] - popupMenu.getHeight()) - ((int) getResources().getDimension(R.dimen.kantu_top_menu_bottom_margin)));
                    return;
                }
                popupVisible = false;
            }
        }
    }

    private void closeViewer() {
        // Marking closed first makes late URL lists and ad containers be ignored. Pending views
        // are then dropped, web listeners detached and any batch save cancelled without a toast,
        // all before the exit listener runs.
        this.closed = true;
        this.pendingViews.clear();
        if ("web".equals(config.sourceType)) {
            if (config.webSource != null) {
                config.webSource.addImageQueryListener((ImageQueryListener) null);
            }
        } else if ("newssdk".equals(config.sourceType) && config.newsSdkWebView != null && config.newsSdkWebView.getWebViewExtensionClient() != null && config.newsSdkWebView.getWebViewExtension() != null) {
            config.newsSdkWebView.getWebViewExtensionClient().setImageDataListener((WebImageDataListener) null);
        }
        cancelSaving(false);
        if (exitListener != null) {
            exitListener.onExit();
        }
        // A KantuModeActivity host keeps the view; anywhere else the view removes itself and
        // releases decoders.
        if (!(getContext() instanceof KantuModeActivity)) {
            releaseImages();
        }
    }

    /**
     * Detaches from the parent first, then frees every decoder-backed drawable: WebpDecoder ones
     * are recycled and ImageDecoder ones released. Plain bitmap drawables and the map itself are
     * left as they are.
     */
    public void releaseImages() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        for (String key : imageInfos.keySet()) {
            ImageInfo info = imageInfos.get(key);
            if (info != null) {
                if (info.drawable == null || !(info.drawable instanceof WebpDecoder)) {
                    if (info.drawable != null && (info.drawable instanceof ImageDecoder)) {
                        ((ImageDecoder) info.drawable).release();
                    }
                } else {
                    ((WebpDecoder) info.drawable).recycle();
                }
            }
        }
    }

    /**
     * Any pending auto-hide is cancelled first, so only the newest show schedules
     * HideControlsTask, 4200 ms later; hiding schedules nothing.
     */
    private void setControlsVisible(int visibility) {
        topBar.setVisibility(visibility);
        bottomBar.setVisibility(visibility);
        if (isThumbnailEnabled()) {
            thumbnailPreview.setVisibility(visibility);
        }
        TaskExecutor.getInstance().cancelGroup(hideTaskId);
        if (visibility == VISIBLE) {
            TaskExecutor.getInstance().submitTask(new DownloadRequestBuilder().setRunnable(hideRunnable).setMsgCode(hideTaskId).markMainType().setDelay(4200L, TimeUnit.MILLISECONDS).build());
        }
    }

    final void toggleControls() {
        // The top bar's visibility stands for all the controls.
        setControlsVisible(topBar.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE);
    }

    /**
     * In ad mode the ad page keeps only the top bar, with an ad title in the counter, and the
     * auto-hide is cancelled so that bar stays; the next updateCounter with different text
     * restores the numbers and the controls.
     */
    final void showAdState() {
        if (adMode) {
            bottomBar.setVisibility(INVISIBLE);
            if (isThumbnailEnabled()) {
                thumbnailPreview.setVisibility(INVISIBLE);
            }
            counterText.setText(R.string.kantu_ad_motive_title);
            TaskExecutor.getInstance().cancelGroup(hideTaskId);
        }
    }

    final boolean isThumbnailEnabled() {
        return thumbnailEnabled;
    }

    /**
     * When enabled, the strip copies the bottom bar's visibility so it does not appear while the
     * controls are hidden.
     */
    private void setThumbnailPreviewEnabled(boolean enable) {
        thumbnailEnabled = enable;
        if (enable) {
            thumbnailPreview.setVisibility(bottomBar.getVisibility());
        } else {
            thumbnailPreview.setVisibility(INVISIBLE);
        }
    }

    /**
     * Sends an ad request only in ad mode, when none is outstanding, the list has at least four
     * entries and no ad page exists yet; this viewer is passed as the listener.
     */
    final void reportAdImpression() {
        if (adMode && !adRequested && imageUrls.size() >= 4 && !imageUrls.contains(adUrlKey)) {
            adRequested = true;
            AdParams adParams = new AdParams();
            adParams.adSpaceType = 12;
            AppContext2.loadAd(getContext().getApplicationContext(), adParams, this);
        }
    }

    /**
     * An open saving dialog takes priority: the save is cancelled with a toast and the viewer
     * stays open. Otherwise the viewer closes, and false is returned only when it was already
     * closed.
     */
    public boolean handleBack() {
        if (savingDialog == null || !savingDialog.isShowing()) {
            if (closed) {
                return false;
            }
            closeViewer();
        } else {
            cancelSaving(true);
        }
        return true;
    }

    /**
     * Returns the async task ID, or 0 when the error callback fired or no task was started.
     */
    int saveImage(ImageInfo info, RequestCallback callback) {
        int taskId = 0;
        StatisticsReporter.trackEvent(AppState.appContext, "Picview_download");
        Drawable drawable = info.drawable;
        // Without a cached drawable, the visible PhotoView's drawable is used if it shows this
        // entry and is not the error placeholder.
        if (drawable == null && currentPhotoView != null && viewPager.getCurrentItem() == imageUrls.indexOf(info.url) && currentPhotoView.getDrawable() != placeholderDrawable) {
            drawable = currentPhotoView.getDrawable();
        }
        if (drawable == null) {
            callback.deliverError((Object) "", "false");
        } else {
            String dir = AppSettings.getInstance().getDefaultDownloadDir();
            if ("file_connect".equals(config.sourceType)) {
                // Local files are copied by source path into the download directory under their
                // own file name.
                String toFile = dir + File.separator + FileUtils.getFileName(info.url);
                taskId = HttpClient4.postAsync(new HttpRequestBuilder2().setTarget(toFile).setContext(new ImageLoaderContext().withView(this)).setSource(new File(info.url)).setCallback(new StreamSaveCallback(this, callback, info, toFile)).build());
            } else {
                String filename = HashUtils2.toSafeName(DownloadFileUtils.buildFileName(dir, DbLog.getFileNameFromUrl(info.url)));
                // Decoder-backed drawables are saved from their raw bytes, so they need info.data.
                // WebpDecoder output gets .gif and ImageDecoder output gets .webp, unless the name
                // already ends suitably.
                if ((drawable instanceof WebpDecoder) || (drawable instanceof ImageDecoder)) {
                    if (info.data == null) {
                        callback.deliverError((Object) info.url, "false");
                    } else {
                        if (drawable instanceof WebpDecoder) {
                            if (!GifUtils.hasGifSuffix(filename)) {
                                filename = filename + ".gif";
                            }
                        } else if (!UrlUtils.isWebpUrl(filename)) {
                            filename = filename + ".webp";
                        }
                        String savePath = dir + File.separator + filename;
                        taskId = HttpClient4.postAsync(new HttpRequestBuilder2().setTarget(AssetsHelper.FILE.toUri(savePath)).setData(info.data).setContext(new ImageLoaderContext().withView(this)).setCallback(new StreamSaveWithFileCallback(this, savePath, callback, info)).build());
                    }
                } else if (drawable instanceof BitmapDrawable) {
                    // Plain bitmaps are encoded on a background task, and .jpg is added when a
                    // non-empty name is not recognized as an image.
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    if (bitmap == null) {
                        callback.deliverError((Object) info.url, "false");
                    } else {
                        if (!(TextUtils.isEmpty(filename) || FileOpenManager.getInstance().isImage(filename))) {
                            filename = filename + ".jpg";
                        }
                        taskId = TaskExecutor.getInstance().submitTask(new DownloadRequestBuilder().setRunnable(new SaveBitmapTask2(this, new Void[0], dir, filename, bitmap, callback, info)).setContext(new ImageLoaderContext().withView(this)).setPolicy(ImageCachePolicy.HEAVY).build());
                    }
                }
            }
        }
        return taskId;
    }

    /**
     * byUser only controls the toast; the tracked IDs are cancelled either way.
     */
    void cancelSaving(boolean byUser) {
        if (byUser) {
            ToastHelper.getInstance().show(AppState.appContext, R.string.image_save_cancel);
        }
        if (!(savingTaskIds == null || savingTaskIds.isEmpty())) {
            for (Integer taskId : savingTaskIds) {
                HttpClient4.cancelById(taskId.intValue());
            }
        }
        dismissSavingDialogDelayed();
    }

    final void dismissSavingDialogDelayed() {
        if (savingTaskIds != null) {
            savingTaskIds.clear();
        }
        // Keeps the dialog up for at least 220 ms after it appeared: shown 100 ms ago gives a 120
        // ms delay, and shown 500 ms ago gives -280, which is clamped to 0.
        long delay = 220L - (System.currentTimeMillis() - savingStartTime);
        if (delay < 0) {
            delay = 0;
        }
        TaskExecutor.getInstance().postMainDelayed(new DismissDialogTask(this), delay);
    }

    final void startBatchSave() {
        // Ignored while a saving dialog is already showing.
        if (savingDialog == null || !savingDialog.isShowing()) {
            List<String> list = new ArrayList(imageUrls);
            // The ad marker is not an image, so it is left out of the count and the saves.
            list.remove(adUrlKey);
            String prefix = getContext().getResources().getString(R.string.saving_images_progress_prefix);
            String suffix = getContext().getResources().getString(R.string.saving_images_progress_suffix);
            savingDialog = new CustomDialogBuilder(getContext());
            savingDialog.setMessage((CharSequence) (prefix + "0/" + list.size() + suffix));
            savingDialog.setTitle(R.string.saving_images_progress_prefix);
            savingDialog.setCancelable(false);
            savingDialog.setNegativeButton(R.string.btn_cancel, new ConfirmClickListener3(this));
            savingDialog.setDialogTag("BatchSavingProgressDialog");
            savingStartTime = System.currentTimeMillis();
            savingDialog.setOnCancelListener(new CancelListener(this));
            savingDialog.showDialog(true);
            ArrayList<String> pendingUrls = new ArrayList(list);
            // The progress callback gets both a working copy of the URLs and the full list.
            RequestCallback progressCallback = new DownloadProgressCallback(this, pendingUrls, list).asCallback();
            if (savingTaskIds == null) {
                savingTaskIds = new HashSet();
            } else {
                savingTaskIds.clear();
            }
            for (int i = 0; i < list.size(); i++) {
                // Every listed URL has an entry, because addImageInfo fills both collections
                // together.
                ImageInfo info = imageInfos.get(list.get(i));
                int taskId;
                // Entries without a decoded drawable are loaded first through a wrapping callback;
                // the others are saved directly. Every ID goes into savingTaskIds so cancelSaving
                // can stop it, and repeated 0 IDs collapse into one set entry.
                if (info.drawable == null) {
                    taskId = loadImageAsync(info.url, new ThumbnailCacheCallback(this, progressCallback).asCallback());
                    savingTaskIds.add(taskId);
                } else {
                    taskId = saveImage(info, progressCallback);
                    savingTaskIds.add(taskId);
                }
            }
        }
    }

    /**
     * Precondition: imgIndex is within imageUrls.
     */
    public void openImageInfo(int imgIndex) {
        StatisticsReporter.trackEvent(AppState.appContext, "Picview_more");
        ImageInfo imageInfo = imageInfos.get(imageUrls.get(imgIndex));
        if (imageInfo != null) {
            Intent intent = new Intent();
            intent.setClass(getContext(), ImageInfoActivity.class);
            if (imageInfo.url != null) {
                intent.putExtra("url", imageInfo.url);
            }
            // The size extra is overwritten in order: raw byte count, then file length for local
            // files, then the bitmap's in-memory byte count when a bitmap is found, so the last
            // available value wins; a 100×50 bitmap at 4 bytes per pixel gives 20000.
            if (imageInfo.data != null) {
                intent.putExtra("size", imageInfo.data.length);
            }
            if ("file_connect".equals(config.sourceType)) {
                intent.putExtra("size", (int) new File(imageInfo.url).length());
            }
            Drawable drawable = imageInfo.drawable;
            if (drawable == null && currentPhotoView != null && viewPager.getCurrentItem() == imageUrls.indexOf(imageInfo.url) && currentPhotoView.getDrawable() != placeholderDrawable) {
                drawable = currentPhotoView.getDrawable();
            }
            Bitmap bitmap = null;
            // Decoder drawables expose a frame or bitmap, which supplies the width and height.
            if (drawable instanceof WebpDecoder) {
                bitmap = ((WebpDecoder) drawable).getFrameBitmap();
            } else if (drawable instanceof ImageDecoder) {
                bitmap = ((ImageDecoder) drawable).getBitmap();
            } else if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            }
            if (bitmap != null) {
                intent.putExtra("width", bitmap.getWidth());
                intent.putExtra("height", bitmap.getHeight());
                intent.putExtra("size", bitmap.getByteCount());
            }
            getContext().startActivity(intent);
        }
    }

    /**
     * Local files are shared straight from their path. Other sources need mounted external storage
     * and a supported device, and then load the drawable and hand it, with the title, to the share
     * callback; otherwise a toast says why nothing is shared.
     */
    public void shareImage(int index) {
        StatisticsReporter.trackEvent(AppState.appContext, "Picview_share");
        String title;
        if ("file_connect".equals(config.sourceType)) {
            title = getContext().getString(R.string.kantu_share_image_title);
            ShareUtil.shareFile(getContext(), title, title, "", imageUrls.get(index), 16);
        } else if (!Environment.getExternalStorageState().equals("mounted")) {
            ToastHelper.getInstance().show(getContext(), R.string.kantu_share_image_no_sdcard);
        } else if (FeatureChecker.isSupported(getContext())) {
            title = getContext().getString(R.string.kantu_share_image_title);
            loadImageAsync(imageUrls.get(index), new CacheDrawableCallback(this, title).asCallback());
        } else {
            ToastHelper.getInstance().showWarning(getContext(), R.string.kantu_share_image_not_supported);
        }
    }
}
