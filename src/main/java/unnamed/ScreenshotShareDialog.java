/*
 * Shows a popup that previews a page screenshot and offers share targets, then composes the
 * screenshot into a saved PNG for the chosen target. The constructor inflates and wires the views,
 * registers ImageSizeListener to size the preview, and applies day or night colors. prepareShare
 * calls updatePosition, which may replace sourceBitmap with a screen-width copy and renders a
 * separately inflated layout off screen; the result is written to a temp file whose path goes into
 * shareData.localImagePath. setFullScreen(true) animates the screenshot in and slides the panel
 * into place.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.newssdk.view.utils.MovementInterpolator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ScreenshotShareDialog extends SharePopupWindow2 implements View.OnClickListener {

    /**
     * Package-visible so AnimationUpdateListener can slide it; its height sets the slide distance.
     */
    LinearLayout cutLayout;
    private TextView cancelView;
    private TextView titleView;
    /**
     * 74dp in pixels, added as extra rows above the scaled screenshot height in updatePosition.
     */
    private int headerHeight;
    /**
     * 22dp in pixels, subtracted from the screen width when updatePosition computes the scaled
     * height.
     */
    private int margin;

    /**
     * Shows sourceBitmap inside the popup and is faded by AnimationUpdateListener.
     */
    ImageView webviewImage;
    /**
     * May be replaced by a screen-width scaled copy in updatePosition; ImageSizeListener reads it
     * for the aspect ratio.
     */
    Bitmap sourceBitmap;

    /**
     * Not added to the popup content here; updatePosition measures, lays out and renders it by
     * hand.
     */
    private View imageLayout;
    ImageView screenshotImage;
    /**
     * Each prepareShare call creates a new temp file and overwrites this field and filePath.
     */
    private File tempFile;
    private String filePath;
    private View shareContent;

    public ScreenshotShareDialog(Activity activity, Bitmap sourceBitmap, ShareData2 shareData) {
        super(activity);
        this.shareData = shareData;
        this.activity = activity;
        this.sourceBitmap = sourceBitmap;
        // The fields are assigned first because setupViews reads activity, sourceBitmap and
        // shareData.
        setupViews();
    }

    private void setupViews() {
        setBackgroundDrawable(new BitmapDrawable());
        View contentView = LayoutInflater.from(activity).inflate(LayoutIds2.newssdk_share_cut_pop, null);
        setContentView(contentView);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);

        // Sizes are given in dp and converted to pixels, so the composed image follows screen
        // density; at 3x, these are 222px and 66px.
        headerHeight = DensityUtils.dip2px(activity, 74.0f);
        margin = DensityUtils.dip2px(activity, 22.0f);
        shareContent = contentView.findViewById(ResourceIds3.share_content);
        cutLayout = (LinearLayout) contentView.findViewById(ResourceIds3.share_cut_view);
        wechatFriendsView = (TextView) contentView
                .findViewById(ResourceIds3.share_weixin);
        wechatTimelineView = (TextView) contentView
                .findViewById(ResourceIds3.share_pengyouquan);
        weiboView = (TextView) contentView
                .findViewById(ResourceIds3.share_sina_weibo);
        qzoneView = (TextView) contentView
                .findViewById(ResourceIds3.share_qq_zone);
        qqFriendsView = (TextView) contentView
                .findViewById(ResourceIds3.share_qq_friends);
        lianxinView = (TextView) contentView
                .findViewById(ResourceIds3.share_lianxin);
        wifiView = (TextView) contentView
                .findViewById(ResourceIds3.share_wifi);
        cancelView = (TextView) contentView.findViewById(ResourceIds3.share_cut_cancel);
        webviewImage = (ImageView) contentView.findViewById(ResourceIds3.screenshot_webview);
        titleView = (TextView) contentView.findViewById(ResourceIds3.share_cut_title);
        wechatFriendsView.setOnClickListener(this);
        wechatTimelineView.setOnClickListener(this);
        weiboView.setOnClickListener(this);
        qzoneView.setOnClickListener(this);
        qqFriendsView.setOnClickListener(this);
        wifiView.setOnClickListener(this);
        lianxinView.setOnClickListener(this);
        // Cancel only dismisses the popup, while the seven share views go to this object's
        // OnClickListener implementation.
        cancelView.setOnClickListener(new DismissClickListener9(this));

        // Inflated with a null parent, so it is sized and drawn manually in updatePosition.
        imageLayout = LayoutInflater.from(activity).inflate(LayoutIds2.newssdk_share_cut_image, null);
        screenshotImage = (ImageView) imageLayout.findViewById(ResourceIds3.screenshot_image);
        webviewImage.setImageBitmap(sourceBitmap);
        // The listener runs on every layout pass, so the preview height tracks width changes.
        screenshotImage.getViewTreeObserver().addOnGlobalLayoutListener(new ImageSizeListener(this));
        // reportExposure touches cutLayout, shareContent and every button, so it must follow the
        // lookups above.
        reportExposure();
        shareToWeibo();
        shareToWeixin();
        hideQqButtons();
        updateLianxinButton();
        updateWifiButton();
    }

    @Override
    public void prepareShare() {
        // A null bitmap skips the write and leaves shareData.localImagePath unchanged.
        Bitmap bitmap = updatePosition();
        if (bitmap != null) {
            String dir = null;
            try {
                // Directory fallback order: the provider value if it names an existing path, then
                // BitmapUtil2.getSaveDir(), then the app's private files directory.
                if(SdkParams.getLoginProvider()!=null){
                    dir = SdkParams.getLoginProvider().getUrl();
                }
                if (dir == null || !new File(dir).exists()){
                    dir = BitmapUtil2.getSaveDir();
                }
                if (dir == null){
                    dir = activity.getFilesDir().getAbsolutePath();
                }
                // createTempFile adds a random part to the name, so repeated shares do not
                // overwrite each other.
                tempFile = File.createTempFile("share_cut", ".png", new File(dir.toString()));
                filePath = tempFile.getAbsolutePath();
                // Deletion is only scheduled for VM exit, not for after the share.
                tempFile.deleteOnExit();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // The quality value is ignored for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                byte[] bitmapData = bos.toByteArray();
                FileOutputStream fos = new FileOutputStream(tempFile);
                fos.write(bitmapData);
                fos.flush();
                fos.close();
                // Set only after the write has finished, so any exception above leaves the
                // previous localImagePath in place.
                shareData.localImagePath = filePath;
            } catch (Exception e) {
                // Failures are only logged; callers see no signal beyond an unchanged
                // localImagePath.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void setFullScreen(boolean bFull) {
        // false does nothing; there is no reverse animation.
        if (bFull) {
            // Running from 1 to 0 makes AnimationUpdateListener start with the screenshot
            // transparent and the panel one height down, and end at alpha 1 with offset 0.
            ValueAnimator va = ValueAnimator.ofFloat(1.0f, 0.0f);
            va.setDuration(400);
            va.setInterpolator(new MovementInterpolator(0.75f));
            va.addUpdateListener(new AnimationUpdateListener(this));
            va.start();
        }
    }

    public Bitmap updatePosition() {
        float left;
        float top;
        // 截图比屏幕窄时先放大到屏幕宽度
        if (sourceBitmap.getWidth() < BrightnessUtils.getScreenWidth(activity)) {
            // Aspect ratio is kept: a 720x1280 shot on a 1080-wide screen becomes 1080x1920. The
            // field itself is replaced, so ImageSizeListener and later calls see the scaled
            // bitmap.
            int newHeight = Math.round((float) BrightnessUtils.getScreenWidth(activity) * sourceBitmap.getHeight() / sourceBitmap.getWidth());
            sourceBitmap = BitmapUtil2.scale(sourceBitmap, BrightnessUtils.getScreenWidth(activity), newHeight);
        }
        left = 0;
        top = 0;
        // Height the shot would take at the screen width minus margin. With a 1080 screen, a 66px
        // margin and a 1080x1920 bitmap: 1014*1920/1080 = 1802.67, rounded to 1803.
        int widgetHeight = Math.round((float) ((BrightnessUtils.getScreenWidth(activity) - margin)
                * sourceBitmap.getHeight()) / sourceBitmap.getWidth());
        // With the numbers above and a headerHeight of 222px, the canvas gets 2025 rows.
        int drawHeight = headerHeight + widgetHeight;
        // The width is the bitmap's possibly scaled width. Bitmap rows past drawHeight are
        // clipped, and canvas rows below the bitmap stay transparent in ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), drawHeight, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(sourceBitmap, left, top, paint);
        // screenshotImage sits inside imageLayout, so the render below captures this bitmap
        // together with the rest of that layout.
        screenshotImage.setImageBitmap(bitmap);
        // The old cache is cleared first, so buildDrawingCache captures the new image rather than
        // a previous render.
        imageLayout.destroyDrawingCache();
        imageLayout.setDrawingCacheEnabled(true);
        int widthS = activity.getResources().getDisplayMetrics().widthPixels;
        // Exact screen width and an unbounded height let the detached layout take its natural
        // height before the manual layout pass.
        imageLayout.measure(View.MeasureSpec.makeMeasureSpec(widthS, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        imageLayout.layout(0, 0, imageLayout.getMeasuredWidth(), imageLayout.getMeasuredHeight());
        imageLayout.buildDrawingCache();
        // The returned bitmap is imageLayout's drawing cache and is replaced on the next call.
        return imageLayout.getDrawingCache();
    }

    public void reportExposure() {
        // The theme depends only on the share source's scene and subscene, so
        // shareData.shareSource must be set before setupViews runs.
        boolean isNightMode = ThemeManager2.isNightTheme(
                shareData.shareSource.scene, shareData.shareSource.subscene);
        cutLayout.setBackgroundResource(isNightMode ? DrawableResources2.newssdk_common_dialog_shape_night : DrawableResources2.newssdk_common_dialog_shape);
        shareContent.setBackgroundColor(Color.parseColor(isNightMode ? "#9b000000" : "#77000000"));
        // Night mode uses the _n colors and dims the seven share buttons to 40% alpha, leaving
        // cancel and title undimmed; day mode restores full alpha, so a later call after a theme
        // change undoes the dimming.
        if (isNightMode) {
            cancelView.setTextColor(this.activity.getResources().getColor(ColorResIds.g3_n));
            wechatFriendsView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_n));
            wechatTimelineView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_n));
            weiboView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_n));
            qzoneView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_n));
            qqFriendsView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_n));
            titleView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_n));
            lianxinView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_n));
            wifiView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_n));
            wechatFriendsView.setAlpha(0.4f);
            wechatTimelineView.setAlpha(0.4f);
            weiboView.setAlpha(0.4f);
            qzoneView.setAlpha(0.4f);
            qqFriendsView.setAlpha(0.4f);
            wifiView.setAlpha(0.4f);
            lianxinView.setAlpha(0.4f);
        } else {
            cancelView.setTextColor(this.activity.getResources().getColor(ColorResIds.g3_d));
            titleView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_d));
            wechatFriendsView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_d));
            wechatTimelineView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_d));
            weiboView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_d));
            qzoneView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_d));
            qqFriendsView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_d));
            lianxinView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_d));
            wifiView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_d));
            wechatFriendsView.setAlpha(1.0f);
            wechatTimelineView.setAlpha(1.0f);
            weiboView.setAlpha(1.0f);
            qzoneView.setAlpha(1.0f);
            qqFriendsView.setAlpha(1.0f);
            lianxinView.setAlpha(1.0f);
            wifiView.setAlpha(1.0f);
        }
    }
}
