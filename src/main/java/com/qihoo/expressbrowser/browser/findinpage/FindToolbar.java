/*
 * A find-in-page bar that searches the attached tab's WebView and shows the result count. show()
 * registers the bar as the WebView's find listener, restores the saved query and asks for the soft
 * keyboard. The WebView then reports results to onFindResultReceived, which updates the result
 * text and colour and queues a spoken description. hide() reverses this: it unregisters, clears
 * the query and drops the tab, so setWebViewTab must be called again before the next show(). The
 * static accessors give the listener classes and the nested FindQuery access to private state.
 */
package com.qihoo.expressbrowser.browser.findinpage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.view.VerticallyFixedEditText;
import com.qihoo.webkit.WebView;

import unnamed.KeyboardUtil;
import unnamed.FindToolbarFocusListener;
import unnamed.FindToolbarTextWatcher;
import unnamed.FindToolbarEditorActionListener;
import unnamed.FindToolbarHideListener;
import unnamed.FindToolbarOpenListener;
import unnamed.FindToolbarCloseListener;
import unnamed.FindToolbarAccessibilityRunnable;
import unnamed.FindToolbarAnnounceRunnable;
import unnamed.FindToolbarObserver;
import unnamed.BrowserTab;

public class FindToolbar extends LinearLayout implements WebView.FindListener {
    public FindQuery findQuery;
    public Button prevButton;
    public Button nextButton;
    protected TextView matchCount;
    /**
     * Optional; show() and hide() check it for null before notifying.
     */
    private FindToolbarObserver observer;
    private BrowserTab tab;
    /**
     * Written from outside through setSavedQuery and put back into the field by restoreSavedQuery
     * on each fresh show().
     */
    private String savedQuery = "";
    /**
     * True only while restoreSavedQuery's setText call runs; read from outside through
     * isSettingQuery.
     */
    private boolean settingQuery = false;
    /**
     * Raised just before the restored text is set; nothing in this class lowers it, only
     * setTextChangeIgnored.
     */
    private boolean textChangeIgnored = false;
    /**
     * Guards show() and hide(), so a second show() only refocuses and hide() on a closed bar does
     * nothing.
     */
    private boolean active = false;
    /**
     * Set when the query field had no window focus on a focus request; consumed in
     * onWindowFocusChanged.
     */
    private boolean pendingFocus = false;
    private TextView resultText;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the view, so posted
     * runnables run on that thread.
     */
    private Handler handler = new Handler();
    /**
     * At most one announcement is queued at a time; scheduleAnnounce cancels the previous one
     * before posting.
     */
    private Runnable pendingAnnounce;
    /**
     * Set by findNext2 and settable from outside; while true, scheduleAnnounce posts nothing.
     */
    private boolean findActive;

    // Accessors used by the toolbar's listeners and the query field.
    public static String setSavedQuery(FindToolbar toolbar, String savedQuery) {
        // Returns the value it assigned, so a caller can use the assignment as an expression.
        toolbar.savedQuery = savedQuery;
        return savedQuery;
    }

    public static void updateResultTextFor(FindToolbar toolbar, String text, boolean noMatches) {
        toolbar.updateResultText(text, noMatches);
    }

    /**
     * FindQuery.onKeyDown calls this with forward set to the inverse of Shift.
     */
    public static void doFindNext(FindToolbar toolbar, boolean forward) {
        toolbar.findNext2(forward);
    }

    public static boolean isSettingQuery(FindToolbar toolbar) {
        return toolbar.settingQuery;
    }

    public static BrowserTab getTab(FindToolbar toolbar) {
        return toolbar.tab;
    }

    public static boolean setFindActive(FindToolbar toolbar, boolean findActive) {
        toolbar.findActive = findActive;
        return findActive;
    }

    public static boolean isTextChangeIgnored(FindToolbar toolbar) {
        return toolbar.textChangeIgnored;
    }

    public static boolean setTextChangeIgnored(FindToolbar toolbar, boolean textChangeIgnored) {
        toolbar.textChangeIgnored = textChangeIgnored;
        return textChangeIgnored;
    }

    public static void focusQuery(FindToolbar toolbar) {
        toolbar.requestQueryFocus();
    }

    public FindToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each id looked up here must exist in the inflated layout, or the later calls fail on null.
     */
    public void onFinishInflate() {
        this.setOrientation(0);
        this.setGravity(16);
        this.findQuery = (FindQuery) this.findViewById(R.id.findInput);
        // Must come before any key event reaches the field, because FindQuery calls its toolbar
        // without a null check.
        this.findQuery.setFindToolbar(this);
        this.findQuery.setInputType(176);
        // When the field regains focus, the restored query is fully selected, so typing replaces
        // it.
        this.findQuery.setSelectAllOnFocus(true);
        this.findQuery.setOnFocusChangeListener(new FindToolbarFocusListener(this));
        this.findQuery.addTextChangedListener(new FindToolbarTextWatcher(this));
        this.findQuery.setOnEditorActionListener(new FindToolbarEditorActionListener(this));
        this.resultText = (TextView) this.findViewById(R.id.found_text);
        this.prevButton = (Button) this.findViewById(R.id.prev_button);
        this.prevButton.setOnClickListener(new FindToolbarHideListener(this));
        this.nextButton = (Button) this.findViewById(R.id.next_button);
        this.nextButton.setOnClickListener(new FindToolbarOpenListener(this));
        // Both step buttons start disabled until some caller passes true to setPrevNextEnabled.
        this.setPrevNextEnabled(false);
        this.matchCount = (TextView) this.findViewById(R.id.done_button);
        this.matchCount.setOnClickListener(new FindToolbarCloseListener(this));
    }

    /**
     * An empty query does nothing. Otherwise the keyboard is hidden, the WebView steps to the next
     * or previous match, and findActive silences later announcements.
     */
    private void findNext2(boolean forward) {
        String toFind = this.findQuery.getText().toString();
        if(toFind.length() != 0) {
            KeyboardUtil.hideKeyboardIfActive(this.findQuery);
            this.tab.getWebView().findNext(forward);
            this.findActive = true;
        }
    }

    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Finishes a focus request that requestQueryFocus put off because the window had no focus.
        if(this.pendingFocus) {
            this.pendingFocus = false;
            // A zero delay still posts the runnable, so it runs on a later loop pass rather than
            // inside this callback.
            this.handler.postDelayed(new FindToolbarAccessibilityRunnable(this), 0L);
        }

    }

    public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
        // Intermediate reports are ignored; only the final count updates the bar.
        if(isDoneCounting) {
            // The ordinal is zero-based. With ordinal 2 of 5 the text is filled with 3 and 5. An
            // ordinal of -1 with 0 matches is clamped to 0 and 0, and the zero count selects the
            // no-match colour.
            int activeMatchDisplay1 = activeMatchOrdinal + 1;
            String matchesStr = this.getContext().getResources().getString(R.string.string_7f0902ae, new Object[]{Integer.valueOf(Math.max(activeMatchDisplay1, 0)), Integer.valueOf(numberOfMatches)});
            boolean newStyle = numberOfMatches == 0;
            this.updateResultText(matchesStr, newStyle);
            // This runs after updateResultText because updateResultText clears the content
            // description; the other order would wipe it.
            String resultDesc = this.buildResultDescription(Math.max(activeMatchDisplay1, 0), numberOfMatches);
            this.resultText.setContentDescription(resultDesc);
            this.scheduleAnnounce(resultDesc);
        }
    }

    /**
     * A positive count gives the formatted "index of count" string; zero or fewer gives the fixed
     * no-results string.
     */
    private String buildResultDescription(int resultIndex, int resultCount) {
        Context context = this.getContext();
        String description;
        if(resultCount > 0) {
            description = context.getResources().getString(R.string.string_7f090010, new Object[]{Integer.valueOf(resultIndex), Integer.valueOf(resultCount)});
        } else {
            description = context.getResources().getString(R.string.string_7f090011);
        }

        return description;
    }

    /**
     * Repeated results within 500 ms cancel the earlier post, so only the last description is
     * announced.
     */
    private void scheduleAnnounce(String announceStr) {
        if(!this.findActive) {
            if(this.pendingAnnounce != null) {
                this.handler.removeCallbacks(this.pendingAnnounce);
            }

            this.pendingAnnounce = new FindToolbarAnnounceRunnable(this, announceStr);
            this.handler.postDelayed(this.pendingAnnounce, 500L);
        }

    }

    /**
     * Reapplies the non-enhanced styling through the subclass hook.
     */
    public void refreshState() {
        this.onFindModeChanged(false);
    }

    /**
     * Does nothing here; subclasses restyle the bar for enhanced or normal mode.
     */
    protected void onFindModeChanged(boolean enhancedMode) {
    }

    public void setActionModeCallbackForTextEdit(ActionMode.Callback callback) {
        this.findQuery.setCustomSelectionActionModeCallback(callback);
    }

    public void setObserver(FindToolbarObserver observer) {
        this.observer = observer;
    }

    protected boolean hasActiveTab() {
        return this.tab != null && this.tab.getWebView() != null;
    }

    public void setWebViewTab(BrowserTab tab) {
        this.tab = tab;
    }

    /**
     * Does nothing without a tab that has a WebView. The listener is registered before the query
     * is restored, so results for the restored text reach this bar.
     */
    public void show() {
        if(this.hasActiveTab()) {
            if(this.active) {
                this.refocusQuery();
            } else {
                this.tab.getWebView().setFindListener(this);
                this.restoreSavedQuery();
                this.findQuery.requestFocus();
                this.requestQueryFocus();
                this.active = true;
                // The bar is styled and observers told only after active is set, so the state they
                // see is consistent.
                this.onFindModeChanged(false);
                if(this.observer != null) {
                    this.observer.onShow();
                }

            }
        }
    }

    /**
     * The observer hears onHide while the tab is still attached. The tab is nulled last, after its
     * WebView has been unregistered and cleared.
     */
    public void hide() {
        if(this.active) {
            if(this.observer != null) {
                this.observer.onHide();
            }

            this.tab.getWebView().setFindListener(null);
            KeyboardUtil.hideKeyboardIfActive(this.findQuery);
            // The text is cleared and findAll is called with null only when there is a query to
            // drop.
            if(this.findQuery.getText().length() > 0) {
                this.findQuery.setText("");
                this.tab.getWebView().findAll(null);
            }

            this.active = false;
            this.tab = null;
        }
    }

    public void refocusQuery() {
        this.findQuery.requestFocus();
        this.requestQueryFocus();
    }

    /**
     * Writes savedQuery into the field with both flags raised. settingQuery is lowered once
     * setText returns, but textChangeIgnored is left true.
     */
    private void restoreSavedQuery() {
        this.settingQuery = true;
        String restoredQuery = "".isEmpty()?this.savedQuery:"";
        this.textChangeIgnored = true;
        this.findQuery.setText(restoredQuery);
        this.settingQuery = false;
    }

    /**
     * The flag picks the no-match colour. The content description is cleared so stale spoken text
     * is not kept.
     */
    private void updateResultText(String resultTextStr, boolean flag) {
        this.resultText.setText(resultTextStr);
        this.resultText.setContentDescription(null);
        this.resultText.setTextColor(this.getResultColor(flag, false));
    }

    /**
     * The base class ignores isEnhancedMode; FindToolbarPhone overrides this to use it.
     */
    protected int getResultColor(boolean noMatches, boolean isEnhancedMode) {
        int colorId = noMatches?R.color.color_7f0e00ef:R.color.color_7f0e00f2;
        return this.getContext().getResources().getColor(colorId);
    }

    public void setPrevNextEnabled(boolean enable) {
        this.prevButton.setEnabled(enable);
        this.nextButton.setEnabled(enable);
    }

    /**
     * If the window has no focus yet, showing the keyboard is put off to onWindowFocusChanged.
     */
    private void requestQueryFocus() {
        if(!this.findQuery.hasWindowFocus()) {
            this.pendingFocus = true;
        } else {
            KeyboardUtil.showKeyboard(this.findQuery);
        }

    }

    @SuppressLint("Instantiatable")
    public static class FindQuery extends VerticallyFixedEditText {
        private FindToolbar toolbar;

        public FindQuery(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        void setFindToolbar(FindToolbar findToolbar) {
            this.toolbar = findToolbar;
        }

        /**
         * onKeyPreIme runs before the input method sees the key, so Back closes the bar even while
         * the keyboard is open. Back is tracked on a first down without repeats, and the bar hides
         * only on a tracked, uncancelled up.
         */
        public boolean onKeyPreIme(int keyCode, KeyEvent event) {
            boolean handled = false;
            if(keyCode == KeyEvent.KEYCODE_BACK) {
                if(event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    this.getKeyDispatcherState().startTracking(event, this);
                    handled = true;
                } else if(event.getAction() == KeyEvent.ACTION_UP) {
                    this.getKeyDispatcherState().handleUpEvent(event);
                    if(event.isTracking() && !event.isCanceled()) {
                        this.toolbar.hide();
                        handled = true;
                    }
                }
            }
            if(!handled) {
                handled = super.onKeyPreIme(keyCode, event);
            }
            return handled;
        }

        public boolean onKeyDown(int keyCode, KeyEvent event) {
            boolean handled = false;
            // Enter, F3 and Ctrl+G all step through matches, and Shift reverses direction. For
            // example, Shift+F3 calls doFindNext(false). Other keys fall through to the normal
            // editor handling.
            if(keyCode != KeyEvent.KEYCODE_ENTER && keyCode != KeyEvent.KEYCODE_F3 && (keyCode != KeyEvent.KEYCODE_G || !event.isCtrlPressed())) {
                handled = super.onKeyDown(keyCode, event);
            } else {
                handled = true;
                FindToolbar.doFindNext(this.toolbar, !event.isShiftPressed());
            }
            return handled;
        }

    }

}
