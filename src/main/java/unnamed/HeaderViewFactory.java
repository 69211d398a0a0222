package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public interface HeaderViewFactory {

    /**
     * 【必须实现】创建header View
     */
    View createView(LayoutInflater inflater);

    /**
     * 【必须实现】获取创建的View对应的layout_id
     */
    int getLayoutId(Context context);

    /**
     * 【必须实现】获取创建的View中用于显示Title的TextView
     */
    TextView getTitleView();

}
