package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.ui.common.CommonTitleBar;
import com.qihoo360.newssdk.view.ContainerBase;

/**
 * The shared scene helper (SharedHolder.helper). The browser registers no export item for any
 * scene, so every lookup finds none: rows and pages show no exporter, detail clicks stay in the
 * news pages, and status updates have nothing to update.
 */
public class ExportManager implements ItemActionHandler {

    @Override
    public NewsItem2 findItem(int scene, int subscene) {
        return null;
    }

    @Override
    public NewsItem2 findExporter(int scene, int subscene) {
        return findItem(scene, subscene);
    }

    @Override
    public NewsItem2 getSceneData(int scene, int subscene) {
        return findItem(scene, subscene);
    }

    /** The item's own type (2 for a download exporter); 0 without an item. */
    @Override
    public int getItemType(NewsItem2 item) {
        return item != null ? item.getType() : 0;
    }

    @Override
    public void startScene(int scene, int subscene) {
    }

    @Override
    public void showExporter(int scene, int subscene, TemplateBase data, ViewGroup parent) {
    }

    @Override
    public void bindExporter(View view, TemplateBase data) {
    }

    @Override
    public void onItemShown(View view, TemplateBase data, boolean shown) {
    }

    @Override
    public void loadScene(View view, NewsItem2 item, boolean selected, boolean check) {
    }

    @Override
    public void hideExporter(ViewGroup parent) {
    }

    @Override
    public void onContainerEvent(ContainerBase container, int eventType, int position) {
    }

    @Override
    public void updateStatus(String downloadId, int status) {
    }

    @Override
    public boolean handleIntent(Context context, Intent intent, CommonTitleBar titleBar) {
        return false;
    }

    @Override
    public boolean isFromExport(Context context, Intent intent, CommonTitleBar titleBar) {
        return handleIntent(context, intent, titleBar);
    }

    @Override
    public boolean shouldJumpToDetail(TemplateBase data) {
        return false;
    }

    @Override
    public void onItemDismiss(View view, TemplateBase data, boolean dismiss) {
    }
}
