package com.qihoo.expressbrowser.browser.findinpage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.qihoo.expressbrowser.view.VerticallyFixedEditText;

@SuppressLint("Instantiatable")
public class FindToolbar$FindQuery extends VerticallyFixedEditText {
    private FindToolbar toolbar;

    public FindToolbar$FindQuery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setFindToolbar(FindToolbar findToolbar) {
        this.toolbar = findToolbar;
    }

    /**
     * Intercepts Back before the IME consumes it. Only a tracked, uncancelled press (down with
     * repeat 0, then up) closes the whole toolbar rather than just the keyboard.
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
        // Enter, F3 and Ctrl+G run find-next; Shift reverses the direction. setFindToolbar() must
        // have been called first.
        if(keyCode != KeyEvent.KEYCODE_ENTER && keyCode != KeyEvent.KEYCODE_F3 && (keyCode != KeyEvent.KEYCODE_G || !event.isCtrlPressed())) {
            handled = super.onKeyDown(keyCode, event);
        } else {
            handled = true;
            FindToolbar.doFindNext(this.toolbar, !event.isShiftPressed());
        }
        return handled;
    }

}
