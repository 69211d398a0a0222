/*
 * Bottom sheet listing the apps that can handle an Intent, kept as one static instance per Context
 * and Intent. getOrCreate reuses or replaces that instance. initViews fills a row with one view
 * per ResolverAdapter item and wires the close button, the scroll callback and the
 * fling-to-dismiss detector. A "more" bar shows once the scroll passes a threshold, and
 * configuration changes rebuild the views through ConfigChangeHandler.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.browser.share.ShareScrollView;

public class ShareSheetDialog extends BaseLoadingDialog implements CodeCallback, Resettable {
    /**
     * Shared across calls; reset clears it, after which getCurrentInstance returns null.
     */
    private static ShareSheetDialog instance;
    private Intent intent;
    private Context context;
    /**
     * Field initializers run before the constructor body, so both listeners exist when initViews
     * and the lifecycle registration use them.
     */
    private GestureDetector.OnGestureListener gestureListener = new FlingDismissListener(this);
    GestureDetector gestureDetector;
    ShareScrollView scrollView;
    private LinearLayout shareIconRow;
    private int scrollThreshold;
    private View moreBar;
    private View closeButton;
    private ActivityCallbackBase configListener = new ConfigChangeHandler(this);

    public ShareSheetDialog(Context context, Intent iLocal) {
        super(context);
        this.context = context;
        this.intent = iLocal;
        this.initViews();
        this.setCanceledOnTouchOutside(true);
        ActivityLifecycleManager.getInstance().addListener(this.context, configListener);
    }

    /**
     * Reuse requires the very same Context and Intent objects, because they are compared by
     * identity; an equal but distinct Intent still replaces the dialog. The old dialog is
     * dismissed, unregistered and reset before the new one is built and registered.
     */
    public static ShareSheetDialog getOrCreate(Context context, Intent iLocal) {
        if (instance == null || instance.context != context || instance.intent != iLocal) {
            if (instance != null) {
                instance.dismiss();
                ActivityStackManager.getInstance().removeLifecycleListener(instance);
                instance.reset();
            }
            instance = new ShareSheetDialog(context, iLocal);
            ActivityStackManager.getInstance().addLifecycleListener(instance);
        }
        return instance;
    }

    public static ShareSheetDialog getCurrentInstance() {
        return instance;
    }

    /**
     * Also runs on every configuration change, so it builds everything from scratch: a new
     * adapter, with each of its views added to the freshly inflated row.
     */
    final void initViews() {
        View mainView = LayoutInflater.from(this.context).inflate(R.layout.layout_7f040162, (ViewGroup) null);
        this.setContentView(mainView);

        scrollView = (ShareScrollView) mainView.findViewById(R.id.share_scrollview);
        scrollView.setOnScrollListener(this);
        this.shareIconRow = (LinearLayout) mainView.findViewById(R.id.share_icons_row);
        ResolverAdapter adapter = new ResolverAdapter(this.context, this.intent, null, null, this);
        int imageCount = adapter.getCount();
        for (int index = 0; index < imageCount; ++index) {
            View view = adapter.getView(index, null, null);
            this.shareIconRow.addView(view);
        }

        this.moreBar = mainView.findViewById(R.id.more_share_parent_bar);
        TextView moreText = (TextView) this.moreBar.findViewById(R.id.more_share_text);
        moreText.setText("更多分享方式");
        moreText.setTextSize(12F);
        if (ThemeManager.getInstance().isNightMode()) {
            this.moreBar.setBackgroundResource(R.drawable.drawable_7f02063d);
            moreText.setTextColor(this.context.getResources().getColor(R.color.g3_n));
        } else {
            this.moreBar.setBackgroundResource(R.drawable.drawable_7f02063c);
            moreText.setTextColor(this.context.getResources().getColor(R.color.g3_d));
        }
        this.closeButton = mainView.findViewById(R.id.share_sheet_close);
        this.closeButton.setOnClickListener(new SheetCloseListener(this));
        // Scroll offset in pixels at or above which onCodeReceived shows the more bar.
        this.scrollThreshold = this.context.getResources().getDimensionPixelSize(R.dimen.dimen_7f0b0000);
        this.gestureDetector = new GestureDetector(this.context, this.gestureListener);
        mainView.setOnTouchListener(new SheetTouchListener(this));
    }

    @Override
    public void onCodeReceived(int scroll) {
        // Example: with a threshold of 100, a scroll of 100 shows the bar and 99 hides it; the
        // equal case never reaches the second branch.
        if (scroll >= this.scrollThreshold) {
            if (this.moreBar != null) {
                this.moreBar.setVisibility(View.VISIBLE);
            }

        } else if (scroll <= this.scrollThreshold && this.moreBar != null) {
            this.moreBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void applyWindowPadding(int i) {
    }

    @Override
    protected  void applyBottomMargin(){
    }

    @Override
    public void reset() {
        // Removes the config listener added in the constructor and nulls the static instance; once
        // the instance is null, a further call does nothing.
        if (instance != null) {
            ActivityLifecycleManager.getInstance().removeListener(this.context, this.configListener);
            instance.context = null;
            instance = null;
        }
    }

    @Override
    protected void updateBackground() {
    }
}
