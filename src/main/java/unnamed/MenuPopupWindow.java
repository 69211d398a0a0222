/*
 * A popup menu built from seven fixed text items. Callers call hideAllItems, call setItemText once
 * per item tag to show, and then showAtXY or showBelowAnchor. Each show registers with
 * ThemeManager, and dismiss unregisters, so colors follow theme changes only while the menu is
 * visible. A click reports the item's tag to the ItemClickCallback and then posts a dismissal. The
 * outsideTouchable flag is shared with OutsideTouchListener2, which closes the menu on outside
 * touches.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qihoo.expressbrowser.theme.models.ThemeModel;

public class MenuPopupWindow extends PopupWindow implements View.OnClickListener, ThemeChangeListener3 {
    private Context context;

    /**
     * OutsideTouchListener2 reads this flag to decide whether an outside touch dismisses the menu.
     */
    private LayoutInflater layoutInflater;

    /** 窗口是否可以点击外面取消 */
    boolean outsideTouchable = true;

    private LinearLayout itemsLayout;

    /**
     * The digit in each name equals the tag that setItemText uses to select that view.
     */
    private TextView item4, item3, item8, item0, item2, item1, item9;

    private ItemClickCallback listener;

    private Object tag;
    /**
     * A fixed height from the popup_height dimension; getHeight reports this instead of the
     * measured size.
     */
    private int height;

    /** 夜间模式 */
    boolean nightMode = false;

    public MenuPopupWindow(final Context context) {
        super(context);
        this.context = context;
        // This is read only once here, so later setting changes do not affect an existing popup.
        // It only decides whether tag 9 can appear.
        nightMode = AppSettings.getInstance().isTranslateEnabled();
        layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View parent = layoutInflater.inflate(R.layout.browser_menu_layout, null);
        // 设置Content
        setContentView(parent);

        // ItemsLayout
        itemsLayout = (LinearLayout) parent.findViewById(R.id.items_layout);
        item4 = (TextView) parent.findViewById(R.id.quickrefresh);

        item3 = (TextView) parent.findViewById(R.id.addbookmark);

        item8 = (TextView) parent.findViewById(R.id.share);

        item0 = (TextView) parent.findViewById(R.id.url_menu_item_paste);

        item2 = (TextView) parent.findViewById(R.id.closeall);

        item1 = (TextView) parent.findViewById(R.id.download);

        item9 = (TextView) parent.findViewById(R.id.more_setting);

        setWidth(LayoutParams.WRAP_CONTENT);
        setHeight(LayoutParams.WRAP_CONTENT);

        height = (int) context.getResources().getDimension(R.dimen.popup_height);
        setTouchable(true);
        setOutsideTouchable(true);
        // Without focus, touches outside are reported as ACTION_OUTSIDE to the interceptor, which
        // can close the menu.
        setFocusable(false);
        // 设置onTouchListener，拦截ACTION_OUTSIDE
        setTouchInterceptor(new OutsideTouchListener2(this));

        update();
    }

    /**
     * 点击外面是否关闭窗口
     * 
     * @param dismiss
     */
    public void setDismissOnTouchOutside(boolean dismiss) {
        // The flag and the platform setting are updated together, so the interceptor and the
        // window agree.
        outsideTouchable = dismiss;
        setOutsideTouchable(dismiss);
    }

    /**
     * Unregisters from theme updates before closing. Any exception is printed rather than
     * rethrown, so a repeated or late dismiss does not crash.
     */
    @Override
    public void dismiss() {
        try {
            ThemeManager.removeListener(this);
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the item chosen by tag with the given text and makes it report clicks to this popup.
     * The boxed tag is read back in onClick, so setItemText(id, 3) later gives onItemClick(3,
     * ...). Tags 5, 6, 7 and any outside 0 to 9 are ignored.
     */
    public void setItemText(int resId, int tag) {
        switch (tag) {
        case 0:
            item0.setTag(tag);
            item0.setText(resId);
            item0.setVisibility(View.VISIBLE);
            item0.setOnClickListener(this);
            break;
        case 1:
            item1.setTag(tag);
            item1.setText(resId);
            item1.setVisibility(View.VISIBLE);
            item1.setOnClickListener(this);
            break;
        case 2:
            item2.setTag(tag);
            item2.setText(resId);
            item2.setVisibility(View.VISIBLE);
            item2.setOnClickListener(this);
            break;
        case 3:
            item3.setTag(tag);
            item3.setText(resId);
            item3.setVisibility(View.VISIBLE);
            item3.setOnClickListener(this);
            break;
        case 4:
            item4.setTag(tag);
            item4.setText(resId);
            item4.setVisibility(View.VISIBLE);
            item4.setOnClickListener(this);
            break;
        case 8:
            item8.setTag(tag);
            item8.setText(resId);
            item8.setVisibility(View.VISIBLE);
            item8.setOnClickListener(this);
            break;
        case 9: {
            // Tag 9 appears only in night mode; otherwise it is hidden and gets no listener.
            if (nightMode) {
                item9.setTag(tag);
                item9.setText(resId);
                item9.setVisibility(View.VISIBLE);
                item9.setOnClickListener(this);
            }else{
                item9.setVisibility(View.GONE);
            }
        }
            break;

        default:
            break;
        }
    }

    /**
     * setItemText only ever shows items, so this reset is needed before configuring a menu again.
     */
    public void hideAllItems() {

        item4.setVisibility(View.GONE);

        item3.setVisibility(View.GONE);

        item8.setVisibility(View.GONE);

        item0.setVisibility(View.GONE);

        item2.setVisibility(View.GONE);

        item1.setVisibility(View.GONE);
        
        item9.setVisibility(View.GONE);
        
    }

    /**
     * 显示菜单
     */
    public void showAtXY(int mOffsetX, int mOffsetY) {
        // The context is cast to Activity, so a non-Activity context throws here. A finishing
        // activity shows nothing.
        if (((Activity) context).isFinishing()) {
            return;
        }

        // A menu that is already showing is dismissed first. This also unregisters the theme
        // listener, which showAtLocation registers again.
        if (isShowing()) {
            dismiss();
        }
        this.setAnimationStyle(R.style.animation_style_popup_window_menu_scale);
        // The offsets are taken from the top-left of the activity's decor view.
        this.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.TOP | Gravity.LEFT,
                mOffsetX, mOffsetY);
    }

    /**
     * 显示菜单列表
     * 
     * @param anchor
     * @param leftDistance
     * @param bottomDistance
     */
    public void showBelowAnchor(View anchor, int leftDistance, int bottomDistance) {
        // Unlike showAtXY, this accepts a non-Activity context and skips the finishing check for
        // it.
        if (this.context instanceof Activity) {
            if (((Activity) this.context).isFinishing()) {
                return;
            }
        }

        if (isShowing()) {
            dismiss();
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        try {
            // A nonzero leftDistance is moved left by 15dp; zero uses the anchor's own screen x.
            // For an anchor at (100, 200) with height 50, leftDistance 0 and bottomDistance 10,
            // the menu opens at (100, 260).
            if (leftDistance != 0) {
                leftDistance = leftDistance - (int)ViewUtils2.dpToPx(this.context, 15);
            } else {
                leftDistance = location[0];
            }
            this.showAtLocation(anchor, Gravity.NO_GRAVITY, leftDistance, location[1] + anchor.getHeight()
                    + bottomDistance);
        } catch (Exception e) {
            AppLogger.error("CustomPopupWindow", "pop显示位置异常：" + e.getMessage());
            // If placement throws, the menu falls back to a plain drop-down under the anchor.
            this.showAsDropDown(anchor, 0, 0);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Registering before showing ties theme updates to the visible period; dismiss removes the
        // registration.
        ThemeManager.getInstance().addListener(this , true);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        ThemeManager.getInstance().addListener(this , true);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    /**
     * Recolors every item from the model. Display types 1, 3 and 4 pick the g5 day, p and night
     * colors, and any other type leaves the value 0.
     */
    @Override
    public void onThemeChanged(ThemeModel model) {
        int textColor = 0x000000;
        switch (model.getDisplayType()) {
        case 1:
            textColor = context.getResources().getColor(R.color.g5_d);
            break;
        case 3:
            textColor = context.getResources().getColor(R.color.g5_p);
            break;
        case 4:
            textColor = context.getResources().getColor(R.color.g5_n);
            break;
        default:
            break;
        }
        item4.setTextColor(textColor);
        item3.setTextColor(textColor);
        item8.setTextColor(textColor);
        item0.setTextColor(textColor);
        item2.setTextColor(textColor);
        item1.setTextColor(textColor);
        item9.setTextColor(textColor);
        
        setBackgroundDrawable(new ColorDrawable(context.getResources()
                .getColor(R.color.transparent_transparency)));
        // The frame background follows ThemeManager's night-mode flag, while the item backgrounds
        // below follow the model's night flag.
        itemsLayout.setBackgroundDrawable(context.getResources().getDrawable(
                ThemeManager.getInstance().isNightMode() ? R.drawable.browser_menu_window_background_night
                        : R.drawable.browser_menu_window_background_day));
        int backgroundId = model.isNightTheme() ? R.drawable.menu_item_background_night
                : R.drawable.menu_item_background_day;
        item4.setBackgroundResource(backgroundId);
        item3.setBackgroundResource(backgroundId);
        item8.setBackgroundResource(backgroundId);
        item0.setBackgroundResource(backgroundId);
        item2.setBackgroundResource(backgroundId);
        item1.setBackgroundResource(backgroundId);
        item9.setBackgroundResource(backgroundId);
        
    }
    
    public void setListener(ItemClickCallback l) {
        this.listener = l;
    }

    /**
     * Only items set up by setItemText have this listener, so each clicked view carries an Integer
     * tag for the cast.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick((Integer)v.getTag(), tag);
        }
        // Posting lets dismissal run after the callback and the current touch event have finished.
        getContentView().post(new DismissPopupRunnable(this));

    }
    
    @Override
    public int getHeight() {
        return height;
    }
}
