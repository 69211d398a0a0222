/*
 * A title bar built as a RelativeLayout: it inflates its layout into itself and colors the title,
 * back and right texts from a day or night color pair. The back icon, back text and right text
 * each route their taps to one of two settable listeners. The back pair and the right text keep
 * the visibility the layout gives them until showBackButtons or showRightText reveals them.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DislikeTitleView extends RelativeLayout implements View.OnClickListener {
    /**
     * Read only in initViews, so the colors are fixed once the view is built.
     */
    private boolean night;
    private ImageView backIcon;
    private TextView backText;
    private TextView titleText;
    private TextView rightText;
    private OnClickListener backListener;
    private OnClickListener rightListener;

    public DislikeTitleView(Context c, boolean night) {
        super(c);
        this.night = night;
        initViews();
    }

    private void initViews() {
        // Inflating with this view as root attaches the layout's views as children, and the
        // findViewById calls below rely on that.
        inflate(getContext(), LayoutIds2.newssdk_layout_dislike_title, this);
        backIcon = (ImageView) findViewById(ResourceIds3.iv_dislike_title_back);
        backText = (TextView) findViewById(ResourceIds3.tv_dislike_title_back);
        titleText = (TextView) findViewById(ResourceIds3.tv_dislike_title_content);
        rightText = (TextView) findViewById(ResourceIds3.tv_dislike_title_right);

        // This view is the one click listener for all three, and onClick tells them apart by view
        // id.
        backIcon.setOnClickListener(this);
        backText.setOnClickListener(this);
        rightText.setOnClickListener(this);

        // A true night flag selects the _n color resource; otherwise the _d resource is used.
        titleText.setTextColor(getResources().getColor(night ? ColorResIds.g1_n : ColorResIds.g1_d));
        backText.setTextColor(getResources().getColor(night ? ColorResIds.g1_n : ColorResIds.g1_d));
        rightText.setTextColor(getResources().getColor(night ? ColorResIds.g12_n : ColorResIds.g12_d));
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void showBackButtons() {
        backIcon.setVisibility(View.VISIBLE);
        backText.setVisibility(View.VISIBLE);
        if (titleText != null) {
            ViewGroup.LayoutParams params = titleText.getLayoutParams();
            if (params != null) {
                // Inside a RelativeLayout subclass, LayoutParams is RelativeLayout.LayoutParams,
                // the only kind that accepts addRule, so the title is centered in the parent only
                // when it has that type.
                if (params instanceof LayoutParams) {
                    ((LayoutParams) params).addRule(CENTER_IN_PARENT);
                }
            }
        }
    }

    public void showRightText() {
        rightText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Both back views share one listener, and a null listener turns the tap into a no-op.
        if ((v.getId() == ResourceIds3.iv_dislike_title_back) || (v.getId() == ResourceIds3.tv_dislike_title_back)) {
            if (backListener != null) {
                backListener.onClick(v);
            }
        } else if (v.getId() == ResourceIds3.tv_dislike_title_right) {
            if (rightListener != null) {
                rightListener.onClick(v);
            }
        }
    }

    public void setOnBackListener(OnClickListener backListener) {
        this.backListener = backListener;
    }

    public void setRightListener(OnClickListener rightListener) {
        this.rightListener = rightListener;
    }
}
