/*
 * Drop-down tip shown under an anchor view for the new-channel guide. create inflates the tip
 * layout and registers GuideDismissListener. showIfVisible attaches the tap-to-close root and
 * shows the popup only when the anchor is fully on screen and not overlapped. It then schedules
 * GuideDismissTask five seconds later. isCovered decides the overlap by walking up the anchor's
 * parents.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class GuidePopup extends PopupWindow {
    private View rootView;
    private View anchorView;
    private Context context;

    public GuidePopup(View owner, Context context, View anchorView) {
        // 设置样式
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.context = context;

        this.anchorView = anchorView;
        this.setContentView(owner);
    }

    public static GuidePopup create(Context context, View anchorView) {
        View contentView = LayoutInflater.from(context).inflate(LayoutIds2.newssdk_new_channel_guide_tip, null);
        GuidePopup retInst = new GuidePopup(contentView, context, anchorView);
        retInst.setTouchable(true);
        retInst.setOutsideTouchable(true);
        retInst.setOnDismissListener(new GuideDismissListener(retInst));
        return retInst;
    }

    public void showIfVisible() {
        // Runs before the anchor check, so the close listener is attached even when the popup is
        // not shown.
        bindRoot();
        // 锚点为空或被遮挡时不显示
        if (anchorView == null || isCovered(anchorView)) {
            return;
        }
        // The -6 dp offset pulls the tip up so it slightly overlaps the anchor's bottom edge.
        showAsDropDown(anchorView, 0, DensityUtil.dpToPx(context, -6));

        int autoHideDelay = 5000;
        // 自动消失
        new Handler().postDelayed(new GuideDismissTask(this), autoHideDelay);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // 设置PopupWindow高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the height becomes the screen height minus the anchor's visible bottom,
            // for example 1920 - 400 = 1520 px, so the full-height popup fits below the anchor.
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom);

        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    private void bindRoot() {
        rootView = getContentView().findViewById(ResourceIds3.newssdk_new_channel_guide_root);
        rootView.setOnClickListener(new DismissClickListener12(this));
    }

    //判断当前View是否被遮挡或不可见
    public boolean isCovered(View view) {
        Rect rect = new Rect();
        // The view counts as fully visible only if its visible rectangle is at least its measured
        // width and height; any clipping reports it as covered.
        boolean visible = view.getGlobalVisibleRect(rect);
        if (rect != null) {
            boolean heightVisible = rect.bottom - rect.top >= view.getMeasuredHeight();
            boolean widthVisible = rect.right - rect.left >= view.getMeasuredWidth();
            boolean totalVisible = visible && heightVisible && widthVisible;
            if (!totalVisible) {
                return true;  //view本身不可见
            }
        }
        View viewTmp = view;
        // 逐级向上检查各父布局中排在其后的子View是否与该View相交
        while (viewTmp.getParent() instanceof ViewGroup) {
            ViewGroup currentParent = (ViewGroup) viewTmp.getParent();
            if (currentParent.getVisibility() != View.VISIBLE) {
                return true; //父布局不可见就默认被遮挡
            }
            // Only siblings after the view or ancestor are checked, since they draw above it.
            int start = indexOfChild(viewTmp, currentParent) + 1;
            // frame is always the original view's rectangle, taken again on each pass and tested
            // against the later siblings of each ancestor level in turn.
            for (int i = start; i < currentParent.getChildCount(); i++) {
                Rect frame = new Rect();
                view.getGlobalVisibleRect(frame);
                View frontView = currentParent.getChildAt(i);
                Rect curViewRect = new Rect();
                frontView.getGlobalVisibleRect(curViewRect);
                if (Rect.intersects(frame, curViewRect)) {
                    // 若view和frontView能够相交，说明被遮挡
                    return true;
                }
            }
            viewTmp = currentParent;
        }
        return false;
    }

    /**
     * 查找子View在父布局中的索引
     */
    private int indexOfChild(View v, ViewGroup group) {
        // Returns group's child count when v is not among its children, which makes the sibling
        // loop in isCovered run zero times.
        int index;
        for (index = 0; index < group.getChildCount(); index++) {
            if (group.getChildAt(index) == v) {
                break;
            }
        }
        return index;
    }
}
