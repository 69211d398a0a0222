package unnamed;

import android.view.LayoutInflater;
import android.view.View;

public interface PopupViewFactory {

    /**
     * 【必须实现】创建Popup View
     */
    View createView(LayoutInflater inflater);

    /**
     * 【必须实现】显示选择项列表
     */
    void showOptions(IntCallback callback, String title, CharSequence message, String... strings);

}
