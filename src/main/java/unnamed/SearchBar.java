/*
 * Search page view that inflates its layout into itself, watches the input field and keeps the
 * action button, suggestion list and hot-word layout in step with what is typed. Each text change
 * goes through onTextUpdated, which classifies the text as URL, search text or blank and posts
 * coded messages through postMessage to a MessageHandler. That handler writes back buttonState and
 * suggestionAdapter, so both classes share those fields. Submissions from the editor action,
 * suggestion clicks (onResult) and search-layout clicks via SearchCallbackAdapter open a URL in
 * the current tab, dispatch a "search" event and post a SearchRunnable, mostly through
 * performSearch. Methods that touch viewHolder without a check expect it to be non-null, so they
 * must not run after release() or destroy().
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.browser.locationbar.URLHint;
import com.qihoo.expressbrowser.browser.mso.SearchLayout;
import com.qihoo.expressbrowser.browser.mso.verticalsearch.SearchTypeModel;
import com.qihoo.expressbrowser.cloudconfig.models.SearchHotDiscoveryModel;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchBar extends FrameLayout implements TextWatcher, TextView.OnEditorActionListener, CreditCallback, ThemeChangeListener3 {


    /**
     * Action button mode kept in step with its tag: 0 cancel, 1 go, 2 search. MessageHandler
     * writes it and reads it to skip redundant search restyles.
     */
    int buttonState;

    /**
     * Live-suggestion adapter. It is created in initViews, nulled by release() and recreated on
     * demand by MessageHandler for msgUpdateHints.
     */
    SuggestionAdapter suggestionAdapter;
    /**
     * MessageHandler for this bar. It carries both the coded messages from postMessage and posted
     * runnables; prepareDismiss clears only the coded ones.
     */
    Handler handler;
    ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * History adapter, created on the first updateHintText call with useDefault false;
     * onTextUpdated compares the list's adapter against it.
     */
    private SearchHistoryAdapter hintAdapter;
    /**
     * Delay in milliseconds before msgHideHints hides the bar.
     */
    int delayMillis;
    private LayoutInflater inflater;
    URLHint urlHint;
    SearchLayout searchLayout;
    ObjectAnimator animator;
    boolean expanded;
    int visibilityState;
    /**
     * Showing puts the suggestion list in place of the search layout. Hiding swaps back and
     * refreshes the channel hint only when the search layout is not already visible, but it always
     * clears the suggestions with an empty query. Expects viewHolder to be non-null.
     */
    private void setSuggestionVisible(boolean show) {
        if (show) {
            viewHolder.resultList.setVisibility(VISIBLE);
            searchLayout.setVisibility(GONE);
        } else {
            if (searchLayout.getVisibility() != VISIBLE) {
                viewHolder.resultList.setVisibility(GONE);
                searchLayout.setVisibility(VISIBLE);
                updateChannelHint();
            }
            if (suggestionAdapter != null) {
                suggestionAdapter.search("");
            }
        }
    }


    public SearchLayout getSearchLayout(){
        return searchLayout;
    }

    /**
     * A null or "cancel" tag gives the plain look: normal text colour, transparent background,
     * divider shown and cancelBackground behind the input. Any other tag, such as "go" or
     * "search", gives the filled button with clearBackground and no divider. The colours and
     * drawables come from applyButtonTheme, so it must have run for them to be set.
     */
    void updateButtonStyle(Button button) {
        if (button.getTag() == null || "cancel".equals(button.getTag())) {
            button.setTextColor(textColorNormal);
            button.setBackgroundColor(0);

            if (viewHolder.buttonDivider != null) {
                viewHolder.buttonDivider.setVisibility(View.VISIBLE);
            }
            if (viewHolder.inputBackground != null) {
                viewHolder.inputBackground.setBackground(cancelBackground);
            }
        } else {
            button.setTextColor(buttonTextColor);
            button.setBackground(buttonBackground);

            if (viewHolder.buttonDivider != null) {
                viewHolder.buttonDivider.setVisibility(View.GONE);
            }
            if (viewHolder.inputBackground != null) {
                viewHolder.inputBackground.setBackground(clearBackground);
            }
        }
    }

    /**
     * Night mode takes priority over the display type. In day mode only display types 1 and 3 set
     * values, so any other type keeps whatever the cached fields held before. Ends by restyling
     * the button with the new values.
     */
    void applyButtonTheme(Button button) {
        ThemeModel curTheme = ThemeManager.getInstance().getCurrentTheme();
        if (ThemeManager.getInstance().isNightMode()) {
            textColorNormal = AppContext.context.getResources().getColor(R.color.color_7f0e021e);
            buttonBackground = AppContext.context.getResources().getDrawable(R.drawable.drawable_7f0205e4);
            buttonTextColor = AppContext.context.getResources().getColor(R.color.color_7f0e026e);

            cancelBackground = AppContext.context.getResources().getDrawable(R.drawable.drawable_7f0205e9);
            clearBackground = AppContext.context.getResources().getDrawable(R.drawable.drawable_7f0205e6);
        } else {
            switch (curTheme.getDisplayType()) {
                case 1: {
                    textColorNormal = AppContext.context.getResources().getColor(R.color.color_7f0e021e);
                    buttonBackground = AppContext.context.getResources().getDrawable(R.drawable.drawable_7f0205e3);
                    buttonTextColor = AppContext.context.getResources().getColor(R.color.white);

                    cancelBackground = AppContext.context.getResources().getDrawable(R.drawable.drawable_7f0205e8);
                    clearBackground = AppContext.context.getResources().getDrawable(R.drawable.drawable_7f0205e5);
                    break;
                }
                case 3: {
                    textColorNormal = AppContext.context.getResources().getColor(R.color.color_7f0e0140);
                    buttonBackground = AppContext.context.getResources().getDrawable(R.drawable.drawable_7f0205e3);
                    buttonTextColor = AppContext.context.getResources().getColor(R.color.white);

                    cancelBackground = AppContext.context.getResources().getDrawable(R.drawable.drawable_7f0205ea);
                    clearBackground = AppContext.context.getResources().getDrawable(R.drawable.drawable_7f0205e7);
                    break;
                }

                default:
                    break;
            }
        }

        updateButtonStyle(button);
    }

    /**
     * Placeholder text per search channel key, read by updateChannelHint; "type_webpage" is the
     * fallback for every case without a usable channel.
     */
    public static HashMap<String, String> searchHints;
    static{
        searchHints = new HashMap<String, String>();
        searchHints.put("type_webpage", "搜索或输入网址");
        searchHints.put("type_img", "搜索图片");
        searchHints.put("type_video", "搜索影视、短视频");
        searchHints.put("type_liangyi", "搜索良医");
        searchHints.put("type_music", "搜索音乐");
        searchHints.put("type_wenda", "搜索问答");
    }

    public static boolean isKeyboardVisible(final Context context, final View topView) {
        return isKeyboardShownWithRect(context, topView, null);
    }

    /**
     * Minimum height difference, in dp, between the root view and the visible window frame for the
     * keyboard to count as shown.
     */
    private static int keyboardThreshold = 100;

    /**
     * Compares the root view's height with the visible display frame, in dp. Example: density 3,
     * root 1920 px and visible frame 1200 px give 720 / 3 = 240 dp, above 100, so true; a 150 px
     * gap gives 50 dp, so false. When visibleRect is given it receives a copy of the frame, and a
     * null root yields false.
     */
    public static boolean isKeyboardShownWithRect(final Context context, final View topView, Rect visibleRect) {
        boolean retValue = false;

        View rootView = topView.getRootView();

        if (rootView != null) {
            Rect r = new Rect();

            rootView.getWindowVisibleDisplayFrame(r);
            if (visibleRect != null) {
                visibleRect.set(r);
            }

            float density = context.getResources().getDisplayMetrics().density;
            float heightDiff = rootView.getHeight() - r.height();
            if (Math.abs(heightDiff) / density > keyboardThreshold) {
                retValue = true;
            }
        }

        return retValue;
    }

    ViewGroup rootView;
    private LinearLayout suggestionContainer;

    /**
     * Holds the input field, action and clear buttons, suggestion list and channel label;
     * release() nulls it.
     */
    SearchViewHolder viewHolder;
    /** Divider of the suggestion list; SearchViewHolder creates it and swaps its drawable per theme. */
    DividerItemDecoration historyController;

    Context context;

    /**
     * context must be an Activity, since the constructor casts it to reach the window.
     */
    public SearchBar(Context context) {
        super(context);
        this.buttonState = 0;
        this.handler = new MessageHandler(this);
        this.layoutListener = new KeyboardLayoutListener(this);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.delayMillis = 200;


        // With attachToRoot true, inflate returns its root, so rootView is this bar itself and the
        // layout's views become its children.
        rootView = (ViewGroup) inflater.inflate(R.layout.layout_7f040148, this, true);

        rootView.setOnClickListener(new RootClickListener(this));

        initViews();
        windowTint = new WindowTintHelper(((Activity) context).getWindow());
        bindHintViews();
        ActivityLifecycleManager.getInstance().addListener(context, new ConfigurationWatcher(this));
    }

    WindowTintHelper windowTint;
    /**
     * Registers for theme changes last, once the adapter and view holder that onThemeChanged
     * styles exist.
     */
    private void initViews() {
        suggestionAdapter = new SuggestionAdapter(context, this);
        viewHolder = new SearchViewHolder(this);

        initSearchLayout();

        ThemeManager.getInstance().addListener(this, true);
    }

    private void bindHintViews() {
        urlHint = (URLHint) rootView.findViewById(R.id.url_hint);
        urlHint.setHints(
                (TextView) rootView.findViewById(R.id.hint_1),
                (TextView) rootView.findViewById(R.id.hint_2),
                (TextView) rootView.findViewById(R.id.hint_3),
                (TextView) rootView.findViewById(R.id.hint_4),
                (TextView) rootView.findViewById(R.id.vertical_search));
        rootView.addOnAttachStateChangeListener(new ViewDetachHider(this));


        urlHint.setHintType(1);
        urlHint.setOnClickListener(new QuickEnterClickListener(this));

    }

    /**
     * With useDefault the field shows hint, except that a null hint or a new-tab URL leaves it
     * empty. Otherwise the history adapter replaces whatever the list holds, and it is re-themed
     * only when it is swapped in. The field then gets defaultWord, and 15 is passed to
     * loadHistory. Any exception is printed and dropped, so a partial update can remain.
     */
    public void updateHintText(boolean useDefault, String defaultWord, String hint) {
        try {
            if (viewHolder == null || viewHolder.editText == null) {
                return;
            }
            if (useDefault) {
                if (hint != null) {
                    if (UrlHelper.isNewTabUrl(hint)) {
                        viewHolder.editText.setText("");
                    } else {
                        viewHolder.editText.setText(hint);
                    }
                } else {
                    viewHolder.editText.setText("");
                }
            } else {
                if (hintAdapter == null) {
                    hintAdapter = new SearchHistoryAdapter(getContext());
                    hintAdapter.setListener(this);
                }
                RecyclerAdapter old = (RecyclerAdapter) viewHolder.resultList.getAdapter();
                if (old == null || !old.equals(hintAdapter)) {
                    hintAdapter.onThemeChanged(ThemeManager.getInstance().getCurrentTheme());
                    viewHolder.resultList.setAdapter(hintAdapter);
                }
                viewHolder.editText.setText(defaultWord);
                hintAdapter.loadHistory(15);
            }
            viewHolder.editText.setCursorVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only non-blank text is searched. Selecting it all means the next keystroke replaces it, and
     * onTextUpdated receives the untrimmed text.
     */
    public void searchCurrentText() {
        if (viewHolder != null && !TextUtils.isEmpty(viewHolder.editText.getText().toString().trim())) {
            viewHolder.editText.selectAll();
            KeyboardUtil.hideKeyboard(context, viewHolder.editText);
            onTextUpdated(viewHolder.editText.getText().toString());
        }
    }

    /**
     * Counterpart of enableClearButton with the same theme rules but different icons, and it
     * leaves the clear button non-clickable. Display types other than 1 and 3 keep the current
     * image.
     */
    final void updateClearIcon() {
        viewHolder.clearButton.setPadding(0, 0, 0, 0);
        if (ThemeManager.getInstance().isNightMode()) {
            viewHolder.clearButton.setImageResource(R.drawable.drawable_7f02065f);
        } else {
            switch (ThemeManager.getInstance().getCurrentTheme().getDisplayType()) {
                case 1: {
                    viewHolder.clearButton.setImageResource(R.drawable.drawable_7f02065e);
                    break;
                }
                case 3: {
                    viewHolder.clearButton.setImageResource(R.drawable.drawable_7f020660);
                    break;
                }
                default:
                    break;
            }
        }
        viewHolder.clearButton.setClickable(false);
    }

    /**
     * Syncs the engine in SearchBarManager before updateChannelHint reads it back.
     */
    public void refreshSearchType() {
        SearchBarManager.getInstance().syncEngine();
        updateChannelHint();
    }

    /**
     * Only default engine 1001 uses channels. Any other engine, a missing model or an out-of-range
     * position falls back to the webpage hint and hides the label. Example: with three channels,
     * position 3 meets size() <= position and falls back, while position 2 uses the third channel.
     * A channel key absent from searchHints sets a null default hint.
     */
    final void updateChannelHint() {
        int searchEngine = SearchBarManager.getDefaultEngine();
        ThemeModel curTheme = ThemeManager.getInstance().getCurrentTheme();

        if (searchEngine != 1001) {
            viewHolder.editText.setDefaultHint(searchHints.get("type_webpage"));
            viewHolder.channelLabel.setVisibility(View.GONE);
            refreshSearchLayout();
        } else {
            SearchTypeModel searchTypeModel = SearchTypeManager.getInstance().getModel();
            int position = SearchBarManager.getCurrentEngine();
            if (searchTypeModel == null || searchTypeModel.getChannels() == null || searchTypeModel.getChannels().size() <= position) {
                viewHolder.editText.setDefaultHint(searchHints.get("type_webpage"));
                viewHolder.channelLabel.setVisibility(View.GONE);
                refreshSearchLayout();
            } else {
                String type = searchTypeModel.getChannels().get(position).getChannel_key();
                // The webpage channel gets no label; any other channel shows its name, styled for
                // night mode or for display type 1 or 3.
                if ("type_webpage".equals(type)) {
                    viewHolder.channelLabel.setVisibility(View.GONE);
                } else {
                    viewHolder.channelLabel.setVisibility(View.VISIBLE);
                    viewHolder.channelLabel.setText(SearchTypeManager.getInstance().getModel().getChannels().get(position).getChannel_name());
                    if (ThemeManager.getInstance().isNightMode()) {
                        viewHolder.channelLabel.setBackgroundResource(R.drawable.drawable_7f0202c9);
                        viewHolder.channelLabel.setTextColor(context.getResources().getColor(R.color.color_7f0e0207));
                        // 4 dp converted to pixels for the gap before the right-hand drawable.
                        viewHolder.channelLabel.setCompoundDrawablePadding((int) (4 * ScreenUtils.getDensity()));
                        viewHolder.channelLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.drawable_7f0202c7, 0);
                    } else {
                        switch (curTheme.getDisplayType()) {
                            case 1: {
                                viewHolder.channelLabel.setBackgroundResource(R.drawable.drawable_7f0202c5);
                                viewHolder.channelLabel.setTextColor(context.getResources().getColor(R.color.color_7f0e0206));
                                viewHolder.channelLabel.setCompoundDrawablePadding((int) (4 * ScreenUtils.getDensity()));
                                viewHolder.channelLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.drawable_7f0202c6, 0);
                                break;
                            }
                            case 3: {
                                viewHolder.channelLabel.setBackgroundResource(R.drawable.drawable_7f0202ca);
                                viewHolder.channelLabel.setTextColor(context.getResources().getColor(R.color.color_7f0e0208));
                                viewHolder.channelLabel.setCompoundDrawablePadding((int) (4 * ScreenUtils.getDensity()));
                                viewHolder.channelLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.drawable_7f0202c8, 0);
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                    }
                }

                // Hot words are refreshed before the hint is set, whether or not the label is
                // shown.
                refreshSearchLayout();
                viewHolder.editText.setDefaultHint(searchHints.get(type));
            }
        }
    }

    /**
     * Shows the theme's clear icon and makes the button clickable; padding is zeroed first.
     */
    final void enableClearButton() {
        ThemeModel curTheme = ThemeManager.getInstance().getCurrentTheme();
        viewHolder.clearButton.setPadding(0, 0, 0, 0);
        if (ThemeManager.getInstance().isNightMode()) {
            viewHolder.clearButton.setImageResource(R.drawable.drawable_7f02023a);
        } else {
            switch (curTheme.getDisplayType()) {
                case 1: {
                    viewHolder.clearButton.setImageResource(R.drawable.drawable_7f020239);
                    break;
                }
                case 3: {
                    viewHolder.clearButton.setImageResource(R.drawable.drawable_7f02023b);
                    break;
                }
                default:
                    break;
            }
        }

        viewHolder.clearButton.setClickable(true);
    }

    /**
     * Drops references so this bar no longer holds the history items, suggestions or views, and
     * empties the suggestion list before letting the adapter go. Theme unregistration is left to
     * destroy().
     */
    public void release() {

        if (historyItems != null) {
            historyItems = null;
        }
        if (suggestionAdapter != null) {
            suggestionAdapter.clearItems();
            suggestionAdapter = null;
        }
        if (viewHolder != null) {
            viewHolder = null;
        }
    }

    /**
     * Calls the adapter's own release before nulling it, a step release() alone does not take.
     */
    private void releaseSuggestionAdapter(){
        if (suggestionAdapter != null) {
            suggestionAdapter.release();
            suggestionAdapter = null;
        }
    }

    private ArrayList<Suggestion> historyItems;

    /**
     * On tablets the bar is wrapped once in a vertical container with the suggestion-page tab
     * background above it, and later calls reuse that container. Phones get the bar itself.
     */
    public View getContentView() {
        View view;
        if (DisplayUtils.isTablet()) {
            if (suggestionContainer == null) {
                suggestionContainer = new LinearLayout(context);
                suggestionContainer.setOrientation(LinearLayout.VERTICAL);

                View backgroundView = TabBackgroundManager.getOrCreateTabView(AppContext.activity, TabType.SuggestionPage);
                // A view may have only one parent, so the shared background view is detached from
                // any earlier container before it is added.
                if (backgroundView.getParent() != null) {
                    ((ViewGroup) backgroundView.getParent()).removeView(backgroundView);
                }

                suggestionContainer.addView(backgroundView);
                suggestionContainer.addView(rootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            }
            view = suggestionContainer;
        } else {
            view = rootView;
        }
        return view;
    }

    /** Called when the activity resumes: the engine may have been changed in settings. */
    public void resume() {
        if (viewHolder != null) {
            refreshSearchType();
        }
    }

    /**
     * Called before the bar is removed: drops the bar's queued messages (a posted SearchRunnable
     * still records the search) and, if asked, hides the keyboard.
     */
    public void prepareDismiss(boolean hideKeyboard) {
        if (handler != null) {
            // Clears every code from msgSetText to msgHideHints, so message constants must stay
            // inside that range to be removed here.
            for (int msg = msgSetText; msg <= msgHideHints; msg++) {
                handler.removeMessages(msg);
            }
        }
        // Resets the filter in postMessage so the next msgCancel is posted even if the last code
        // was a cancel.
        lastMessage = 0;
        if (hideKeyboard) {
            new HideKeyboardRunnable(this).run();
        }
    }

    /**
     * Clearing first makes the request a real focus change even if the field already had focus.
     * The keyboard runnable is posted so it runs after the current message.
     */
    public void focusInput() {
        viewHolder.editText.clearFocus();
        viewHolder.editText.requestFocus();

        handler.post(new ShowKeyboardRunnable(this));
    }

    /**
     * Message codes for MessageHandler, kept in one ascending range that prepareDismiss walks.
     */
    final static int msgSetText = 110;
    final static int msgCancel = 112;
    final static int msgGo = 113;
    final static int msgSearch = 114;
    final static int msgUpdateHints = 115;
    final static int msgHideHints = 116;

    /**
     * Hides the keyboard on a later pass of the message loop rather than immediately.
     */
    public void postHintUpdate(boolean initHints) {
        handler.post(new HideKeyboardRunnable(this));
    }

    @Override
    public void onResult(Suggestion suggestion) {
        String url = suggestion.getUrl();
        SuggestionType type = suggestion.getType();
        String extraData = suggestion.getTitle();
        try {
            StatisticsUtil.trackEvent(this.context, "Searchpage_historysearch_all");

            if (type.isZdType()) {
                switch (type) {
                    case OPEN_ZD_VIDEO:
                        TabManager.getInstance().openUrl(url, false);
                        break;
                    case OPEN_ZD_NOVEL_FREE:
                        PluginLauncher.launchReader(context, null, url);
                        break;
                    default:
                        break;
                }

                HashMap<String, String> data = new HashMap<String, String>();
                data.put("url", url);
                EventDispatcher.getInstance().dispatch("search", data, null);
            } else if (url != null && !TextUtils.isEmpty(url)) {
                url = UrlHelper.fixScheme(url);
                if (!UrlHelper.isNavigableUrl(url)) {
                    url = "http://" + url;
                }

                postSearch(url, type, extraData);
                url = UrlHelper.appendSrcTags(url, searchSource, SearchAction.SUG, null, SearchChannel.ASSOCIATE, searchScene);
                TabManager.getInstance().openUrl(url, false);

                HashMap<String, String> data = new HashMap<String, String>();
                data.put("url", url);
                EventDispatcher.getInstance().dispatch("search", data, null);
            }

            AppContext.activity.setSearchBarVisible(false);
            AppLogger.info("LocationBarLayout", "url: " + url + " extraData: " + extraData + " type: " + type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void postSearch(String url, SuggestionType type, String extraData) {
        handler.post(new SearchRunnable(this, url, type, extraData));
    }

    /**
     * Fill-up from a suggestion copies input into the field only when it differs from the current
     * text. WWW_URL items log their title, or the display URL when the title is empty; other types
     * log a generic event. A null input also passes the check and empties the field, since
     * TextView treats null text as empty.
     */
    @Override
    public void onResult(Suggestion suggestion, String input) {
        if (viewHolder != null && viewHolder.editText != null) {
            if (input == null || !input.equals(viewHolder.editText.getText().toString())) {
                if (suggestion.getType() == SuggestionType.WWW_URL) {
                    HashMap<String, String> logMap = new HashMap<String, String>();
                    String titleLog = suggestion.getTitle();
                    if (TextUtils.isEmpty(titleLog)) {
                        titleLog = suggestion.getDisplayOrUrl();
                    }
                    if (!TextUtils.isEmpty(titleLog)) {
                        logMap.put("title", titleLog);
                        StatisticsUtil.trackEvent(AppContext.context, "SearchUrlbar_www_UP", logMap);
                    }
                } else {
                    StatisticsUtil.trackEvent(context, "SearchKeyword_fillup_OnClick");
                }
                viewHolder.editText.setText(input);
                viewHolder.editText.setSelection(viewHolder.editText.getText().length());
            }
        }
    }

    /**
     * An empty result only hides the keyboard through postHintUpdate.
     */
    @Override
    public void onEmpty() {
        postHintUpdate(true);
    }

    @Override
    public void afterTextChanged(Editable s) {
        onTextUpdated(s.toString());
    }

    private int lastMessage;
    /**
     * Coalesces updates per code: a still-pending message with the same code is removed before the
     * new one is sent, so a burst of edits is handled once with the latest text. Two msgCancel in
     * a row collapse into one, since lastMessage remembers the last code posted. When the handler
     * is null nothing is posted and lastMessage is kept.
     */
    private void postMessage(int msg, Object obj) {
        if (lastMessage != msgCancel || msg != msgCancel) {
            if(handler != null) {
                lastMessage = msg;
                handler.removeMessages(msg);
                handler.sendMessage(handler.obtainMessage(msg, obj));
            }
        }
    }

    public void onTextUpdated(String text) {
        if (text != null) {
            int lastPeriod = text.lastIndexOf("。");
            int lastComma = text.lastIndexOf("，");
            int lastSpecialPeriod = Math.max(lastComma, lastPeriod);
            String input = text;
            if (lastSpecialPeriod > 0 && lastSpecialPeriod + 1 < input.length()) {
                String subString = text.substring(lastSpecialPeriod + 1);
                // a short numeric tail after a full-width period or comma is treated as part of an address
                if (!TextUtils.isEmpty(subString) && subString.length() <= 3 && StringUtils.isNumeric(subString)) {
                    input = text.replaceAll("。", ".").replaceAll("，", ".");
                }
            }

            // Each non-overlapping pair becomes one dot in a single pass, so "a..b" gives "a.b"
            // and "a...b" gives "a..b".
            if(text.contains("..")) {
                input = input.replace("..",".");
            }

            // Whitespace-only text counts as blank and takes the cancel path.
            if (!TextUtils.isEmpty(input.trim()) && text.length() != 0) {
                if (UrlHelper.isValidUrl(input.trim())) {
                    postMessage(msgGo, input);
                } else {
                    postMessage(msgSearch, input);
                }

                RecyclerAdapter oldAdapter = (RecyclerAdapter) viewHolder.resultList.getAdapter();
                // The hint list is refreshed unless the text equals the current tab's URL while
                // the history adapter is shown, which keeps that history list in place.
                if (!text.equals(TabManager.getInstance().getCurrentUrl()) || (oldAdapter == null || !oldAdapter.equals(hintAdapter))) {
                    postMessage(msgUpdateHints, input);
                }
                setSuggestionVisible(true);
            } else {
                postMessage(msgCancel, input);
                setSuggestionVisible(false);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Action ids 3 and 0 are EditorInfo.IME_ACTION_SEARCH and IME_ACTION_UNSPECIFIED; other
     * actions are not handled. For a key event only ACTION_DOWN submits, and other key actions are
     * consumed, so one Enter press opens once. An empty query returns false, since performSearch
     * rejects empty input in both branches.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        if(viewHolder == null) {
            return false;
        }
        if (actionId == 3 || actionId==0) {
            if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                return true;
            }
            String url = viewHolder.editText.getText().toString().trim();
            String abTestFlag = null;
            SearchChannel searchChannel = SearchChannel.LEANINGWORD;
            // An empty field falls back to the displayed hint unless it equals a particular string
            // resource, and that fallback is tagged with the hot source. An ad hint URL, when
            // present, wins and clears that tag. Typed text uses the ACT channel instead of
            // LEANINGWORD.
            if(TextUtils.isEmpty(url)) {
                if(viewHolder.editText.getHint() != null && !TextUtils.isEmpty(viewHolder.editText.getHint().toString().trim())
                        && !viewHolder.editText.getHint().toString().trim().equals(getResources().getString(R.string.string_7f090647))){
                    abTestFlag = SearchHotDiscoveryModel.getHotSource();
                    url = viewHolder.editText.getHint().toString().trim();
                }

                String adUrl = viewHolder.editText.getAdHintUrl();
                if(!TextUtils.isEmpty(adUrl)){
                    StatisticsUtil.trackEvent(context, "Url_Bar_Ad_Click");
                    abTestFlag = null;
                    url = adUrl;
                }
            }else{
                searchChannel = SearchChannel.ACT;
            }

            // A typed URL is passed as both baseUrl and url; search text passes url as null, and
            // postSearch then receives that null.
            if (UrlHelper.isValidUrl(url)) {
                return performSearch(url, url, SuggestionType.URL_WHAT_YOU_TYPED, true, SearchAction.ACT, abTestFlag, searchChannel);
            } else {
                return performSearch(url, null, SuggestionType.SEARCH_WHAT_YOU_TYPED, false, SearchAction.ACT, abTestFlag, searchChannel);
            }
        } else {
            return false;
        }
    }

    final boolean performSearch(String baseUrl, String url, SuggestionType type, boolean isValidUrl, SearchAction action, String infoFlow, SearchChannel channel) {
        if (isValidUrl) {

            if (TextUtils.isEmpty(url)) {
                return false;
            }

            String fixedUrl = UrlHelper.fixScheme(url);
            if (!UrlHelper.isNavigableUrl(fixedUrl)) {
                fixedUrl = "http://" + fixedUrl;
            }

            String extraData = UrlHelper.isNonWebUrl(baseUrl) ? baseUrl : fixedUrl;
            // Recorded before tagging, so the posted record holds the untagged URL.
            postSearch(fixedUrl, type, extraData);
            if (UrlHelper.isSoComHost(fixedUrl)) {
                fixedUrl = UrlHelper.appendSrcTags(fixedUrl, searchSource, action, infoFlow, channel, searchScene);
            }
            TabManager.getInstance().openUrl(fixedUrl, false);

            HashMap<String, String> data = new HashMap<String, String>();
            data.put("url", fixedUrl);
            EventDispatcher.getInstance().dispatch("search", data, null);
        } else {
            if (TextUtils.isEmpty(baseUrl)) {
                return false;
            }
            String loadUrl;
            if (SearchBarManager.getDefaultEngine() == 1001) {
                StatisticsUtil.trackEvent(AppContext.context, "SearchResult_Show");
                loadUrl = SearchBarManager.getInstance().buildChannelSearchUrl(baseUrl);
                loadUrl = UrlHelper.appendSrcTags(loadUrl, searchSource, action, infoFlow, channel, searchScene);
                TabManager.getInstance().openUrl(loadUrl, false);
            } else {
                loadUrl = TabManager.getInstance().loadUrlWithFilters(baseUrl, false, searchSource, SearchAction.ACT, SearchChannel.ACT, searchScene);
            }
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("url", loadUrl);
            EventDispatcher.getInstance().dispatch("search", data, null);

            // Recorded after the page opens, with the query text in baseUrl as extra data.
            postSearch(url, type, baseUrl);
        }

        return true;
    }

    /**
     * Theme values cached by applyButtonTheme for updateButtonStyle; they are zero and null until
     * its first call.
     */
    private int textColorNormal;
    private Drawable buttonBackground;
    private int buttonTextColor;
    private Drawable cancelBackground;
    private Drawable clearBackground;

    /**
     * Forwards the model to both adapters and the view holder, each only if present. Then it sets
     * the bar background: a night colour, the theme bitmap for display type 3, or a day colour
     * otherwise. The display type comes from ThemeManager's current theme, not from curModel.
     * Exceptions are printed and dropped.
     */
    @Override
    public void onThemeChanged(ThemeModel curModel) {
        try {
            if (suggestionAdapter != null) {
                suggestionAdapter.onThemeChanged(curModel);
            }
            if (hintAdapter != null) {
                hintAdapter.onThemeChanged(curModel);
            }
            if (viewHolder != null) {
                viewHolder.applyTheme(curModel);
            }

            if (ThemeManager.getInstance().isNightMode()) {
                setBackgroundResource(R.color.g6_n);
            } else {
                switch (ThemeManager.getInstance().getCurrentTheme().getDisplayType()) {
                    case 3: {
                        Bitmap bg = ThemeManager.getInstance().getThemeBitmap(true);
                        setBackground(new BitmapDrawable(getResources(), bg));
                        break;
                    }
                    default: {
                        setBackgroundResource(R.color.g6_d);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: releaseSuggestionAdapter runs the adapter's own release before release()
     * nulls references, and the theme listener is removed last. The bar must not be used
     * afterwards.
     */
    public void destroy() {
        releaseSuggestionAdapter();
        release();
        ThemeManager.removeListener(this);
    }

    /**
     * Only a visible list is refreshed; expects viewHolder to be non-null.
     */
    public void refreshSuggestionList() {
        if (viewHolder.resultList.getVisibility() == View.VISIBLE && suggestionAdapter != null) {
            suggestionAdapter.notifyDataSetChanged();
        }
    }

    public void setSuggestSearchWord(String inputString) {
        if(null != searchLayout) {
            searchLayout.setSuggestSearchWord(inputString);
        }
    }

    /**
     * Source and scene attached as tags to opened search URLs; setSearchScene sets them.
     */
    private SearchEntry searchSource = SearchEntry.BASESEARCH;
    private SearchScene searchScene = SearchScene.MAIN;

    /**
     * Hot words reload only while the search layout is visible.
     */
    private void refreshSearchLayout(){
        if(searchLayout != null && searchLayout.getVisibility() == VISIBLE) {
            searchLayout.initHotWords();
        }
    }

    private void initSearchLayout(){
        searchLayout = (SearchLayout) rootView.findViewById(R.id.search_layout);
        searchLayout.setOnItemClickListener(new SearchCallbackAdapter(this));
    }

    /**
     * A null entry changes nothing, and a null scene keeps the previous scene. A tab is created
     * first if none exists. Widget, widget-icon and base-search entries refresh the engine fully,
     * as does a third-party entry whose tab has a negative engine type. The URL-bar entry reads
     * the engine type from the current URL: a positive type is stored on the tab, otherwise the
     * engine is refreshed. Any other entry only updates source and scene.
     */
    public void setSearchScene(SearchEntry entry, SearchScene scene) {
        if (entry != null) {
            TabManager.getInstance().getCurrentTabOrCreate(true);
            searchSource = entry;
            if(scene != null) {
                searchScene = scene;
            }
            if (entry.equals(SearchEntry.WIDGET)
                    || entry.equals(SearchEntry.WIDGETICON)
                    || entry.equals(SearchEntry.BASESEARCH)
                    || ( entry.equals(SearchEntry.THIRD)
                    && TabManager.getInstance().getCurrentTab() != null
                    && TabManager.getInstance().getCurrentTab().getSearchEngineType() < 0)) {
                refreshSearchType();
                StatisticsUtil.trackEvent(AppContext.context, "Searchpage_VerticalSearch_Entrance_Show");
            } else if (!entry.equals(SearchEntry.INFOHOME) && entry.equals(SearchEntry.URLBAR)) {
                int channel = UrlHelper.getSearchEngineType(TabManager.getInstance().getCurrentUrl());
                if (channel > 0) {
                    if (TabManager.getInstance().getCurrentTabOrCreate(true) != null) {
                        TabManager.getInstance().getCurrentTab().setSearchEngineType(channel);
                        updateChannelHint();
                    }
                } else {
                    refreshSearchType();
                }
            }
        }
    }

    /**
     * A back press while search history items are selected clears the selection and consumes the event. Only
     * ACTION_DOWN is intercepted, so the matching ACTION_UP still goes to super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean hided = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && searchLayout != null && searchLayout.getSearchHistoryLayout().hasSelection()) {
            hideSearchHistory();
            hided = true;
        }else{
            hided = super.dispatchKeyEvent(event);
        }
        return hided;
    }

    /**
     * Clears the selection in the history layout; the search layout itself stays visible.
     */
    private void hideSearchHistory() {
        if(searchLayout != null) {
            searchLayout.getSearchHistoryLayout().clearSelection();
        }
    }
}
