package unnamed;

import android.view.LayoutInflater;
import android.view.View;

public interface SelectorViewFactory {

    /**
     * 【必须实现】创建Selector View
     */
    View createView(LayoutInflater inflater);

    /**
     * 【必须实现】显示选择项列表
     */
    void showOptions(SelectCallback callback, CharSequence title, String... strings);

}
