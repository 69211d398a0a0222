/*
 * A single horizontal row of the network-state page. It holds a 14sp text label that takes the
 * spare width, plus a slot on the right for an optional extra view. The text can be set whole or
 * as a label and value. Its color follows the page's night-mode flag at creation and the theme on
 * later changes.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.theme.models.ThemeModel;
import com.qihoo.expressbrowser.view.NetStatePage;

public class NetStateInfoRow extends LinearLayout implements ThemeChangeListener3 {
    FrameLayout rightContainer;
    TextView labelView;
    Context context;
    final NetStatePage page;

    public NetStateInfoRow(NetStatePage page, Context context) {
        super(context);
        this.page = page;
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the row fills its parent's width and
        // wraps its height.
        setLayoutParams(new LayoutParams(-1, -2));
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The vertical padding is 2 dp converted with the screen density, for example 6 px at
        // density 3.0. The int cast truncates.
        setPadding(0, (int) (ScreenUtils.getDensity() * 2), 0, (int) (ScreenUtils.getDensity() * 2));

        labelView = new TextView(context);
        LayoutParams params = new LayoutParams(-1, -2);
        // The large weight gives this label all leftover width in the row, so the right container
        // keeps its wrapped size.
        params.weight = 1000;
        labelView.setLayoutParams(params);
        labelView.setGravity(Gravity.CENTER_VERTICAL);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        rightContainer = new FrameLayout(context);
        rightContainer.setLayoutParams(new LayoutParams(-2, -2));

        addView(labelView);
        addView(rightContainer);

        applyTheme(NetStatePage.isNightMode(page));
    }

    public void setContent(String content) {
        labelView.setText(content == null ? "" : content);
    }

    public void setLabelValue(String label, String value) {
        // Unlike setContent, this does not replace nulls: a null label or value is joined in as
        // the text "null".
        String content = label + "：" + value;
        labelView.setText(content);
    }

    public void setItemRightView(View view) {
        // The slot is cleared first so at most one view sits on the right. Passing null just
        // empties it.
        rightContainer.removeAllViews();
        if (view != null) {
            rightContainer.addView(view);
        }
    }

    @Override
    public void onThemeChanged(ThemeModel curModel) {
        applyTheme(curModel.isNightTheme());
    }

    private void applyTheme(boolean isNight) {
        labelView.setTextColor(getResources().getColor(isNight ? R.color.night_mode_text_c4_color : R.color.text_c4_color));
    }
}
