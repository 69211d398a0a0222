/*
 * Wires edit texts to clear buttons, focus handling and Enter-key navigation. setupClearButton
 * hides the button, adds a ClearVisibilityListener through a FocusListenerGroup, and attaches a
 * text watcher and a click handler. bindEnterKeys gives each field an EnterKeyListener that moves
 * focus further down the list.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;

public class EditTextHelper {

	/** 功能区域 文本框焦点，清除按钮，键盘处理 */

	/**
	 * 为EditText安装一个实现了清除按钮功能的View
	 * 
	 * @param ctx
	 * @param editText
	 * @param clearButton
	 */
	public static void setupClearButton(Context ctx, EditText editText, View clearButton) {
		clearButton.setVisibility(View.GONE);
		EditTextHelper.addFocusListener(editText, new ClearVisibilityListener(clearButton, editText));
		EditTextHelper.setupTextActions(ctx, editText, clearButton, null);
	}

	/**
	 * 向一个自定义组合编辑框加入焦点事件接口
	 * 
	 * @param editText
	 * @param listener
	 */
	public static void addFocusListener(EditText editText, OnFocusChangeListener listener) {
		OnFocusChangeListener extListener = editText.getOnFocusChangeListener();
		// A view holds a single focus listener, so listeners are collected in a
		// FocusListenerGroup; if a listener of another type is already set, it is replaced rather
		// than kept when the group is installed.
		if (extListener == null || !(extListener instanceof FocusListenerGroup)) {
			FocusListenerGroup group = new FocusListenerGroup();
			group.addListener(listener);
			editText.setOnFocusChangeListener(group);
		} else {
			((FocusListenerGroup) extListener).addListener(listener);
		}
	}

	/**
	 * @param editText
	 * @param clearButton
	 * @param doneListener
	 */
	public static void setupTextActions(Context ctx, EditText editText, View clearButton, OnDoneListener doneListener) {
		// Every call adds another watcher, because addTextChangedListener keeps those added
		// earlier; the click listener, by contrast, replaces any earlier one.
		ClearVisibilityWatcher visibilityWatcher = new ClearVisibilityWatcher(clearButton);
		editText.addTextChangedListener(visibilityWatcher);
		clearButton.setOnClickListener(new ClearClickListener2(doneListener, editText, ctx));
	}

	public static void moveCursorToEnd(EditText tv) {
		// Skipped for a null or empty field; otherwise the cursor is placed after the last
		// character.
		if (tv != null && !TextUtils.isEmpty(tv.getText().toString())) {
			tv.setSelection(tv.getText().toString().length());
		}
	}

	public static void bindEnterKeys(Activity ctx, final OnDoneListener doneListener, int position, View[] views, EditText[] editTexts) {
		// Recurses from position to the end of views, binding one listener per index, so editTexts
		// must be at least as long as views. Example: position 0 with three views binds indices 0,
		// 1 and 2.
		if (position < views.length && views.length > 0) {
			editTexts[position].setOnKeyListener(new EnterKeyListener(position, views, editTexts, ctx, doneListener));
			bindEnterKeys(ctx, doneListener, position + 1, views, editTexts);
		}
	}

	/**
	 * 对一个view进行focus获得，比如EditText
	 * 
	 * @param view
	 */
	public static void focusView(View view) {
		if (view != null) {
			view.setFocusable(true);
			view.setFocusableInTouchMode(true);
			// Calling requestFocusFromTouch as well as requestFocus also takes focus when the
			// device is in touch mode.
			view.requestFocus();
			view.requestFocusFromTouch();
		}
	}

}
