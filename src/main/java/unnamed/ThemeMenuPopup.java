/*
 * Popup with three options, each reported to a MenuItemListener as code 1001, 1002 or 1004 after
 * its label is highlighted, then followed by a dismiss. All views are found by id in the content
 * view passed in, so that layout must contain each of them. applyTheme recolours labels, icons and
 * background for night mode or theme 1 or 3, fades in the mask, and blocks dismiss for 300 ms
 * through canDismiss, which ResetDismissFlagTask sets back; forceDismiss can bypass the block.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class ThemeMenuPopup extends PopupWindow implements View.OnClickListener {

    private TextView title;
    private ImageView icon1;
    private ImageView icon2;
    private ImageView icon3;

    private TextView label1;
    private TextView label2;
    private TextView label3;

    private LinearLayout option1Layout;
    private LinearLayout option2Layout;
    private LinearLayout option3Layout;

    private MenuItemListener listener;

    /**
     * Cleared by applyTheme and set again by ResetDismissFlagTask after 300 ms; while false,
     * dismiss does nothing.
     */
    boolean canDismiss = true;

    /**
     * Label colours; both stay 0 until applyTheme sets them, so highlighting before that applies
     * colour 0.
     */
    int normalColor = 0;
    int selectedColor = 0;

    private LinearLayout backgroundLayout;
    View rootView;
    private View maskView;

    public ThemeMenuPopup(View contentView, Context context, int width, int height) {
        super(contentView, width, height);
        this.rootView = contentView;
        // Must run after rootView is assigned, since every lookup reads it.
        initViews();
    }

    public void setListener(MenuItemListener listener) {
        this.listener = listener;
    }

    public void initViews() {
        backgroundLayout = (LinearLayout) rootView.findViewById(R.id.ll_view_option);
        title = (TextView) rootView.findViewById(R.id.tv_title);

        label1 = (TextView) rootView.findViewById(R.id.tv_label1);
        label2 = (TextView) rootView.findViewById(R.id.tv_label2);
        label3 = (TextView) rootView.findViewById(R.id.tv_label3);

        option1Layout = (LinearLayout) rootView.findViewById(R.id.ll_option1);
        option2Layout = (LinearLayout) rootView.findViewById(R.id.ll_option2);
        option3Layout = (LinearLayout) rootView.findViewById(R.id.ll_option3);

        icon2 = (ImageView) rootView.findViewById(R.id.iv_icon2);
        icon3 = (ImageView) rootView.findViewById(R.id.iv_icon3);
        icon1 = (ImageView) rootView.findViewById(R.id.iv_icon1);

        // The option rows and the mask share this one click handler, which tells them apart by
        // identity.
        option1Layout.setOnClickListener(this);
        option2Layout.setOnClickListener(this);
        option3Layout.setOnClickListener(this);

        maskView = rootView.findViewById(R.id.view_mask);
        maskView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Tapping the mask closes the popup without selecting anything.
        if (v == maskView) {
            dismiss();
        } else if (v == option1Layout) {
            updateTextColors(1001);
            // listener is not null-checked, so setListener must be called before any option can be
            // tapped.
            listener.onItemSelected(1001);
            // dismiss honours canDismiss, so a tap within 300 ms of applyTheme selects the item
            // but leaves the popup open.
            dismiss();
        } else if (v == option2Layout) {
            updateTextColors(1002);
            listener.onItemSelected(1002);
            dismiss();
        } else if (v == option3Layout) {
            updateTextColors(1004);
            listener.onItemSelected(1004);
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        if (canDismiss) {
            // Clears any running mask fade before the window closes.
            maskView.clearAnimation();
            super.dismiss();
        }
    }

    public void forceDismiss(boolean force) {
        // force=true closes the popup even during the block that follows applyTheme.
        if (canDismiss || force) {
            maskView.clearAnimation();
            super.dismiss();
        }
    }

    /**
     * Exactly one label gets selectedColor and the other two normalColor; an unknown code changes
     * nothing.
     */
    private void updateTextColors(int curId) {
        if (curId == 1001) {
            label1.setTextColor(selectedColor);
            label2.setTextColor(normalColor);
            label3.setTextColor(normalColor);
        } else if (curId == 1002) {
            label1.setTextColor(normalColor);
            label2.setTextColor(selectedColor);
            label3.setTextColor(normalColor);
        } else if (curId == 1004) {
            label1.setTextColor(normalColor);
            label2.setTextColor(normalColor);
            label3.setTextColor(selectedColor);
        }
    }

    /**
     * Unlike a click, this also marks the matching icon selected and neither notifies the listener
     * nor dismisses.
     */
    public void selectItem(int position) {
        if (position == 1001) {
            updateTextColors(1001);
            icon1.setSelected(true);
            icon2.setSelected(false);
            icon3.setSelected(false);
        } else if (position == 1002) {
            updateTextColors(1002);
            icon1.setSelected(false);
            icon2.setSelected(true);
            icon3.setSelected(false);
        } else if (position == 1004) {
            updateTextColors(1004);
            icon1.setSelected(false);
            icon2.setSelected(false);
            icon3.setSelected(true);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Shown while not focusable and made focusable only after the shadow is set; each update()
        // pushes the changed state to the window.
        setFocusable(false);

        update();
        super.showAsDropDown(anchor);

        // Night mode or theme type 3 hides the shadow; every other case shows it.
        boolean hasDivider = ThemeManager.getInstance().isNightMode()
                || ThemeManager.getInstance().getCurrentTheme().getType() == 3;
        DisplayUtils.setShadowVisible(getContentView(), !hasDivider);

        setFocusable(true);
        update();
    }

    @TargetApi(16)
    public void applyTheme(boolean isNightMode, int theme, Drawable themeBackground) {
        canDismiss = false;
        // Dismiss is re-enabled 300 ms later, while the mask fade runs for 800 ms.
        rootView.postDelayed(new ResetDismissFlagTask(this), 300);
        Animation animation3 = new AlphaAnimation(0f, 1f);
        animation3.setDuration(800);
        animation3.setInterpolator(new AccelerateDecelerateInterpolator());
        maskView.clearAnimation();
        maskView.startAnimation(animation3);
        // Night mode is checked first, so theme is ignored when it is set; a theme other than 1 or
        // 3 only starts the fade and the dismiss block, keeping the earlier colours and icons.
        if (isNightMode) {
            normalColor = title.getResources().getColor(R.color.tools_menu_entry_text_normal_night);
            selectedColor = title.getResources().getColor(R.color.tools_menu_entry_text_press_night);
            backgroundLayout.setBackgroundResource(R.drawable.night_tools_menu_option);
            icon1.setImageResource(R.drawable.tools_menu_theme_night_icon);
            icon2.setImageResource(R.drawable.tools_menu_theme_pink_icon_night);
            icon3.setImageResource(R.drawable.tools_menu_theme_magzine_icon_night);
            title.setTextColor(title.getResources().getColor(R.color.tools_menu_listitem_title_night));
        } else if (theme == 1) {
            normalColor = title.getResources().getColor(R.color.tools_menu_entry_text_normal_default);
            selectedColor = title.getResources().getColor(R.color.tools_menu_entry_text_press_default);
            backgroundLayout.setBackgroundResource(R.drawable.tools_menu_option_background);
            icon1.setImageResource(R.drawable.tools_menu_theme_normal_icon);
            icon2.setImageResource(R.drawable.tools_menu_theme_pink_icon);
            icon3.setImageResource(R.drawable.tools_menu_theme_magazine_icon);
            title.setTextColor(title.getResources().getColor(R.color.tools_menu_listitem_title_default));
        } else if (theme == 3) {
            normalColor = title.getResources().getColor(R.color.tools_menu_entry_text_normal_pink);
            selectedColor = title.getResources().getColor(R.color.tools_menu_entry_text_press_pink);
            // With a null drawable the theme 3 branch keeps the previous background.
            if (themeBackground != null) {
                backgroundLayout.setBackgroundDrawable(themeBackground);
            }
            icon1.setImageResource(R.drawable.tools_menu_theme_normal_icon_pink);
            icon2.setImageResource(R.drawable.tools_menu_theme_pink_icon_pink);
            icon3.setImageResource(R.drawable.tools_menu_theme_magazine_icon_pink);
            title.setTextColor(title.getResources().getColor(R.color.theme_pink_color));
        }
    }

}
