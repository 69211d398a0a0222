package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.ui.common.CommonTitleBar;
import com.qihoo360.newssdk.view.ContainerBase;

/**
 * The news SDK's scene helper (NewsExportHelper.getSceneHelper()): the export items registered
 * per scene and subscene, and the exporter views they add to list rows and detail pages.
 */
public interface ItemActionHandler {
    public abstract int getItemType(NewsItem2 item);

    /** A scene (for example the embedded video portal) starts showing. */
    void startScene(int scene, int subscene);

    void showExporter(int scene, int subscene, TemplateBase data, ViewGroup parent);

    public abstract void bindExporter(View view, TemplateBase data);

    public abstract void onItemShown(View view, TemplateBase data, boolean shown);

    /** Loads the scene's item into the view; a null view loads it for later. */
    public abstract void loadScene(View view, NewsItem2 item, boolean selected, boolean check);

    public abstract void hideExporter(ViewGroup parent);

    public abstract void onContainerEvent(ContainerBase container, int eventType, int position);

    /** A download of an exported app changed status (0 none, 1 running, 2 done). */
    public abstract void updateStatus(String downloadId, int status);

    /** Whether a detail page was opened from an exporter; the title bar is set up for it. */
    public abstract boolean handleIntent(Context context, Intent intent, CommonTitleBar titleBar);

    public abstract boolean isFromExport(Context context, Intent intent, CommonTitleBar titleBar);

    public abstract boolean shouldJumpToDetail(TemplateBase data);

    /**
     * BottomExportView passes true here when its window became visible. Despite the name, true
     * means shown.
     */
    public abstract void onItemDismiss(View view, TemplateBase data, boolean dismiss);

    /**
     * BottomExportView treats a null result as "exporter not hidden" and keeps the view.
     */
    public abstract NewsItem2 findItem(int scene, int subscene);

    public abstract NewsItem2 findExporter(int scene, int subscene);

    public abstract NewsItem2 getSceneData(int scene, int subscene);
}
