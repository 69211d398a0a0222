/*
 * Popup menu of icon-and-text rows shown over an activity's window. addItem appends to items,
 * which PopupMenuAdapter renders. Each row's click comes back to onClick, which passes the item id
 * and data to the ItemClickCallback and closes the popup. showAt places the popup at a point: it
 * flips it to the left near the right edge and lifts it to stay above the screen bottom. That
 * placement uses the computed height, row count times row height, so it works before the list is
 * laid out.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * A PopupWindow for album image menu
 */
public class ImageMenuPopup extends PopupWindow implements View.OnClickListener {

    List<MenuItem> items = new ArrayList<MenuItem>();
    private int itemWidth;
    private int itemHeight;
    private ListView listView;
    private ItemClickCallback listener;
    private BaseAdapter adapter = new PopupMenuAdapter(this);
    Context context;
    private Object data;

    private int screenWidth;
    private int screenHeight;

    public ImageMenuPopup(Context context) {
        super(context);
        // With a null context nothing is set up: there is no content view and the sizes stay 0.
        if (context != null) {
            this.context = context;
            itemWidth = (int) context.getResources().getDimension(R.dimen.image_menu_pop_width);
            screenWidth = ShareUtils.getScreenWidth(context);
            screenHeight = ShareUtils.getScreenHeight(context);

            setWidth(itemWidth);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.itemHeight = (int) context.getResources().getDimension(R.dimen.image_menu_pop_item_height);

            listView = new ListView(context);
            listView.setBackgroundResource(R.drawable.bookmark_popup_menu_drop_down_bg);
            listView.setAdapter(adapter);
            listView.setDividerHeight(0);
            setContentView(listView);

            setTouchable(true);
            setOutsideTouchable(true);
            setFocusable(true);
            
            // Closes the popup on touches outside it.
            setTouchInterceptor(new PopupTouchListener(this));
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Focus is dropped on dismiss and set again after each showAtLocation in showAt.
        setFocusable(false);
    }

    /**
     * Add an item
     */
    public void addItem(CharSequence title, int iconResId, int id) {
        MenuItem item = new MenuItem();
        item.text = title;
        item.iconResId = iconResId;
        item.id = id;

        items.add(item);
        adapter.notifyDataSetChanged();
    }

    /**
     * Show the popup window at the specific location
     */
    public void showAt(int x, int y) {
        // Nothing is shown for an activity that is finishing.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }

        // An open popup is closed first, so it reopens at the new position.
        if (isShowing()) {
            dismiss();
        }

        int maxY = screenHeight;
        int showY = y;
        // Keeps the bottom edge on screen: with screenHeight 1920, 3 rows of 120 px (height 360)
        // and y 1700, showY becomes 1560.
        if (showY + getHeight() > maxY) {
            showY = maxY - getHeight();
        }

        try {
            // When the menu would run past the right edge it opens to the left of x; for example,
            // x 1000, width 200 and screen 1080 give a left edge of 800.
            if (x + itemWidth > screenWidth) {
                setAnimationStyle(R.style.RightPopUpMenuAnimationFadeStyle);
                showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.TOP | Gravity.LEFT, x - itemWidth,showY);
                setFocusable(true);
            } else {
                setAnimationStyle(R.style.PopUpMenuAnimationFadeStyle);
                showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.TOP | Gravity.LEFT, x, showY);
                setFocusable(true);
            }
        } catch (Exception e) {
            // Show failures are logged with a crash record instead of propagating.
            AppLogger.errorWithCrashSave("PopupMenu", "showPopupWindow", e);
        }
    }

    /**
     * Set listener on item which being clicked
     */
    public void setListener(ItemClickCallback listener) {
        this.listener = listener;
    }

    /**
     * Get the height of the popup window
     */
    @Override
    public int getHeight() {
        // Computed from the item count rather than from layout, so it is valid before measuring;
        // an empty menu gives 0.
        return items.size() * itemHeight;
    }

    @Override
    public void onClick(View v) {
        // The tag is the MenuItem that PopupMenuAdapter.getView stored on the row.
        MenuItem item = (MenuItem) v.getTag();
        if (listener != null) {
            listener.onItemClick(item.id, data);
        }
        dismiss();
    }
}
