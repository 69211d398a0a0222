/*
 * Looks up the search bar's views from the host's root view, wires their listeners, and sets up
 * the suggestion list. The list uses a divider decoration that is stored on the host, so
 * applyTheme can swap its drawable later. The constructor catches every exception. A missing view
 * stops the setup at that point, and every field after it stays null. applyTheme recolors the host
 * layout, search row, list, divider, background and hint color for display types 1, 3 and 4.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.browser.locationbar.EditTextWithDelete;
import com.qihoo.expressbrowser.browser.locationbar.customedittext.CustomEditText;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

class SearchViewHolder {
    final SearchBar host;
    /**
     * Outer search bar view, whose background drawable applyTheme swaps.
     */
    View root;

    /**
     * Row used as the channel menu anchor by ClearClickListener and recolored by applyTheme.
     */
    public RelativeLayout searchRow;
    public RelativeLayout tipRow;
    /**
     * Suggestion list, filled by the host's suggestionAdapter.
     */
    public RecyclerView resultList;

    public LinearLayout suggestionLayout;
    // Channel name of the vertical search, the input box behind the edit text, and the divider
    // before the action button. SearchBar null-checks the last two.
    public TextView channelLabel;
    public View inputBackground;
    public View buttonDivider;

    /**
     * Main input. Its text feeds searches, quick entry and the channel menu.
     */
    public CustomEditText editText;
    /**
     * Clearable edit wrapper that gets the theme model in applyTheme.
     */
    public EditTextWithDelete clearableEdit;
    public ImageView clearButton;
    TextView cancelText;
    /**
     * Its tag, "search", "go" or "cancel", decides what SearchButtonClickListener does, so the tag
     * has to change together with the text.
     */
    public Button actionButton;

    public SearchViewHolder(SearchBar bar) {
        this.host = bar;
        try {
            root = bar.rootView.findViewById(R.id.search_bar);

            this.searchRow = (RelativeLayout) bar.rootView.findViewById(R.id.nouse);
            this.tipRow = (RelativeLayout) bar.rootView.findViewById(R.id.tip_row);
            this.suggestionLayout = (LinearLayout) bar.rootView.findViewById(R.id.search_box_suggestion_layout);
            this.channelLabel = (TextView) bar.rootView.findViewById(R.id.search_channel_label);
            this.inputBackground = bar.rootView.findViewById(R.id.search_input_background);
            this.buttonDivider = bar.rootView.findViewById(R.id.search_button_divider);
            this.editText = (CustomEditText) bar.rootView.findViewById(R.id.id_7f1002e4);
            // Default hint is the "type_webpage" entry of the host's hint map.
            this.editText.setDefaultHint(SearchBar.searchHints.get("type_webpage"));
            this.clearableEdit = (EditTextWithDelete) bar.rootView.findViewById(R.id.search_box_edittext);
            this.resultList = (RecyclerView) bar.rootView.findViewById(R.id.suggestions);

            // The decoration is kept on the host so applyTheme can change the divider without
            // adding a second decoration.
            bar.historyController = new DividerItemDecoration(bar.getContext(), LinearLayoutManager.VERTICAL);
            bar.historyController.setDivider(R.drawable.search_box_divider);
            this.resultList.addItemDecoration(bar.historyController);
            this.resultList.setLayoutManager(new LinearLayoutManager(bar.getContext()));

            this.clearButton = (ImageView) bar.rootView.findViewById(R.id.search_box_clear_button);
            this.clearButton.setOnClickListener(new ClearClickListener(this,bar));

            this.cancelText = (TextView) bar.rootView.findViewById(R.id.cancel_text);
            this.cancelText.setOnClickListener(new DelayedDismissClickListener(this,bar));

            this.actionButton = (Button) bar.rootView.findViewById(R.id.search_box_action_button);
            // The button starts in the cancel state, with its text and its tag set to match.
            this.actionButton.setText(R.string.search_box_action_cancel);
            this.actionButton.setTag("cancel");
            this.actionButton.setOnClickListener(new SearchButtonClickListener(this,bar));

            // The host itself handles editor actions and text changes. The IME flags ask for a
            // search key and no fullscreen editor in landscape.
            this.editText.setOnEditorActionListener(bar);
            this.editText.addTextChangedListener(bar);
            this.editText.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_SEARCH);
            this.editText.setOnGoToUrlListener(new UrlSubmitListener(this,bar));

            this.resultList.setHorizontalScrollBarEnabled(false);
            this.resultList.setOnScrollListener(new ResultScrollListener(this,bar));

            RecyclerView.Adapter listAdapter = this.resultList.getAdapter();
            // The adapter is set only when it differs from the host's, so building the holder
            // again does not reset a list that is already bound.
            if (listAdapter == null || !listAdapter.equals(bar.suggestionAdapter)) {
                this.resultList.setAdapter(bar.suggestionAdapter);
            }

        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public void applyTheme(ThemeModel config) {
        // Without a host context nothing is themed.
        if (this.host.context != null) {
            try {
                this.clearableEdit.applyTheme(config);
                this.host.enableClearButton();
                this.host.applyButtonTheme(this.actionButton);
                // Display types other than 1, 3 and 4 only get the edit, clear-button and
                // action-button theming above.
                switch (ThemeManager.getInstance().getCurrentTheme().getDisplayType()) {
                    case 1:
                        // Type 1 uses a white layout (-1 is opaque white), the day title color, a
                        // white list background and the day hint color.
                        this.host.searchLayout.setBackgroundColor(-1);
                        this.searchRow.setBackgroundColor(AppContext.context.getResources().getColor(R.color.search_box_title_color_day));
                        this.resultList.setBackgroundResource(R.drawable.search_bg_white);
                        this.host.historyController.setDivider(R.drawable.search_box_divider);
                        this.root.setBackgroundResource(R.drawable.search_bar_theme_bg_5);
                        this.editText.setHintTextColor(this.host.context.getResources().getColor(R.color.search_box_hint_text_color_day));
                        return;
                    case 3:
                        // Type 3 makes the layout, row and list transparent and uses the
                        // alternative divider.
                        this.host.searchLayout.setBackgroundColor(0);
                        this.searchRow.setBackground(null);
                        this.resultList.setBackgroundColor(0);
                        this.host.historyController.setDivider(R.drawable.search_box_divider_another);
                        this.root.setBackgroundResource(R.drawable.search_bar_theme_bg_7);
                        this.editText.setHintTextColor(this.host.context.getResources().getColor(R.color.search_box_hint_text_color_theme));
                        return;
                    case 4:
                        // Type 4 uses the night colors and divider throughout.
                        this.host.searchLayout.setBackgroundColor(AppContext.context.getResources().getColor(R.color.search_box_background_color_night));
                        this.resultList.setBackgroundResource(R.drawable.search_bg_grey);
                        this.host.historyController.setDivider(R.drawable.search_box_divider_night);
                        this.searchRow.setBackgroundColor(AppContext.context.getResources().getColor(R.color.search_box_title_color_night));
                        this.root.setBackgroundResource(R.drawable.search_bar_theme_bg_6);
                        this.editText.setHintTextColor(this.host.context.getResources().getColor(R.color.search_box_hint_text_color_night));
                        return;
                    default:
                        return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
