/*
 * Full-screen dialog for typing a comment. show hides the input panel, then posts
 * InputShowRunnable after a delay to dim the backdrop and slide the panel up. InputLayoutListener
 * watches the root layout, and when the soft keyboard closes it slides the panel out and dismisses
 * the dialog. Send taps go to OnSendClickListener with the typed text; back and outside taps go to
 * InputActionListener, or dismiss the dialog when none is set.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.qihoo360.newssdk.view.detail.scroll.ColorUtil;

import java.lang.reflect.Field;

public class CommentInputDialog extends Dialog implements TextWatcher, View.OnClickListener {
	private EditText inputEdit;
	View inputRoot;
	private TextView cancelView;
	private TextView limitView;
	private TextView sendView;
	View inputContent;
	private TextView backView;
	/**
	 * When this is null, back and outside taps dismiss the dialog directly.
	 */
	InputActionListener actionListener;
	private OnSendClickListener sendListener;
	private View loadingView;
	
	/**
	 * InputLayoutListener sets this once the root layout shrinks, which it reads as the keyboard
	 * opening; show resets it for each new showing.
	 */
	boolean keyboardVisible;

	public CommentInputDialog(Context context) {
		super(context,StyleResources.Newssdk_dialog_fullscreen);
		// ADJUST_RESIZE makes the root layout shrink when the keyboard opens, and
		// InputLayoutListener depends on that resize to detect the keyboard.
		setupWindow();
	}

	@Override
	protected void onCreate(Bundle b) {
		setContentView(LayoutIds2.newssdk_dialog_comment_input);
		bindViews();
		super.onCreate(b);
	}

	private void setupWindow() {
		Window wdow = getWindow();
		wdow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	private void bindViews() {
		inputContent = findViewById(ResourceIds3.input_content_layout);
		// The panel starts invisible and appears only through InputShowRunnable after show.
		inputContent.setVisibility(View.INVISIBLE);
		inputEdit = (EditText) findViewById(ResourceIds3.input_input_et);
		inputEdit.setHintTextColor(getContext().getResources().getColor(ColorResIds.news_comment_inputhint));
		inputEdit.requestFocus();
		inputEdit.addTextChangedListener(this);
		limitView = (TextView) findViewById(ResourceIds3.input_limit_tv);
		// The counter starts at 0 with 200 as the shown limit; afterTextChanged keeps the count
		// current.
		limitView.setText(getContext().getString(StringResources.input_limit_format, 0, 200));
		sendView = (TextView) findViewById(ResourceIds3.input_send_tv);
		sendView.setOnClickListener(this);
		cancelView = (TextView) findViewById(ResourceIds3.input_cancel_tv);
		backView = (TextView) findViewById(ResourceIds3.input_back_tv);
		backView.setOnClickListener(new BackClickListener2(this));
		loadingView = findViewById(ResourceIds3.inputd_loading);
		inputRoot = findViewById(ResourceIds3.input_root_layout);
		// Taps that land on the root outside the panel reach onClick as outside clicks.
		inputRoot.setOnClickListener(this);
		inputRoot.addOnLayoutChangeListener(new InputLayoutListener(this));
	}

	@Override
	public void onClick(View v) {
		// Any exception thrown by the listeners is swallowed.
		try {
			if (v.getId() == ResourceIds3.input_send_tv) {
				if (sendListener != null) {
					sendListener.onSendClick(inputEdit, inputEdit.getText().toString());
				}
			} else if (v.getId() == ResourceIds3.input_root_layout) {
				if (actionListener != null) {
					actionListener.onOutsideClick();
				} else {
					this.dismiss();
				}
			}
		} catch (Throwable ex) {
		}
	}

	  @Override
	  public void show()
	  {
		 
	    // Starting with the keyboard marked closed means only a keyboard that opens during this
	    // showing can trigger the dismiss animation.
	    this.keyboardVisible = false;
	    super.show();
	    int i = 0;
	    // The panel appears after 500 ms on the HWALP device and after 200 ms elsewhere.
	    if (Build.DEVICE.equals("HWALP")) {
	      i = 500;
	    } else {
	      i = 200;
	    }
	    this.inputContent.setVisibility(View.INVISIBLE);
	    this.inputRoot.setBackgroundResource(ColorResIds.transparent);
	    this.inputContent.postDelayed(new InputShowRunnable(this),i);
	  }

	/**
	 * Send stays disabled while loading; hideLoading re-enables it without checking the input.
	 */
	public void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
		sendView.setEnabled(false);
	}

	public void hideLoading() {
		loadingView.setVisibility(View.GONE);
		sendView.setEnabled(true);
	}

	public void clearAndDismiss() {
		inputEdit.setText("");
		this.dismiss();
	}

	public void setHintText(String hint) {
		inputEdit.setHint(hint);
	}

	public void setSendListener(OnSendClickListener l) {
		sendListener = l;
	}

	public void setActionListener(InputActionListener l) {
		actionListener = l;
	}

	/**
	 * The flag only picks which of back and cancel is visible; the send label and the hint change
	 * on every call.
	 */
	public void setFinishMode(boolean flag) {
		backView.setVisibility(flag ? View.VISIBLE : View.GONE);
		cancelView.setVisibility(!flag ? View.VISIBLE : View.GONE);
		sendView.setText(getContext().getResources().getString(StringResources.finish));
		String hint = getContext().getResources().getString(StringResources.newssdk_webview_dislike_input_hint);
		inputEdit.setHint(hint);
	}

	public void applyTheme(boolean isNightMode) {
		// Each ColorUtil array is indexed 1 for night mode and 0 for day mode.
		inputContent.setBackgroundColor(ColorUtil.G6[isNightMode ? 1 : 0]);
		cancelView.setTextColor(ColorUtil.G3[isNightMode ? 1 : 0]);
		backView.setTextColor(ColorUtil.G3[isNightMode ? 1 : 0]);
		backView.setCompoundDrawablesWithIntrinsicBounds((isNightMode ? DrawableResources2.common_blackback_night : DrawableResources2.common_blackback_day), 0, 0, 0);
		sendView.setTextColor(getContext().getResources().getColorStateList((isNightMode ? ColorResIds.btn_text_color_selector_blue_night : ColorResIds.btn_text_color_selector_blue_day)));
		limitView.setTextColor(ColorUtil.G4[isNightMode ? 1 : 0]);
		inputEdit.setTextColor(ColorUtil.G1[isNightMode ? 1 : 0]);
		inputEdit.setHintTextColor(ColorUtil.G4[isNightMode ? 1 : 0]);
		try {
			// Sets the cursor drawable through reflection on TextView's private mCursorDrawableRes
			// field. If that fails, the failure is swallowed and the cursor keeps its current
			// drawable.
			Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
			f.setAccessible(true);
			f.set(inputEdit, (isNightMode ? DrawableResources2.common_cursor_night : DrawableResources2.common_cursor));
		} catch (Throwable ex) {
		}
		inputEdit.setBackgroundResource((isNightMode ? DrawableResources2.comment_input_bg_night : DrawableResources2.comment_input_bg_day));
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Send is enabled only while the input holds text.
		if (s != null && s.length() > 0) {
			sendView.setEnabled(true);
		} else {
			sendView.setEnabled(false);
		}
		try {
			// Refreshes the counter with the current length against 200; errors while formatting
			// are swallowed.
			limitView.setText(getContext().getString(StringResources.input_limit_format, s.length(), 200));
		} catch (Exception e) {
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
