/*
 * A TextView under a news item that leads to an export target. It colors its text and right arrow
 * for day or night, and when it becomes visible it asks the scene helper for the export item of
 * the template's scene and subscene. If that item is hidden, the view removes itself from its
 * parent and marks the template as not showing the exporter. Otherwise it reports its visibility
 * to the scene helper through onItemDismiss. setTemplate must be called before the view is shown,
 * or no lookup happens.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

public class BottomExportView extends TextView implements ThemeChangeListener4 {

    private TemplateBase template;
    private int themeId;
    private int theme;

    public BottomExportView(Context context) {
        super(context);
    }

    public void setTemplate(TemplateBase template) {
        this.template = template;
    }

    /**
     * The values are stored before the redraw because onThemeChanged picks the theme from these
     * fields.
     */
    public void applyTheme(int themeId, int theme) {
        this.themeId = themeId;
        this.theme = theme;

        onThemeChanged(themeId, theme);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        boolean hideForExport = false;
        if (visibility == VISIBLE) {
            if (template != null) {
                NewsItem2 item = NewsExportHelper.getSceneHelper().findItem(
                        template.scene, template.subscene);
                if (item != null && item.isExporterHidden()) {
                    hideForExport = true;
                }
            }
        }
        // Removal needs a ViewGroup parent; with any other parent the view stays and falls through
        // to the onItemDismiss report below.
        if (hideForExport) {
            ViewParent parent = getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(this);
                template.isShowExporter = false;
                return;
            }
        }

        NewsExportHelper.getSceneHelper().onItemDismiss(this, template, visibility == VISIBLE);
    }

    @Override
    public void onThemeChanged(int themeId, int theme) {
        Drawable drawable;
        // theme type 3 is the night theme
        if (ThemeManager2.getTheme(this.themeId, this.theme) == 3) {
            setTextColor(getResources().getColor(ColorResIds.newssdk_list_item_bottom_export_text_night));
            drawable = getResources().getDrawable(DrawableResources2.newssdk_list_item_bottom_export_arrow_night);
        } else {
            setTextColor(getResources().getColor(ColorResIds.newssdk_list_item_bottom_export_text));
            drawable = getResources().getDrawable(DrawableResources2.newssdk_list_item_bottom_export_arrow_day);
        }
        if (drawable != null) {
            // setCompoundDrawables draws nothing unless bounds are set, so the arrow gets a fixed
            // 12 dp square.
            drawable.setBounds(0, 0, DensityUtil.dp2px(getContext(), 12f), DensityUtil.dp2px(getContext(), 12f));
        }
        this.setCompoundDrawables(null, null, drawable, null);

    }
}
