/*
 * A floating promotional button driven by a FloatOperationModel item and hidden until shown.
 * onThemeChanged loads the day or night image through CacheRequestHelper into the hover image.
 * showHoverButton and hideIfShown slide the whole view in and out, and HoverSlideAnimListener
 * switches visibility at the animation ends. Tapping the close image stores the time so
 * isShownToday keeps the button hidden for a day; tapping the image opens the model's link.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.qihoo.expressbrowser.browser.mso.ThemeFrameLayout;
import com.qihoo.expressbrowser.cloudconfig.items.FloatOperationModel;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 菜豆活动悬浮控件
 */
public class CaidouHoverButton extends ThemeFrameLayout implements View.OnClickListener {

    private FloatOperationModel.Item model;
    private ImageView closeButton;
    private ImageView hoverButton;
    private ObjectAnimator hoverAnimator;

    public CaidouHoverButton(Context context, FloatOperationModel.Item model) {
        super(context);
        if (null != model) {
            this.model = model;
        }
        // Inflated into this view itself (attach is true), so root is this view and both images
        // are its children.
        View root = LayoutInflater.from(context).inflate(R.layout.caidou_floating_button, this, true);
        closeButton = (ImageView) root.findViewById(R.id.caidou_floating_close);
        hoverButton = (ImageView) root.findViewById(R.id.caidou_floating_normal);
        closeButton.setOnClickListener(this);
        hoverButton.setOnClickListener(this);
        // Starts GONE; only a slide-in animation makes it VISIBLE.
        setVisibility(View.GONE);
    }

    @Override
    public void onThemeChanged(ThemeModel curModel) {
        if (null != this.model) {
            // Same gate as showHoverButton: the model's time window is open and there was no close
            // in the last 24 hours.
            if (this.model.isInTimeRange() && !isShownToday()) {
                if (this.model.hasImages()) {
                    List<String> imageList = this.model.resolveImages();
                    String url = null;
                    // The night theme uses the second image when the list has more than one; the
                    // day theme always uses the first. With a single image at night, url stays
                    // null.
                    if (curModel.isNightTheme()) {
                        closeButton.setImageResource(R.drawable.caidou_floating_close_night);
                        if (imageList.size() > 1) {
                            url = imageList.get(1);
                        }
                    } else {
                        closeButton.setImageResource(R.drawable.caidou_floating_close_normal);
                        url = imageList.get(0);
                    }

                    // The image view is held weakly so a pending load doesn't keep it alive. On a
                    // load error, the callback hides this whole view.
                    final WeakReference iconRef =  new WeakReference<ImageView>(hoverButton);
                    CacheRequestHelper.loadBitmap(
                            new GetRequestBuilder().setUrl(url).setCallback(new HoverIconLoadCallback(this,iconRef))
                                    .build());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.caidou_floating_close) {
            // The close time is stored persistently, and isShownToday measures against it.
            PreferenceStore.getInstance().setFloatOperationDeleteTime(System.currentTimeMillis());
            setVisibility(View.GONE);
            StatisticsUtil.trackEvent(getContext(), "click_caidou_close");
        } else if (v.getId() == R.id.caidou_floating_normal) {
            StatisticsUtil.trackEvent(getContext(), "click_caidou_hoverbutton");
            openHoverLink();
        }
    }

    public void hideIfShown() {
        if (getVisibility() == View.VISIBLE) {
            slideHoverButton(false);
        }
    }

    public void showHoverButton() {
        if (null != this.model) {
            if (this.model.isInTimeRange() && !isShownToday()) {
                StatisticsUtil.trackEvent(getContext(), "show_caidou_hoverbutton");
                slideHoverButton(true);
            }
        }
    }

    /**
     * True when close was pressed less than 86,400,000 ms (24 h) ago. For example, a close 10
     * hours earlier gives 36,000,000 < 86,400,000, so showing is suppressed. It measures time
     * since the last close, not since the last show.
     */
    public static boolean isShownToday() {
        long lastTime = PreferenceStore.getInstance().getFloatOperationDeleteTime();
        return (System.currentTimeMillis() - lastTime) < 24 * 60 * 60 * 1000L;
    }

    private void slideHoverButton(boolean isShow) {
        // A running slide is cancelled first so a show and a hide never animate TranslationX at
        // the same time.
        if (null != hoverAnimator) {
            hoverAnimator.cancel();
        }
        if (isShow) {
            // Slides in from one view width to the right (TranslationX from width to 0), and
            // hiding reverses it. Before layout getWidth is 0, so there is no visible movement.
            hoverAnimator = ObjectAnimator.ofFloat(this, "TranslationX",
                    getWidth(), 0f);
        } else {
            hoverAnimator = ObjectAnimator.ofFloat(this, "TranslationX",
                    0f, getWidth());
        }
        hoverAnimator.setDuration(300);
        hoverAnimator.addListener(new HoverSlideAnimListener(this,isShow));
        hoverAnimator.start();
    }

    private void openHoverLink() {
        if (null != model) {
            String link = model.getPluginIntent();
            ShareUtils.openIntentUrl(getContext(), link, model.getUrl(), true, true);
        }
    }

}
