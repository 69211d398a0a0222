package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/** A prompt of the ad downloads (start on mobile data, cancel): title, text, OK and Cancel. */
public class TipsDialog extends PopupWindow {

    public TipsDialog(Context context, String title, String body, boolean night, final DialogListener listener) {
        super(context);
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        int textColor = night ? Color.LTGRAY : Color.BLACK;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(night ? Color.rgb(0x2b, 0x2b, 0x2b) : Color.WHITE);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(textColor);
        titleView.setTextSize(18);
        root.addView(titleView);

        TextView bodyView = new TextView(context);
        bodyView.setText(body);
        bodyView.setTextColor(textColor);
        bodyView.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(bodyView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        buttons.addView(cancel);
        buttons.addView(ok);
        root.addView(buttons);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClickCancel();
                }
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClickOk();
                }
            }
        });

        setContentView(root);
        setWidth(context.getResources().getDisplayMetrics().widthPixels * 4 / 5);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
    }
}
