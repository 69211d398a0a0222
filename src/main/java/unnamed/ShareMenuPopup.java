/*
 * A floating menu of action items shown at coordinates over an Activity's window. The constructor
 * inflates and themes every item, and showItem makes single items visible, each tagged with its
 * type code. onClick passes that code to the item listener and schedules dismissal. Outside
 * touches reach TouchDismissListener, which dismisses the menu and notifies the dismiss listener.
 * A static field holds the menu while it is shown: showAt sets it and dismiss clears it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class ShareMenuPopup extends PopupWindow implements View.OnClickListener {
    /**
     * Set by showAt and cleared by dismiss, so it refers to at most one menu at a time.
     */
    private static ShareMenuPopup instance = null;
    /**
     * Package-visible so that TouchDismissListener can notify it on outside touches.
     */
    DismissListener5 dismissListener;

    private Context context;
    private TextView copyAllView;
    private TextView copySelectedView;
    private TextView cutView;
    private TextView pasteView;
    private TextView selectView;
    private TextView pasteAndGoView;
    private TextView saveWebView;
    private LinearLayout contentLayout;

    private Object data;
    private ItemClickListener8 itemListener;
    private int itemHeight;

    public ShareMenuPopup(Context context, boolean isNight) {
        super(context);
        this.context = context;

        View root = LayoutInflater.from(context).inflate(LayoutIds2.horizontal_popup_window_news, null);
        setContentView(root);

        contentLayout = (LinearLayout) root.findViewById(ResourceIds3.horizontal_popup_content);
        copyAllView = (TextView) root.findViewById(ResourceIds3.url_menu_item_copy_all);
        copySelectedView = (TextView) root.findViewById(ResourceIds3.url_menu_item_copy_selected);
        cutView = (TextView) root.findViewById(ResourceIds3.url_menu_item_cut);
        pasteView = (TextView) root.findViewById(ResourceIds3.url_menu_item_paste);
        selectView = (TextView) root.findViewById(ResourceIds3.url_menu_item_select);
        pasteAndGoView = (TextView) root.findViewById(ResourceIds3.url_menu_item_paste_and_go);
        saveWebView = (TextView) root.findViewById(ResourceIds3.url_menu_item_save_web);

        int textColor = this.context.getResources().getColor(
                isNight ? ColorResIds.newssdk_menu_item_text_night : ColorResIds.newssdk_menu_item_text);
        copyAllView.setTextColor(textColor);
        copySelectedView.setTextColor(textColor);
        cutView.setTextColor(textColor);
        pasteView.setTextColor(textColor);
        selectView.setTextColor(textColor);
        pasteAndGoView.setTextColor(textColor);
        saveWebView.setTextColor(textColor);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Read once here and returned by getHeight.
        itemHeight = (int) context.getResources().getDimension(DimenIds.horizontal_pop_item_height);

        // Outside touches reach the touch interceptor as ACTION_OUTSIDE, and the non-focusable
        // window leaves input focus with the window underneath.
        setTouchable(true);
        setOutsideTouchable(true);
        setFocusable(false);
        setTouchInterceptor(new TouchDismissListener(this));
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(ColorResIds.transparent)));

        contentLayout.setBackgroundDrawable(this.context.getResources().getDrawable(
                isNight ? DrawableResources2.newssdk_menu_bg_night : DrawableResources2.newssdk_menu_bg));

        int bgDrawbleId = (isNight ? DrawableResources2.newssdk_menu_item_bg_night : DrawableResources2.newssdk_menu_item_bg);
        copyAllView.setBackgroundResource(bgDrawbleId);
        copySelectedView.setBackgroundResource(bgDrawbleId);
        cutView.setBackgroundResource(bgDrawbleId);
        pasteView.setBackgroundResource(bgDrawbleId);
        saveWebView.setBackgroundResource(bgDrawbleId);
        selectView.setBackgroundResource(bgDrawbleId);
        pasteAndGoView.setBackgroundResource(bgDrawbleId);

        update();
    }

    @Override
    public void dismiss() {
        // Any exception from the platform dismissal is printed and swallowed, so instance is
        // cleared whether or not that dismissal succeeds.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        instance = null;
    }

    // type: 0 paste, 1 paste and go, 2 select, 3 copy selected, 4 copy all, 8 cut, 20 save web
    public void showItem(int resId, int type) {
        // Each case tags its view with the type code that onClick reads back, sets its text from
        // resId, and makes it visible with this popup as click listener. A type code matching no
        // case does nothing, and items never passed here keep the layout's visibility.
        switch (type) {
            case 0:
                pasteView.setTag(type);
                pasteView.setText(resId);
                pasteView.setVisibility(View.VISIBLE);
                pasteView.setOnClickListener(ShareMenuPopup.this);
                break;
            case 1:
                pasteAndGoView.setTag(type);
                pasteAndGoView.setText(resId);
                pasteAndGoView.setVisibility(View.VISIBLE);
                pasteAndGoView.setOnClickListener(ShareMenuPopup.this);
                break;
            case 2:
                selectView.setTag(type);
                selectView.setText(resId);
                selectView.setVisibility(View.VISIBLE);
                selectView.setOnClickListener(ShareMenuPopup.this);
                if (pasteAndGoView.getVisibility() == View.VISIBLE) {

                }
                break;
            case 3:
                copySelectedView.setTag(type);
                copySelectedView.setText(resId);
                copySelectedView.setVisibility(View.VISIBLE);
                copySelectedView.setOnClickListener(ShareMenuPopup.this);
                break;
            case 4:
                copyAllView.setTag(type);
                copyAllView.setText(resId);
                copyAllView.setVisibility(View.VISIBLE);
                copyAllView.setOnClickListener(ShareMenuPopup.this);
                break;
            case 8:
                cutView.setTag(type);
                cutView.setText(resId);
                cutView.setVisibility(View.VISIBLE);
                cutView.setOnClickListener(ShareMenuPopup.this);
                break;
            case 20:
                saveWebView.setTag(type);
                saveWebView.setText(resId);
                saveWebView.setVisibility(View.VISIBLE);
                saveWebView.setOnClickListener(ShareMenuPopup.this);
                break;
        }
    }

    public void showAt(int x, int y) {
        // The context must be an Activity for these casts, and nothing is shown while that
        // Activity is finishing.
        if (!((Activity) context).isFinishing()) {
            // A menu that is already showing is dismissed first so that it can reappear at the new
            // coordinates.
            if (isShowing()) {
                dismiss();
            }
            setAnimationStyle(StyleResources.Newssdk_popwindow_anim_style_left);
            // Anchored to the decor view with TOP|LEFT gravity, so x and y are offsets from the
            // window's top-left corner.
            showAtLocation(((Activity)context).getWindow().getDecorView(), Gravity.TOP | Gravity.LEFT, x, y);
            instance = this;
            instance.getContentView().setVisibility(View.VISIBLE);
        }
    }

    public void setItemListener(ItemClickListener8 listener) {
        this.itemListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissal is posted 50 ms later through the content view, so the callbacks below run
        // while the menu is still showing.
        getContentView().postDelayed(new DismissRunnable3(this), 50);
        if (itemListener != null) {
            // The tag is the type code that showItem stored on this view.
            itemListener.onItemClick((Integer) v.getTag(), data);
        }
        if (dismissListener != null) {
            // The dismiss listener is told at once, before the posted dismissal runs.
            dismissListener.onDismiss();
        }
    }

    @Override
    public int getHeight() {
        // Reports the single item-height dimension rather than the window's WRAP_CONTENT height.
        return itemHeight;
    }

    public void setDismissListener(DismissListener5 dismissListener) {
        this.dismissListener = dismissListener;
    }
}
