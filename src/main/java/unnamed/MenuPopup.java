/*
 * A focusable popup window that lists MenuItem2 rows through a MenuAdapter and reports taps to an
 * ItemClickCallback. Items are added with addItem, then showAt keeps the window within the screen
 * bottom and opens it to the left of x when it would cross the right edge. Row clicks reach
 * onClick through the tag the adapter sets; onClick schedules a dismissal and passes the item's
 * value and the stored payload to the listener. A static reference to the last shown popup lets
 * dismissFor close it for a given context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

public class MenuPopup extends PopupWindow implements View.OnClickListener {
    Context context;
    private ListView listView;
    private int popupWidth;
    private int screenWidth;
    private int screenHeight;
    private View arrowView;
    private int itemHeight;
    /**
     * Handed back with every item click until replaced by setPayload.
     */
    private Object payload;
    /**
     * Set by showAt and cleared by dismiss; dismissFor uses it to close a popup without holding a
     * reference to it.
     */
    private static MenuPopup current = null;
    LayoutInflater inflater;
    /**
     * Shared with MenuAdapter for row count and binding; addItem changes it and notifies the
     * adapter.
     */
    List<MenuItem2> items = new ArrayList<>();
    private BaseAdapter adapter = new MenuAdapter(this);
    private boolean hasMargins;
    private ItemClickCallback listener;

    public MenuPopup(Context context,
                     boolean hasMargins) {
        super(context);
        // With a null context only the superclass is set up: no content view, list, inflater or
        // sizes are assigned.
        if (context == null) {
            return;
        }
        this.hasMargins = hasMargins;
        this.context = context;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupWindow = inflater.inflate(R.layout.popup2, null);
        this.setContentView(popupWindow);
        Resources resources = context.getResources();
        popupWidth = (int) resources.getDimension(R.dimen.menu_popup_width);
        screenWidth = ShareUtils.getScreenWidth(context);
        screenHeight = ShareUtils.getScreenHeight(context);
        this.setWidth(popupWidth);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        itemHeight = (int) resources.getDimension(R.dimen.menu_item_height);
        listView = (ListView) popupWindow.findViewById(R.id.listView);
        /* 设置ListView的适配器 */
        listView.setAdapter(adapter);

        if (this.hasMargins) {
            // Built from the list's current layout params so that only the margins change.
            FrameLayout.LayoutParams llParams = new FrameLayout.LayoutParams(listView.getLayoutParams());
            // Vertical margins around the list
            llParams.setMargins(0, DensityUtil.dip2px(this.context, 8), 0, DensityUtil.dip2px(this.context, 8));
            listView.setLayoutParams(llParams);
        }

        arrowView = popupWindow.findViewById(R.id.arrow);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // Touches outside the window go to OutsideTouchListener, which dismisses the popup.
        this.setTouchInterceptor(new OutsideTouchListener(this));
        if (ThemeManager.getInstance().isNightMode())
            this.setBackgroundDrawable(this.context.getResources().getDrawable(
                    R.drawable.menu_popupwindow_bg_dark));
        else
            this.setBackgroundDrawable(this.context.getResources().getDrawable(
                R.drawable.menu_popupwindow_bg));
    }

    @Override
    public void dismiss() {
        // Errors from the window dismissal are swallowed, and current is cleared afterwards in
        // every case.
        try {
            super.dismiss();
            this.setFocusable(false);
        } catch (Exception e) {
        }
        current = null;
    }

    /**
     * 菜单添加
     */
    public void addItem(int name, int value) {
        MenuItem2 item = new MenuItem2();
        item.label = name;
        item.value = value;
        items.add(item);
        adapter.notifyDataSetChanged();
    }

    public void setPayload(Object object) {
        payload = object;
    }

    /**
     * 实现菜单window定位
     */
    public void showAt(int x, int y) {
        // context is cast to Activity, so the popup must be built with one; nothing is shown once
        // that activity is finishing.
        if (((Activity)context).isFinishing())
            return;
        // Showing again first dismisses, which also clears current before it is set below.
        if (this.isShowing()) {
            dismiss();
        }
        int bottom = screenHeight;
        // Without a hardware menu key, TopBarLayout.bottomGap is taken off the usable bottom.
        if (!ShareUtils.hasMenuKey(context))
            bottom -= TopBarLayout.bottomGap;
        // getHeight is the computed list height: 4 items of 48px give 192, so with bottom 1920 and
        // y 1800, y is pulled up to 1728.
        if (this.getHeight() + y > bottom) {
            y = bottom - this.getHeight();
        }
        /* 设置弹出窗口的显示和消失的动画 */
        try {
            // Opening at x would cross the right edge, so the window is placed to its left: with
            // screenWidth 1080, popupWidth 400 and x 900, 1300 > 1080 and the left edge becomes
            // 500.
            if (x + popupWidth > screenWidth) {
                this.setAnimationStyle(R.style.animPopupRight);
                this.showAtLocation(((Activity) context).getWindow()
                                .getDecorView(), Gravity.LEFT | Gravity.TOP, x
                                - popupWidth, y
                );
                this.setFocusable(true);
            } else {
                this.setAnimationStyle(R.style.animPopupLeft);
                this.showAtLocation(((Activity) context).getWindow()
                                .getDecorView(), Gravity.LEFT | Gravity.TOP, x, y
                );
                this.setFocusable(true);
            }
        } catch (Exception e) {
        }
        // The arrow is hidden only in day mode; in night mode its visibility is left unchanged.
        if (!ThemeManager.getInstance().isNightMode())
            arrowView.setVisibility(View.GONE);
        // current is recorded even if showAtLocation threw above, and the content is made visible
        // again because dismissFor hides it.
        current = this;
        current.getContentView().setVisibility(View.VISIBLE);
    }

    public void setListener(ItemClickCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissal is posted 50 ms later instead of done now, so the callback below runs first
        // with the tapped item's value and the current payload.
        getContentView().postDelayed(new DismissTask(this), 50);
        MenuItem2 item = (MenuItem2) v.getTag();
        if (listener != null) {
            listener.onItemClick(
                    item.value,
                    payload
            );
        }
    }

    @Override
    public int getHeight() {
        // Height comes from item count times the item height dimension rather than from the
        // measured view; showAt uses it to clamp y.
        return items.size() * itemHeight;
    }

    private boolean isSameContext(Context context) {
        // Compared with equals, so dismissFor only closes a popup opened from that same context.
        return this.context.equals(context);
    }

    public static void dismissFor(Context context) {
        if (current != null && current.isSameContext(context)) {
            // Content is hidden before dismissal; showAt makes it visible again on the next show.
            current.getContentView().setVisibility(View.GONE);
            current.dismiss();
        }
    }

}
