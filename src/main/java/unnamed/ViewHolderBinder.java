/*
 * Row holder for one address-bar suggestion. bind chooses an icon from night mode and the theme's
 * display type, fills the title with the keyword passed through ViewUtils2.highlightKeyword, and
 * shows or hides the subtitle. It then stores the Suggestion in view tags and attaches click and
 * touch listeners, which read those tags back and report to the shared CreditCallback;
 * ArrowClickListener also synchronizes on lock. applyTheme sets the background, arrow icon and
 * text colors separately from bind.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.theme.models.ThemeModel;

import java.util.HashMap;

public class ViewHolderBinder extends RecyclerHolder {
    CreditCallback listener;
    TextView titleView = null;
    TextView subtitleView = null;
    TextView tagView = null;
    ImageView iconView = null;
    RelativeLayout rootLayout = null;
    ImageView actionView = null;
    ImageView arrowView = null;

    // 当前主题配色设定
    private int titleColor = -1;
    /**
     * -1 means not yet set. iconRes is written by bind and shown by updateViews; arrowRes is
     * written by applyTheme for the arrow view.
     */
    private int subtitleColor = -1;
    private int backgroundRes = -1;
    private int iconRes = -1;
    private int arrowRes = -1;
    private Context context;
    /**
     * Held by ArrowClickListener around its callback call.
     */
    final Object lock = new Object();

    public ViewHolderBinder(View itemView, CreditCallback listener) {
        super(itemView);
        this.listener = listener;
        context = itemView.getContext();
        // actionView is the only view that is checked for null before use.
        rootLayout = itemView.findViewById(R.id.anchor);
        titleView = itemView.findViewById(R.id.title);
        subtitleView = itemView.findViewById(R.id.descriptionV);
        iconView = itemView.findViewById(R.id.icon);
        actionView = itemView.findViewById(R.id.action);
        arrowView = itemView.findViewById(R.id.arrow_icon);
        tagView = itemView.findViewById(R.id.tag);
    }

    public void bind(int i, Suggestion suggestionData, String keyword) {
        // Both are read on every bind, so icons follow the current theme whenever a row is bound
        // again.
        boolean isNightModeEnable = ThemeManager.getInstance().isNightMode();
        ThemeModel themeModel = ThemeManager.getInstance().getCurrentTheme();
        // Search types are checked first. A type that matches none of the three branches leaves
        // the row's views as they were last bound.
        if (suggestionData.getType().isSearchType()) {
            if (isNightModeEnable) {
                iconRes = R.drawable.default_search_icon_selector_night;
            } else {
                // Display types other than 3 and 1 leave iconRes as the previous bind set it, or
                // -1, in which case updateViews keeps the old icon.
                int displayType = themeModel.getDisplayType();
                switch (displayType) {
                    case 3:
                        iconRes = R.drawable.default_search_icon_selector_diy;
                        break;
                    case 1:
                        iconRes = R.drawable.default_search_icon_selector_white;
                        break;
                }
            }
            updateViews(suggestionData, View.GONE, keyword);
            setActionVisibility(View.GONE);
        } else if (suggestionData.getType() == SuggestionType.URL_WHAT_YOU_TYPED) {
            if (isNightModeEnable) {
                iconRes = R.drawable.recommend_icon_selector_night;
            } else {
                int displayType = themeModel.getDisplayType();
                switch (displayType) {
                    case 3:
                        iconRes = R.drawable.recommend_icon_selector_diy;
                        break;
                    case 1:
                        iconRes = R.drawable.recommend_icon_selector_white;
                        break;
                }
            }
            updateViews(suggestionData, View.GONE, keyword);
            setActionVisibility(View.GONE);
        } else if (suggestionData.getType().isUrlType() || suggestionData.getType().isHistoryUrlSuggest()) {
            if (isNightModeEnable) {
                iconRes = R.drawable.recommend_icon_selector_night;
            } else {
                int displayType = themeModel.getDisplayType();
                switch (displayType) {
                    case 3:
                        iconRes = R.drawable.recommend_icon_selector_diy;
                        break;
                    case 1:
                        iconRes = R.drawable.recommend_icon_selector_white;
                        break;
                }
            }
            // Only URL and history suggestions show the subtitle line.
            updateViews(suggestionData, View.VISIBLE, keyword);
            setActionVisibility(View.GONE);
        }
    }

    /**
     * Lets bind hide the action icon in every branch.
     */
    private void setActionVisibility(int visibility) {
        if (actionView == null) return;
        actionView.setVisibility(visibility);
    }

    private void updateViews(Suggestion suggestionData, int visibility, String keyword) {
        // A null title keeps whatever text the view already had.
        if (suggestionData.getTitle() != null) {
            titleView.setText(ViewUtils2.highlightKeyword(suggestionData.getTitle(), keyword));
        }
        // The subtitle text is written only when the subtitle will be shown; a hidden subtitle
        // keeps its old text.
        if (suggestionData.getDisplayOrUrl() != null && visibility != View.GONE) {
            subtitleView.setText(suggestionData.getDisplayOrUrl());
        }
        subtitleView.setVisibility(visibility);

        // 图标
        if (iconRes != -1) {
            // An icon resource that fails to load is ignored and the old image is kept.
            try {
                iconView.setImageResource(iconRes);
            } catch (Exception ignore) {
            }
        }

        // The row uses a keyed tag and the arrow uses the plain tag; the click listeners read them
        // back the same way.
        rootLayout.setTag(R.id.tag_auto_complete_suggestion_item, suggestionData);
        arrowView.setTag(suggestionData);
        // New listener objects are attached on each bind. They hold only this holder and read the
        // current Suggestion from the tags at click time.
        rootLayout.setOnClickListener(new ItemClickListener4(this));
        rootLayout.setOnTouchListener(new ItemTouchListener(this));
        arrowView.setOnClickListener(new ArrowClickListener(this));
    }

    /**
     * Logs extra events for clicks. Types that isZdType reports get one event. WWW_URL gets an
     * event carrying the title, or the URL when the title is empty, and nothing is logged if both
     * are empty.
     */
    void reportClick(Suggestion suggestionData) {
        SuggestionType suggestionType = suggestionData.getType();
        if (suggestionType.isZdType()) {
            StatisticsUtil.trackEvent(AppContext.context, "SearchUrlbar_nonstop");
        } else if (SuggestionType.WWW_URL == suggestionType) {
            HashMap<String, String> attrs = new HashMap<>();
            String title = suggestionData.getTitle();
            if (TextUtils.isEmpty(title)) {
                title = suggestionData.getUrl();
            }
            if (!TextUtils.isEmpty(title)) {
                attrs.put("title", title);
                StatisticsUtil.trackEvent(AppContext.context, "SearchUrlbar_www_OnClick", attrs);
            }
        }
    }

    /**
     * Resolves the theme's colors and drawables and applies them to the row: display type 1 (the
     * plain colour theme the program starts with, white by default) gets the white rows with black
     * text, type 3 (a picture theme, under a see-through list) the white text. In day mode with a
     * display type other than 1 or 3, the fields keep their previous values. On a first call they
     * are still -1, which as a text color is opaque white (0xFFFFFFFF).
     */
    public void applyTheme(boolean nightMode) {
        // Night mode ignores the display type.
        if (nightMode) {
            backgroundRes = R.drawable.auto_complete_popup_background_night;
            titleColor = context.getResources().getColor(R.color.auto_complete_content_title_color_night);
            subtitleColor = context.getResources().getColor(R.color.auto_complete_content_subtitle_color_night);
            // This is the arrow icon.
            arrowRes = R.drawable.search_popup_arrow_icon_night;
        } else {
            int displayType = ThemeManager.getInstance().getCurrentTheme().getDisplayType();
            switch (displayType) {
                case 3:
                    backgroundRes = R.drawable.auto_complete_popup_background_selector_diy;
                    titleColor = context.getResources().getColor(R.color.white);
                    subtitleColor = context.getResources().getColor(R.color.auto_complete_content_subtitle_color_night);
                    arrowRes = R.drawable.search_popup_arrow_icon_diy;
                    break;
                case 1:
                    // 使用红色的点击状态
                    backgroundRes = R.drawable.auto_complete_popup_background_selector_red;
                    titleColor = context.getResources().getColor(R.color.black);
                    subtitleColor = context.getResources().getColor(R.color.black);
                    arrowRes = R.drawable.search_popup_arrow_icon_white;
                    break;
            }
        }
        // All four values are applied even when no branch ran, reusing the earlier values.
        rootLayout.setBackgroundResource(backgroundRes);
        arrowView.setImageResource(arrowRes);
        titleView.setTextColor(titleColor);
        subtitleView.setTextColor(subtitleColor);
    }
}
