package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/** Tip at the bottom of the home page that points the user to the news below. Closes on a tap or after 5 s. */
public class NewsGuidePopup extends PopupWindow {
    private final Context context;

    public NewsGuidePopup(Context context) {
        this.context = context;
        TextView tip = new TextView(context);
        tip.setText("\u4e0a\u6ed1\u67e5\u770b\u66f4\u591a\u65b0\u95fb");
        tip.setGravity(Gravity.CENTER);
        int padding = DensityUtil.dpToPx(context, 10);
        tip.setPadding(padding, padding, padding, padding);
        tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(tip);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
    }

    public void show(View anchor) {
        if (isShowing() || anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, DensityUtil.dpToPx(context, 60));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    dismiss();
                }
            }
        }, 5000);
    }
}
