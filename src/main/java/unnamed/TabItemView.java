package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * One tab in the tab strip: the page's icon (a spinner while it loads), its title (or address),
 * and a close button. Its id is R.id.tab and the close button's is R.id.close, which the
 * container's click handler tells apart.
 */
public class TabItemView extends LinearLayout {
    private final ImageView iconView;
    private final ProgressBar loadingView;
    private final TextView titleView;
    private final ImageView closeView;
    private String title;
    private String url;

    public TabItemView(Context context) {
        super(context);
        setId(com.qihoo.expressbrowser.R.id.tab);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(8);
        setPadding(pad, pad, pad, pad);

        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(dp(16), dp(16)));
        loadingView = new ProgressBar(context);
        loadingView.setIndeterminate(true);
        loadingView.setVisibility(GONE);
        addView(loadingView, new LayoutParams(dp(16), dp(16)));

        titleView = new TextView(context);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams titleParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        titleParams.leftMargin = pad;
        addView(titleView, titleParams);

        closeView = new ImageView(context);
        closeView.setId(com.qihoo.expressbrowser.R.id.close);
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        addView(closeView, new LayoutParams(dp(24), dp(24)));
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void setOnCloseListener(View.OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        this.title = title;
        showText();
    }

    /** The address is shown while the page has no title. */
    public void setUrl(String url) {
        this.url = url;
        showText();
    }

    private void showText() {
        titleView.setText(!TextUtils.isEmpty(title) ? title : url);
    }

    public void setFavIcon(Bitmap favicon) {
        iconView.setImageBitmap(favicon);
    }

    /** loading: the spinner stands in for the icon. */
    public void setStatus(boolean loading) {
        loadingView.setVisibility(loading ? VISIBLE : GONE);
        iconView.setVisibility(loading ? GONE : VISIBLE);
    }

    public void resetStatus() {
        setStatus(false);
        iconView.setImageBitmap(null);
    }
}
