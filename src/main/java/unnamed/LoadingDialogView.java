/*
 * Supplies the loading dialog view and a width for it.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class LoadingDialogView implements HeaderViewFactory {
    private View rootView;

    @Override
    public View createView(LayoutInflater inflater) {
        rootView = inflater.inflate(LayoutResources.qihoo_accounts_dialog_doing, null, false);
        return rootView;
    }

    @Override
    public int getLayoutId(Context context) {
        // The value returned is a pixel width: screen width minus 20dp on each side. E.g. at
        // 1080px and density 3, 1080 - 120 = 960.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int padding = (int) (20 * metrics.density) * 2;
        return metrics.widthPixels - padding;
    }

    @Override
    public TextView getTitleView() {
        // createView must have run first.
        return (TextView) rootView.findViewById(ViewIds.dialog_rotate_text);
    }
}
