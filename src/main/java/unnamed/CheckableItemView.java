/*
 * Builds one list row for a SegmentInfo, with its content text on the left and a 16 dp check box
 * on the right. Both children are vertically centered inside 24 dp side padding. The item's
 * visible flag picks the _n or _d text color and check-box drawable, and its selected flag sets
 * the starting check state. A tap anywhere on the row toggles selected through
 * CheckableItemClickListener.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CheckableItemView extends RelativeLayout {
    /**
     * Shared with CheckableItemClickListener, which flips item.selected and updates checkBox
     * directly.
     */
    SegmentInfo item;
    CheckBox checkBox;
    private TextView titleView;

    public CheckableItemView(Context context, SegmentInfo item) {
        super(context);

        this.item = item;
        initViews();
    }

    //初始化子控件
    private void initViews() {
        setGravity(Gravity.CENTER_VERTICAL);

        int paddingPx = DensityUtil.dpToPx(getContext(), 24);
        setPadding(paddingPx, 0, paddingPx, 0);

        titleView = new TextView(SdkParams.getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        if (item.visible) {
            titleView.setTextColor(getResources().getColor(ColorResIds.g1_n));
        } else {
            titleView.setTextColor(getResources().getColor(ColorResIds.g1_d));
        }
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_VERTICAL);
        addView(titleView, titleParams);
        titleView.setText(item.content);

        checkBox = new CheckBox(getContext());
        // setBackground exists only from API 16, so older releases use setBackgroundDrawable to
        // drop the default check-box background.
        if (Build.VERSION.SDK_INT >= 16) {
            checkBox.setBackground(null);
        } else {
            checkBox.setBackgroundDrawable(null);
        }
        // Not clickable, so taps reach the row listener set below, and the item's selected flag
        // stays the one place the checked state comes from.
        checkBox.setClickable(false);
        if (item.visible) {
            checkBox.setButtonDrawable(DrawableResources2.checkbox_circle_n);
        } else {
            checkBox.setButtonDrawable(DrawableResources2.checkbox_circle_d);
        }
        LayoutParams checkParams = new LayoutParams(DensityUtil.dpToPx(getContext(), 16), DensityUtil.dpToPx(getContext(), 16));
        checkParams.addRule(ALIGN_PARENT_RIGHT);
        checkParams.addRule(CENTER_VERTICAL);
        addView(checkBox, checkParams);
        checkBox.setChecked(item.selected);

        setOnClickListener(new CheckableItemClickListener(this));

    }
}
