/*
 * Builds the error dialog content. createView inflates the layout, hides the top back and right
 * buttons, and keeps the inflater and views; showOptions then fills them with a title, an optional
 * message and one button per label. createView must run before showOptions. Tapping a button
 * reports its index through the listener saved by showOptions.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ErrorDialogView implements PopupViewFactory {
    private TextView                messageView;
    private TextView                titleView;
    private LinearLayout            buttonLayout;
    private View                    rootView;
    private LayoutInflater          inflater;

    /**
     * 按钮注册
     */
    private ResultListener2 buttonRegistry;
    IntCallback listener;


    @Override
    public View createView(LayoutInflater inflater) {
        this.inflater = inflater;
        rootView = inflater.inflate(LayoutResources.qihoo_accounts_dialog_do_error, null, false);
        rootView.findViewById(ViewIds.qihoo_accounts_top_back).setVisibility(View.GONE);
        rootView.findViewById(ViewIds.qihoo_accounts_top_right).setVisibility(View.GONE);
        buttonLayout = (LinearLayout) rootView.findViewById(ViewIds.add_accounts_dialog_btn_layout);
        titleView = (TextView) rootView.findViewById(ViewIds.qihoo_accounts_top_title);
        messageView = (TextView) rootView.findViewById(ViewIds.add_accounts_dialog_error_message_text);
        return rootView;
    }

    @Override
    public void showOptions(IntCallback listener, String title, CharSequence message, String... buttons) {
        this.listener = listener;

        //通过按钮的数量设置按钮的垂直或水平布局
        if (buttons != null && buttons.length > 2) {
            // E.g. three labels stack vertically, while one or two labels, or a null array, sit
            // side by side.
            buttonLayout.setOrientation(LinearLayout.VERTICAL);
        } else {
            buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        }

        //创建按钮
        for (int i = 0; buttons != null && i < buttons.length; i++) {
            // Index i is the label's position in buttons and is the value the listener receives.
            buttonLayout.addView(createButton(buttons[i], i));
        }

        titleView.setText(title);

        // TextUtils.isEmpty treats null and "" alike, so either one hides the message line.
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
    }

    private View createButton(String value, int index) {
        // Inflated against buttonLayout without being attached, so it gets LinearLayout params;
        // showOptions adds it to the layout.
        TextView button = (TextView) inflater.inflate(LayoutResources.error_dialog_btn_view, buttonLayout, false);
        button.setText(value);
        button.setOnClickListener(new ErrorButtonClickListener(this, index));
        // When a registry is set, it receives each button with its index and label as the button
        // is made.
        if (buttonRegistry != null) {
            buttonRegistry.onResult(index, new ErrorButtonHolder(this, button, value));
        }
        return button;
    }
}
