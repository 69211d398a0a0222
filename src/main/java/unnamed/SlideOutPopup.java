/*
 * Full-screen popup that slides its tip text in from the left when shown. On touch it slides the
 * text back out and dismisses itself when that animation ends. The popup intercepts its own
 * touches, and a touch also tells AppSettings that the home slide guide should no longer show.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SlideOutPopup extends PopupWindow implements View.OnTouchListener {
	private Context context;
	private View contentView;
	private TextView textView;

	public SlideOutPopup(Context context) {
		this.context = context;
		initViews();
		setupWindow();
	}

	private void initViews() {
		contentView = LayoutInflater.from(context).inflate(R.layout.popup_side_slip, null);
		textView = (TextView) contentView.findViewById(R.id.txt_tips);
	}

	private void setupWindow() {
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ShareUtils.getScreenHeight(AppContext.application) - DisplayUtils.getStatusBarHeight(context));
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setTouchInterceptor(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int width = textView.getWidth();
		// Before layout the text width is 0, so 150dp is used, the same offset showAnimated slides
		// in from.
		if (width == 0) {
			width = DensityUtils.dpToPx(context, 150f);
		}
		ObjectAnimator anim = ObjectAnimator.ofFloat(textView, "translationX", -width);
		anim.setInterpolator(new LinearInterpolator());
		anim.setDuration(100L);
		anim.addListener(new DismissOnAnimationEnd(this));
		anim.start();
		// 关闭消息提示弹窗
		AppSettings.getInstance().setHomeGuideSlideViewShow(false);
		// Every touch event, each move included, starts another slide-out, and returning true
		// consumes it.
		return true;
	}

	public void showAnimated(View parent) {
		// Calling again while showing does nothing, so the slide-in runs once per display.
		if (!isShowing()) {
			ObjectAnimator ani = ObjectAnimator.ofFloat(textView, "translationX", -DensityUtils.dpToPx(context, 150f), 0f);
			ani.setDuration(300L);
			ani.setInterpolator(new DecelerateInterpolator());
			ani.start();
			showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
		}
	}
}
