package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.qihoo360.newssdk.binder.DetailItemBaseView;
import com.qihoo360.newssdk.protocol.model.TemplateBase;

/**
 * Title row of the detail list. getTemplate always returns null, so CommentCountListener never
 * updates this view.
 */
public class DetailTitleItemView extends DetailItemBaseView {

    private TextView titleView;

    private DetailBundle data = null;

    public DetailTitleItemView(Context context) {
        super(context);
    }

    @Override
    public void onReload() {

    }

    @Override
    public void bindData(Object data) {

        if (data == null || data != this.data) {
            return;
        }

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
