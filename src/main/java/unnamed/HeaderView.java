package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Header of the user center: a back button, the signed-in account's avatar and display name.
 */
public class HeaderView extends LinearLayout {
    private final ImageView backView;
    private final ImageView avatarView;
    private final TextView nameView;

    public HeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = dp(16);
        setPadding(pad, pad, pad, pad);

        backView = new ImageView(context);
        backView.setImageResource(android.R.drawable.ic_menu_revert);
        addView(backView, new LayoutParams(dp(40), dp(40)));

        avatarView = new ImageView(context);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams avatarParams = new LayoutParams(dp(64), dp(64));
        avatarParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(avatarView, avatarParams);

        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        nameView.setGravity(Gravity.CENTER);
        LayoutParams nameParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        nameParams.topMargin = dp(8);
        addView(nameView, nameParams);

        refresh();
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    /** Shows the current account's name and avatar. */
    public void refresh() {
        AccountManager accounts = AccountManager.getInstance();
        nameView.setText(accounts.getDisplayName());
        ImageLoader.getInstance().displayImage(accounts.getAvatarUrl(), avatarView);
    }

    public View getImgBack() {
        return backView;
    }

    public void setNightMode(boolean night) {
        nameView.setTextColor(night ? Color.parseColor("#8a8a8a") : Color.parseColor("#333333"));
        avatarView.setAlpha(night ? 0.6f : 1f);
    }

    /** Drops the avatar and the click listener when the screen goes away. */
    public void release() {
        avatarView.setImageDrawable(null);
        backView.setOnClickListener(null);
    }
}
