/*
 * Shows a fixed-width popup list at a touch point in an activity window and reports which row was
 * tapped. Rows are text resource and action id pairs in the items list, which MenuAdapter2
 * renders. Each row's click comes back to onClick, which forwards the action id and the stored
 * payload to both listeners. showAt clamps the position to the screen and records this popup as
 * the active one until dismiss clears it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览器弹出菜单
 */
public class ContextMenuPopup extends PopupWindow implements View.OnClickListener {

    /**
     * Package-visible so MenuAdapter2 reads rows directly; every change is followed by
     * notifyDataSetChanged, and getHeight derives the popup height from its size.
     */
    List<MenuItem3> items = new ArrayList<MenuItem3>();
    private int popupWidth;
    private int screenWidth;
    private int screenHeight;
    private BaseAdapter adapter = new MenuAdapter2(this);
    private int itemHeight;
    private ListView listView;

    LayoutInflater inflater;
    private Object payload;

    private MenuItemClickListener itemClickListener;
    private ItemClickCallback listener;

    private View nightModeBg;
    MenuDismissListener2 dismissListener;
    /**
     * Static, so it is shared by all popups: set by showAt and cleared by every dismiss.
     */
    private static ContextMenuPopup activeMenu = null;

    Context context;
    WebInfoData webInfoData;

    /** A popup outside any news page: day theme. */
    public ContextMenuPopup(Context context) {
        this(context, null);
    }

    public ContextMenuPopup(Context context, WebInfoData webInfoData) {
        super(context);
        if(context == null){
            return;
        }
        this.context = context;
        this.webInfoData = webInfoData;
        inflater = (LayoutInflater) this.context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(LayoutIds2.newssdk_browser_popup_window, null);
        this.setContentView(view);

        // Width is fixed at 160 dp; the screen size is read once, from the SDK context rather than
        // the given one, and used by showAt for clamping.
        popupWidth = DensityUtil.dp2px(this.context, 160);
        screenWidth = BrightnessUtils.getScreenWidth(SdkParams.getContext());
        screenHeight = BrightnessUtils.getScreenHeight(SdkParams.getContext());
        this.setWidth(popupWidth);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        itemHeight = (int) context.getResources().getDimension(DimenIds.pop_item_height);

        listView = (ListView) view.findViewById(ResourceIds3.list_content);
        listView.setAdapter(adapter);
        if (ThemeManager2.isNightMode(this.webInfoData)) {
            view.setBackgroundResource(DrawableResources2.newssdk_menu_bg_night);
        } else {
            view.setBackgroundResource(DrawableResources2.newssdk_menu_bg);
        }
        nightModeBg = view.findViewById(ResourceIds3.night_mode_bg);

        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setTouchInterceptor(new MenuTouchListener(this));
        this.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(ColorResIds.transparent)));
    }

    @Override
    public void dismiss() {
        // Exceptions from dismissing are swallowed, and activeMenu is cleared even when one
        // occurs.
        try {
            super.dismiss();
            setFocusable(false);
        } catch (Exception e) {
        }
        activeMenu = null;
    }

    public void setItemText(int textRes, int actionId) {
        addItem(textRes, actionId);
    }

    public void addItem(int textRes, int actionId) {
        MenuItem3 item = new MenuItem3();
        item.textResId = textRes;
        item.actionId = actionId;
        items.add(item);
        adapter.notifyDataSetChanged();
    }

    /** Removes every item; the next setItemText calls fill the menu again. */
    public void hideAllItems() {
        items.clear();
        adapter.notifyDataSetChanged();
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    @Override
    public int getHeight() {
        // Estimated without measuring; e.g. 3 rows at 48 px each give 144 px.
        return items.size() * itemHeight;
    }

    public void showAtXY(int x, int y) {
        showAt(x, y);
    }

    public void showAt(final int x, final int y) {
        // The context is cast to Activity here and below, so showing needs an activity context.
        if (((Activity) context).isFinishing()) {
            return;
        }

        if (isShowing()) {
            dismiss();
        }

        int screenHeightX = this.screenHeight;
        // Without a permanent menu key, 48 dp is taken off the usable height.
        if (!ViewConfiguration.get(this.context).hasPermanentMenuKey()) {
            screenHeightX = screenHeightX - DensityUtil.dp2px(this.context, 48);
        }
        int yAxis = y;
        // Example: with a usable height of 1800, y of 1700 and height of 300, the popup overflows,
        // so its top moves to 1500. A menu taller than the usable height gets a negative y.
        if (y + getHeight() > screenHeightX) {
            yAxis = screenHeightX - getHeight();
        }
        try {
            //超出屏幕右侧时，弹窗显示在点击位置左边
            if (x + popupWidth > this.screenWidth) {
                // Anchoring at x minus popupWidth puts the right edge on the touch point; e.g.
                // screen 1080, width 480, x 800 shows at 320.
                setAnimationStyle(StyleResources.Newssdk_browser_popwindow_anim_style_right);
                showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.LEFT | Gravity.TOP, x - popupWidth, yAxis);
                setFocusable(true);
            } else {
                setAnimationStyle(StyleResources.Newssdk_popwindow_anim_style_left);
                showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.LEFT | Gravity.TOP, x, yAxis);
                setFocusable(true);
            }
        } catch (Exception e) {
        }
        // 夜间模式
        boolean isNightMode = ThemeManager2.isNightMode(this.webInfoData);
        if (isNightMode) {
            // In night mode the background view keeps its visibility and only an empty task is
            // posted; in day mode it is hidden.
            nightModeBg.postDelayed(new MenuEmptyRunnable(this), 10);
        } else {
            nightModeBg.setVisibility(View.GONE);
        }
        activeMenu = this;

        activeMenu.getContentView().setVisibility(View.VISIBLE);
    }

    /** Receives the clicked item's action id and the payload, like the item click listener. */
    public void setListener(ItemClickCallback listener) {
        this.listener = listener;
    }

    public void setItemClickListener(MenuItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissal waits 50 ms while the listeners below run at once; dismissListener is notified
        // after both item listeners.
        getContentView().postDelayed(new MenuDismissRunnable(this), 50);
        MenuItem3 item = (MenuItem3) v.getTag();
        if (itemClickListener != null) {
            itemClickListener.onMenuItemClick(item.actionId, payload);
        }
        if (listener != null) {
            listener.onItemClick(item.actionId, payload);
        }
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

}
