/*
 * An address-bar text field that swaps the long-press action for its own popup menu of copy, cut,
 * paste, select and paste-and-go items. A long press saves the current selection and builds a
 * UrlPopupMenu whose items are chosen from the text length, the selection and the clipboard. The
 * menu is posted via ShowMenuTask, and item clicks come back through onMenuItemClick. The saved
 * selection is used by onSelectionChanged to restore a range that collapses when selecting ends.
 * The selectingByLongClick flag lets the synthetic long click fired by the select-text item pass
 * once to the default EditText handling.
 */
package com.qihoo.expressbrowser.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.qihoo.expressbrowser.R;

import unnamed.DeviceUtils;
import unnamed.GotoUrlTask;
import unnamed.MenuDismissListener;
import unnamed.MenuItemClickListener;
import unnamed.OnGotoUrlListener;
import unnamed.ShowMenuTask;
import unnamed.StatisticsManager;
import unnamed.ToastManager;
import unnamed.UrlPopupMenu;

public class UrlEditText extends EditText implements MenuDismissListener, MenuItemClickListener,
		View.OnLongClickListener 
{

	/**
	 * Replaced by a new instance on each showContextMenu call; null until the first one, which the
	 * null checks in onKeyPreIme and dismissContextMenu allow for.
	 */
	private UrlPopupMenu popupMenu;

	// Saved selection when show the context menu.
	private int selectionStartSaved = 0;
	private int selectionEndSaved = 0;

	/**
	 * Set just before the select-text item calls performLongClick, and cleared by the next
	 * onLongClick.
	 */
	private boolean selectingByLongClick = false;

	private OnGotoUrlListener gotoUrlListener;

	public UrlEditText(Context context) {
		super(context);

		init();
	}

	public UrlEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	/**
	 * Static accessor for the given view's current menu, which is null before any menu has been
	 * built.
	 */
	public static UrlPopupMenu getPopupMenu(UrlEditText c) {
		return c.popupMenu;
	}

	public static OnGotoUrlListener getGotoUrlListener(UrlEditText c) {
		return c.gotoUrlListener;
	}

	private void init() {
		setOnLongClickListener(this);
	}

	@Override
	public boolean onLongClick(View v) {
		StatisticsManager.getInstance().onEvent(getContext(), "SearchUrlbar_char_Press");
		if (selectingByLongClick) {
			selectingByLongClick = false;
			return false;
		} else {
			saveSelectionAndShowMenu(true);
			return true;
		}
	}

	private void saveSelectionAndShowMenu(boolean selectToMenuFirstItem) {
		selectionStartSaved = getSelectionStart();
		selectionEndSaved = getSelectionEnd();

		showContextMenu(selectToMenuFirstItem);
	}

	/**
	 * The int passed with each item is the id later switched on in onMenuItemClick, for example
	 * the copy-all label is paired with 4. With "abc" fully selected (0 to 3), copy-all and
	 * select-text are left out and copy and cut are added.
	 */
	public void showContextMenu(boolean selectToMenuFirstItem) {
		popupMenu = new UrlPopupMenu(getContext());
		popupMenu.setMenuItemClickListener((MenuItemClickListener) this);
		popupMenu.setMenuDismissListener((MenuDismissListener) this);
		if (length() > 0) {
			if (!hasSelection()
					|| (getSelectionEnd() - getSelectionStart() != length())) {
				popupMenu.addMenuItem(R.string.url_menu_item_copy_all,
						4);
			}
		}
		if (canCopy()) {
			popupMenu
					.addMenuItem(R.string.url_menu_item_copy_selected_text,
							3);
		}
		if (canCut()) {
			popupMenu.addMenuItem(R.string.url_menu_item_cut, 8);
		}
		if (canPaste()) {
			popupMenu.addMenuItem(R.string.url_menu_item_paste, 0);
		}
		if (length() > 0) {
			if (!hasSelection()
					|| (getSelectionEnd() - getSelectionStart() != length())) {
				popupMenu.addMenuItem(R.string.url_menu_item_select_text,
						2);
			}
		}
		// Paste-and-go is offered only when something is selected or the field is empty, so the
		// paste replaces the selection or fills the whole field.
		if (canPaste()) {
			if (hasSelection() || length() == 0) {
				popupMenu.addMenuItem(R.string.url_menu_item_paste_and_go,
						1);
			}
		}

		// Nothing is shown for an empty field with no text on the clipboard, since no item could
		// apply.
		if (canPaste() || (getText().length() > 0)) {
			getLocationInWindow(new int[2]);
			post(new ShowMenuTask(this));
		}

	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Consuming Back while the menu is showing closes only the menu, before the input
			// method or the window sees the key.
			if (popupMenu != null && popupMenu.isShowing()) {
				popupMenu.dismiss();
				return true;
			} else {
				return super.onKeyPreIme(keyCode, event);
			}
		} else {
			return super.onKeyPreIme(keyCode, event);
		}
	}

	public void dismissContextMenu() {
		if (popupMenu != null && popupMenu.isShowing()) {
			popupMenu.dismiss();
		}
	}

	@Override
	public void onMenuItemClick(int id, Object cookie) {
		switch (id) {
		case 5:
			setText("");
			break;
		case 4:
			// Resetting the text to its own string and then selecting all gives a full selection,
			// so the menu reopened next leaves out copy-all and select-text.
			if (length() > 0) {
				setText(getText().toString());
				selectAll();
			}
			saveSelectionAndShowMenu(false);
			break;
		case 3:
			int selectionStart = getSelectionStart();
			int selectionEnd = getSelectionEnd();
			// The selection ends can be reversed or -1. For example, start 7 and end 3 copy the
			// range 3 to 7, and -1 and -1 clamp to an empty range.
			int min = Math.max(0, Math.min(selectionStart, selectionEnd));
			int max = Math.max(0, Math.max(selectionStart, selectionEnd));

			copyToClipboard(getText().subSequence(min, max));
			ToastManager.getInstance().show(getContext(), R.string.copy_tips);
			break;
		case 8:
			onTextContextMenuItem(android.R.id.cut);
			break;
		case 0:
			onTextContextMenuItem(android.R.id.paste);
			break;
		case 1:
			onTextContextMenuItem(android.R.id.paste);
			if (gotoUrlListener != null) {
				// The 100 ms delay lets the paste land in the text before the go-to-url task is
				// run.
				postDelayed(new GotoUrlTask(this), 100);
			}
			break;
		case 2:
			// Don't trigger context menu when text selection is
			// finished
			selectAll();
			if (Build.VERSION.SDK_INT <= 10) {
				onTextContextMenuItem(android.R.id.startSelectingText);
			} else {
				// A down then a cancel touch at the first line's left edge, followed by a flagged
				// long click, start the platform's selection mode on the selected text.
				MotionEvent start = MotionEvent.obtain(0, 0,
						MotionEvent.ACTION_DOWN,
						getLayout().getLineLeft(0), 0, 0);
				onTouchEvent(start);
				start.recycle();
				MotionEvent stop = MotionEvent.obtain(0, 0,
						MotionEvent.ACTION_CANCEL, 0f, 0f, 0);
				onTouchEvent(stop);
				stop.recycle();
				selectingByLongClick = true;
				performLongClick();
			}
			break;
		case 7:
			InputMethodManager inputMethodManager = (InputMethodManager) getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (inputMethodManager != null) {
				inputMethodManager.showInputMethodPicker();
			}
			break;
		default:
			break;
		}

	}

	private void copyToClipboard(CharSequence text) {
		DeviceUtils.copyText(getContext(), text.toString());
	}

	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		super.onSelectionChanged(selStart, selEnd);

		// Acts only when a non-empty range was saved. If the saved range is 2 to 6 and the cursor
		// collapses to 6, the selection is reset to 2 to 6 and the saved values return to 0.
		if (selectionStartSaved != selectionEndSaved) {
			if (selStart == selEnd) {
				if (selStart == selectionEndSaved) {
					// User stop selecting text. At this time, we should reset
					// the selection of this EditText.
					setSelection(selectionStartSaved, selectionEndSaved);

					// Clear saved selection so that it will not affect the
					// behavior of following operations.
					selectionStartSaved = selectionEndSaved = 0;
				}
			}
		}

	}

	@Override
	public void onMenuDismiss() {
		// Nothing to do in this case.
	}

	private boolean canPaste() {
		// Both selection indexes must be non-negative, since they are -1 when the field has no
		// cursor, and the clipboard must hold text.
		return getSelectionStart() >= 0
				&& getSelectionEnd() >= 0
				&& DeviceUtils.getClipboardManager(getContext())
						.hasText();
	}

	private boolean canCut() {
		return (length() > 0 && hasSelection());
	}

	private boolean canCopy() {
		return (length() > 0 && hasSelection());
	}

	public void setOnGotoUrlListener(OnGotoUrlListener listener) {
		this.gotoUrlListener = listener;
	}

}
