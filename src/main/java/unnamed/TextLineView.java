/*
 * A label view: a centred TextView with a fixed-size coloured underline along the bottom, both
 * shifted left by index times the view width during layout. The underline colour follows night
 * mode and theme type at construction; setLineColor and setUnderlineVisible change it afterwards.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TextLineView extends RelativeLayout {


    private TextView label;
    private View underline;
    private int underlineHeight;
    private int index;
    private String text;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // 文字和下划线水平居中，并按索引整体偏移
        int underivewidth = underline.getWidth();
        // Example: l=0, r=200, label width 80, index 1, view width 200 gives left=60-200=-140 and
        // right=140-200=-60, exactly one view width to the left.
        int left = (l + r - label.getWidth()) / 2 - index * getWidth();
        int right = (r + l + label.getWidth()) / 2 - index * getWidth();

        label.layout(left, 0, right, b - t);
        int underlineLeft = (l + r - underivewidth) / 2 - index * getWidth();
        int underlineRight = (r + l + underivewidth) / 2 - index * getWidth();
        // The underline fills the bottom underlineHeight pixels of the view's own height, b - t.
        underline.layout(underlineLeft, b - t - underlineHeight, underlineRight, b - t);
    }

    public TextLineView(Context context, String text) {
        super(context, null);
        label = new TextView(context);
        LayoutParams layoutLabelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutLabelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        label.setGravity(Gravity.CENTER);
        addView(label, layoutLabelParams);

        underline = new View(context);
        // 2dp high and kept in a field because onLayout positions the underline by it.
        underlineHeight = DensityUtils.dpToPx(context, 2.0f);
         LayoutParams layoutUnderlineParams = new LayoutParams(DensityUtils.dpToPx(context, 28f), underlineHeight);
        layoutUnderlineParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutUnderlineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        int color;
        // Night mode overrides the theme; theme type 3 gets its own colour, every other type the
        // normal one.
        if (ThemeManager.getInstance().isNightMode()) {
            color = getResources().getColor(R.color.mso_search_switch_text_underline_night);
        } else {
            switch (ThemeManager.getInstance().getCurrentTheme().getType()) {
                case 3:
                    color = getResources().getColor(R.color.mso_search_switch_text_underline_pink);
                    break;
                default:
                    color = getResources().getColor(R.color.mso_search_switch_text_underline_normal);
                    break;
            }
        }
        underline.setBackgroundColor(color);
        addView(underline, layoutUnderlineParams);

        this.text = text;
        label.setText(text);
    }

    public void setUnderlineVisible(boolean visible) {
        if (visible) {
            underline.setVisibility(VISIBLE);
        } else {
            underline.setVisibility(GONE);
        }
    }
    public void setIndex(int index){
        this.index = index;
    }

    public int  getIndex(){
        return this.index;
    }

    public void setLabelTextColor(int normal, int press) {
        label.setTextColor(normal);
    }

    public void setLineColor(int colorline){
        underline.setBackgroundColor(colorline);
    }
    public float getTextWidth(){
        // Measures the text passed to the constructor with the label's Paint, independent of
        // layout.
        return label.getPaint().measureText(text);
    }

    public Paint getPaint() {
        return label.getPaint();
    }
}
