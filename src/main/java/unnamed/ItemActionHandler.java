package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.ui.common.CommonTitleBar;
import com.qihoo360.newssdk.view.ContainerBase;

public interface ItemActionHandler {
    public abstract int getItemType(NewsItem2 item);

    void onItemChanged(int first, int second);

    void addItemView(int index, int type, TemplateBase data, ViewGroup parent);

    public abstract void onItemClick(View view, TemplateBase data);

    public abstract void onItemShown(View view, TemplateBase data, boolean shown);

    public abstract void bindItem(View view, NewsItem2 item, boolean selected, boolean check);

    public abstract void handleContainer(ViewGroup parent);

    public abstract void onContainerEvent(ContainerBase container, int eventType, int position);

    public abstract void onTabSwitch(String fromTabId, int toPosition);

    public abstract boolean handleTitleBarIntent(Context context, Intent intent, CommonTitleBar titleBar);

    public abstract boolean canShowTemplate(TemplateBase data);

    /**
     * BottomExportView passes true here when its window became visible. Despite the name, true
     * means shown.
     */
    public abstract void onItemDismiss(View view, TemplateBase data, boolean dismiss);

    /**
     * BottomExportView treats a null result as "exporter not hidden" and keeps the view.
     */
    public abstract NewsItem2 findItem(int scene, int subscene);
}
