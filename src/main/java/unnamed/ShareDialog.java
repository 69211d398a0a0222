/*
 * Screenshot share dialog: shows a preview of a page screenshot and a row of share buttons whose
 * visibility an asynchronous availability check sets. Tapping a share button submits a
 * ShareClickTask and dismisses the dialog. That task calls saveScreenshotForShare, which uses
 * captureScreenshot to render the screenshot with a bottom strip in an offscreen layout and stores
 * it as a PNG whose path goes into shareData. AvailabilityCheckTask reuses the static availability
 * checks, and onThemeChanged switches between day and night styles.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.theme.models.ThemeModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareDialog extends BaseLoadingDialog implements View.OnClickListener, ThemeChangeListener3 {
    ShareData shareData;
    Context context;
    /**
     * Statistics prefix from SharePrefixes, or null for the default; ShareClickTask compares it by
     * reference.
     */
    String sourcePrefix;
    /**
     * Source image; captureScreenshot may replace it with an upscaled copy, and
     * PreviewLayoutListener reads its size.
     */
    Bitmap screenshot;
    /**
     * Lives in the offscreen captureView, not in the dialog's layout; it receives the rendered
     * capture bitmap.
     */
    ImageView captureImage;
    TextView wechatFriendsButton;
    TextView momentsButton;
    TextView qqButton;
    TextView qzoneButton;
    TextView weiboButton;
    TextView lianxinButton;
    TextView wifikeyButton;
    private LinearLayout rootLayout;
    private TextView cancelButton;
    private TextView titleText;
    private ImageView previewImage;
    private int bottomHeight;
    private String cacheDir;
    private File tempFile;
    private String savedPath;
    /**
     * Inflated separately and never attached to a window, so captureScreenshot has to measure and
     * lay it out by hand.
     */
    private View captureView;
    private int horizontalMargin;

    /**
     * The views are built inside the constructor, so the screenshot and shareData are assigned
     * first; taps outside the dialog do not cancel it.
     */
    public ShareDialog(Context contex2, Bitmap screenshot, ShareData shareData, String sourcePrefix) {
        super(contex2);
        this.shareData = shareData;
        this.context = contex2;
        this.sourcePrefix = sourcePrefix;
        this.screenshot = screenshot;
        this.initViews();
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * Inflates the dialog, routes all seven share buttons to onClick and sets up the hidden
     * capture view. It then registers for theme changes, consumes touches on the root view and
     * starts the background availability check, whose result hides buttons later. Each looked-up
     * view must exist in the layout, because listeners are set on it directly.
     */
    private void initViews() {
        View mainView = LayoutInflater.from(this.context).inflate(R.layout.layout_7f040160, (ViewGroup) null);
        this.setContentView(mainView);
        this.bottomHeight = DensityUtils.dpToPx(this.context, 74.0F);
        this.horizontalMargin = DensityUtils.dpToPx(this.context, 22.0F);
        this.rootLayout = (LinearLayout) mainView.findViewById(R.id.share_cut_view);
        this.wechatFriendsButton = (TextView) mainView.findViewById(R.id.share_weixin);
        this.momentsButton = (TextView) mainView.findViewById(R.id.share_pengyouquan);
        this.weiboButton = (TextView) mainView.findViewById(R.id.share_sina_weibo);
        this.qzoneButton = (TextView) mainView.findViewById(R.id.share_qq_zone);
        this.qqButton = (TextView) mainView.findViewById(R.id.share_qq_friends);
        this.lianxinButton = (TextView) mainView.findViewById(R.id.share_lianxin);
        this.wifikeyButton = (TextView) mainView.findViewById(R.id.share_wifi);
        this.cancelButton = (TextView) mainView.findViewById(R.id.share_cut_cancel);
        this.previewImage = (ImageView) mainView.findViewById(R.id.screenshot_webview);
        this.titleText = (TextView) mainView.findViewById(R.id.share_cut_title);
        this.wechatFriendsButton.setOnClickListener(this);
        this.momentsButton.setOnClickListener(this);
        this.weiboButton.setOnClickListener(this);
        this.qzoneButton.setOnClickListener(this);
        this.qqButton.setOnClickListener(this);
        this.lianxinButton.setOnClickListener(this);
        this.wifikeyButton.setOnClickListener(this);
        // The cancel button has its own listener, so it dismisses the dialog without going through
        // onClick and starting a share.
        this.cancelButton.setOnClickListener(new DismissClickListener4(this));
        this.captureView = LayoutInflater.from(this.context).inflate(R.layout.layout_7f04015f, (ViewGroup) null);
        this.captureImage = (ImageView) this.captureView.findViewById(R.id.screenshot_image);
        // The preview shows the screenshot as given, before any upscaling done at share time.
        this.previewImage.setImageBitmap(this.screenshot);
        // The listener is never removed, so the capture image's height is recomputed on every
        // layout of captureView.
        this.captureImage.getViewTreeObserver().addOnGlobalLayoutListener(new PreviewLayoutListener(this));
        ThemeManager.getInstance().addListener(this, true);
        mainView.setOnTouchListener(new ConsumeTouchListener(this));
        checkShareAvailability(new ShareAvailabilityUpdater(this));
    }

    /**
     * Runs on the pool from ShareClickTask and does nothing if the capture is null. Errors are
     * printed and swallowed. The path reaches shareData only after the bytes are written and
     * flushed, so on failure shareData keeps its previous path even though savedPath may already
     * name the new file.
     */
    final void saveScreenshotForShare() {
        Bitmap screen = this.captureScreenshot();
        if (screen != null) {
            FileOutputStream out = null;
            try {
                this.cacheDir = AppSettings.getInstance().getDefaultTempDir();
                this.tempFile = File.createTempFile("share_cut", ".png", new File(this.cacheDir));
                this.savedPath = this.tempFile.getAbsolutePath();
                this.tempFile.deleteOnExit();
                ByteArrayOutputStream outBytes = new ByteArrayOutputStream();
                screen.compress(Bitmap.CompressFormat.PNG, 0, outBytes);
                byte[] outByte = outBytes.toByteArray();
                out = new FileOutputStream(this.tempFile);
                out.write(outByte);
                out.flush();
                this.shareData.setImgPath(this.savedPath);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (out != null) out.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Requires the show setting, the package installed and its entry available; only on devices
     * that pass the brand check must the app also not be frozen. When all of these hold, it also
     * logs a show event and reports a show, so every true result counts as one display.
     */
    static boolean isLianxinShareAvailable() {
        boolean isAvailable = false;
        if (AppSettings.getInstance().isShareLianxinShow()) {
            boolean palmAppExists = PackageUtils3.isPackageInstalled(AppContext.context, "com.zenmen.palmchat");
            boolean toolbarAvailable = LxShareHelper.isAppEntryAvailable(AppContext.context, "com.zenmen.palmchat");
            boolean appFrozen = DeviceUtils.isQikuOr360Brand() ? SharePopDialog.isFrozenApp("com.zenmen.palmchat", AppContext.context) : false;
            if (palmAppExists && !appFrozen && toolbarAvailable) {
                isAvailable = true;
                StatisticsUtil.trackEvent(AppContext.context, "Lx_Share_Icon_Show");
                LxShareHelper.reportShow(2, 3);
            }
        }


        return isAvailable;
    }

    /**
     * Same rules as isLianxinShareAvailable, applied to its own package, with its own show event
     * and report arguments.
     */
    static boolean isWifikeyShareAvailable() {
        boolean isAvailable = false;
        if (AppSettings.getInstance().isShareWifikeyShow()) {
            boolean wifiAppExists = PackageUtils3.isPackageInstalled(AppContext.context, "com.snda.wifilocating");
            boolean toolbarAvailable = LxShareHelper.isAppEntryAvailable(AppContext.context, "com.snda.wifilocating");
            boolean appFrozen = DeviceUtils.isQikuOr360Brand() ? SharePopDialog.isFrozenApp("com.snda.wifilocating", AppContext.context) : false;
            if (wifiAppExists && !appFrozen && toolbarAvailable) {
                isAvailable = true;
                StatisticsUtil.trackEvent(AppContext.context, "Wifikey_Share_Icon_Show");
                LxShareHelper.reportShow(1, 3);
            }
        }

        return isAvailable;
    }

    /**
     * True when the package is installed and not reported frozen; the frozen check runs only on
     * devices that pass the brand check.
     */
    static boolean isWeiboShareAvailable(String packageName) {
        boolean appExists = PackageUtils3.isPackageInstalled(AppContext.context, packageName);
        boolean appFrozen = DeviceUtils.isQikuOr360Brand() ? SharePopDialog.isFrozenApp("com.sina.weibo", AppContext.context) : false;
        return appExists && !appFrozen;
    }

    /**
     * Posts an AvailabilityCheckTask to the thread pool and returns at once; the callback receives
     * the map in that task's onPostExecute.
     */
    public static void checkShareAvailability(AbstractResultListener callback) {
        ThreadPoolManager.getInstance().postTaskRunnable(new AvailabilityCheckTask(new Void[0], callback));
    }

    /**
     * First upscales a screenshot narrower than the screen to the screen width, keeps its aspect
     * ratio and stores the result back in screenshot. It then draws the screenshot at the top of a
     * new bitmap tall enough for the scaled preview plus bottomHeight, puts that bitmap into
     * captureImage and renders captureView. The returned bitmap is captureView's drawing cache, so
     * the view owns it.
     */
    public Bitmap captureScreenshot() {
        if (this.screenshot.getWidth() < ScreenUtils.getScreenWidth()) {
            // Example: a screen width of 1080 and a 540x960 screenshot give round(1080/540*960) =
            // 1920, so the screenshot becomes 1080x1920; one at least as wide as the screen is
            // left as is.
            int adjustedHeight = Math.round((float) ScreenUtils.getScreenWidth() / this.screenshot.getWidth() * this.screenshot.getHeight());
            this.screenshot = BitmapUtil.scaleBitmap(this.screenshot, ScreenUtils.getScreenWidth(), adjustedHeight);
        }
        int captureWidth = ScreenUtils.getScreenWidth() - this.horizontalMargin;
        // Continuing at density 3, where the margin is 66 px and the strip 222 px: captureWidth is
        // 1014 and round(1014*1920/1080) = 1803, plus 222 gives 2025. The bitmap's width stays the
        // screenshot width, 1080.
        int captureHeight = Math.round((float) (captureWidth * this.screenshot.getHeight()) / this.screenshot.getWidth()) + this.bottomHeight;
        // An ARGB_8888 bitmap starts fully transparent, so the rows below the drawn screenshot
        // stay empty.
        Bitmap capture = Bitmap.createBitmap(this.screenshot.getWidth(), captureHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(capture);
        canvas.drawBitmap(this.screenshot, 0.0F, 0.0F, null);
        this.captureImage.setImageBitmap(capture);
        this.captureView.setDrawingCacheEnabled(true);
        // Because the view is detached, it is measured at the display width with an unbounded
        // height and then laid out, so that it has a size before the drawing cache is built.
        this.captureView.measure(View.MeasureSpec.makeMeasureSpec(
                this.context.getResources().getDisplayMetrics().widthPixels,
                View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        );
        this.captureView.layout(0, 0, this.captureView.getMeasuredWidth(), this.captureView.getMeasuredHeight());
        this.captureView.buildDrawingCache();
        return this.captureView.getDrawingCache();
    }

    /**
     * Shared by all seven share buttons; the clicked view's id tells ShareClickTask which channel
     * to use. The dialog is dismissed at once while the task goes on using its fields on the pool.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        PoolTask task = new PoolTaskBuilder().setTaskRunnable(new ShareClickTask(this, new Void[0], id)).build();
        ThreadPoolManager.getInstance().submitTask(task);
        this.dismiss();
    }

    @Override
    public void onThemeChanged(ThemeModel curModel) {
        // Night mode dims every share button to 40% opacity with darker text; the day branch
        // restores full opacity, so both branches set each button to keep the two in step.
        if (ThemeManager.getInstance().isNightMode()) {
            this.rootLayout.setBackgroundResource(R.drawable.custom_dialog_bg_night);
            this.wechatFriendsButton.setTextColor(this.context.getResources().getColor(R.color.home_bottom_menu_div_color_day));
            this.momentsButton.setTextColor(this.context.getResources().getColor(R.color.home_bottom_menu_div_color_day));
            this.weiboButton.setTextColor(this.context.getResources().getColor(R.color.home_bottom_menu_div_color_day));
            this.qzoneButton.setTextColor(this.context.getResources().getColor(R.color.home_bottom_menu_div_color_day));
            this.qqButton.setTextColor(this.context.getResources().getColor(R.color.home_bottom_menu_div_color_day));
            this.lianxinButton.setTextColor(this.context.getResources().getColor(R.color.home_bottom_menu_div_color_day));
            this.wifikeyButton.setTextColor(this.context.getResources().getColor(R.color.home_bottom_menu_div_color_day));
            this.titleText.setTextColor(this.context.getResources().getColor(R.color.speech_dialog_loading_text));
            this.wechatFriendsButton.setAlpha(0.4F);
            this.momentsButton.setAlpha(0.4F);
            this.weiboButton.setAlpha(0.4F);
            this.qzoneButton.setAlpha(0.4F);
            this.qqButton.setAlpha(0.4F);
            this.lianxinButton.setAlpha(0.4F);
            this.wifikeyButton.setAlpha(0.4F);
            this.cancelButton.setTextColor(Color.parseColor("#444444"));
        } else {
            this.titleText.setTextColor(this.context.getResources().getColor(R.color.text_color_normal_day));
            this.rootLayout.setBackgroundResource(R.drawable.custom_dialog_bg_day);
            this.wechatFriendsButton.setTextColor(this.context.getResources().getColor(R.color.text_color_normal_day));
            this.momentsButton.setTextColor(this.context.getResources().getColor(R.color.text_color_normal_day));
            this.weiboButton.setTextColor(this.context.getResources().getColor(R.color.text_color_normal_day));
            this.qzoneButton.setTextColor(this.context.getResources().getColor(R.color.text_color_normal_day));
            this.qqButton.setTextColor(this.context.getResources().getColor(R.color.text_color_normal_day));
            this.lianxinButton.setTextColor(this.context.getResources().getColor(R.color.text_color_normal_day));
            this.wifikeyButton.setTextColor(this.context.getResources().getColor(R.color.text_color_normal_day));
            this.wechatFriendsButton.setAlpha(1f);
            this.momentsButton.setAlpha(1f);
            this.weiboButton.setAlpha(1f);
            this.qzoneButton.setAlpha(1f);
            this.qqButton.setAlpha(1f);
            this.lianxinButton.setAlpha(1f);
            this.wifikeyButton.setAlpha(1f);
            this.cancelButton.setTextColor(Color.parseColor("#777777"));
        }
    }

    @Override
    protected void updateBackground() {
    }
}
