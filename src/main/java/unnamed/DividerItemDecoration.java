/*
 * RecyclerView decoration that draws one divider drawable after each attached child: below it for
 * vertical lists, to its right for horizontal ones. getItemOffsets reserves the drawable's
 * intrinsic height or width after each item, so the drawing lands in that gap. setDivider must be
 * called before layout or drawing, since every drawing and offset method reads the divider without
 * a null check.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends BaseItemDecoration {

    private Drawable divider;

    private int orientation;
    private Context context;

    public DividerItemDecoration(Context context, int orientation) {
        this.context = context;
        setOrientation(orientation);
    }

    /**
     * 设置自定义的Divider
     */
    public void setDivider(int id) {
        // Loads the drawable from the resources of the context given at construction.
        divider = context.getResources().getDrawable(id);
    }

    /**
     * 设置方向
     */
    public void setOrientation(int orientation) {
        // Any value other than the two LinearLayoutManager constants throws, including when called
        // from the constructor.
        if(orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL){
            throw  new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        // Any value that is not vertical is horizontal, since setOrientation allows only those
        // two.
        if(orientation == LinearLayoutManager.VERTICAL){
            drawVertical(c, parent);
        }else{
            drawHorizontal(c, parent);
        }

    }

    /**
     * 绘制分割线
     * */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        // The divider spans the padded height, and its left edge sits past the child's right
        // margin. Example: child right 300, margin 8 and width 2 give bounds from 308 to 310.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * 绘制分割线
     * */
    public void drawVertical(Canvas c, RecyclerView parent) {
        // The divider spans the padded width, and its top sits below the child's bottom margin.
        // Example: bottom 120, margin 0 and height 1 give 120 to 121. Only attached children are
        // visited.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView recyclerview = new RecyclerView(parent.getContext());
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * 每添加一个item会通过获取返回的outRect来计算位置
     * 此处根据方向设置分割线大小
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // The offset is added only at the bottom or right, so the first item has no leading gap
        // and the last item still gets a trailing one.
        if(orientation == LinearLayoutManager.VERTICAL){
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        }else{
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }

    }

}
