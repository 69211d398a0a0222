package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.qihoo360.newssdk.binder.DetailItemBaseView;
import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;

/**
 * Title row of the detail list: the article's title above its web content. getTemplate always
 * returns null, so CommentCountListener never updates this view.
 */
public class DetailTitleItemView extends DetailItemBaseView {

    private TextView titleView;

    private DetailBundle data = null;

    public DetailTitleItemView(Context context) {
        super(context);
    }

    /** Builds the title view once; the adapter calls this right after creating the row. */
    @Override
    public void onReload() {
        if (titleView == null) {
            int padding = DensityUtil.dip2px(getContext(), 16);
            titleView = new TextView(getContext());
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setTextColor(0xFF222222);
            titleView.setPadding(padding, padding, padding, padding / 2);
            addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** Shows the title of the bundle's news: the item's own title, else the one the page knows. */
    @Override
    public void bindData(Object data) {
        if (!(data instanceof DetailBundle) || data == this.data) {
            return;
        }
        this.data = (DetailBundle) data;
        String title = null;
        if (this.data.template instanceof TemplateNews) {
            title = ((TemplateNews) this.data.template).t;
        }
        if (TextUtils.isEmpty(title) && this.data.newsInfo != null) {
            title = this.data.newsInfo.title;
        }
        titleView.setText(title);
    }

    @Override
    public void updateData(Object data) {

    }

    @Override
    public TemplateBase getTemplate() {
        return null;
    }

    public TextView getTitleView() {
        return this.titleView;
    }
}
