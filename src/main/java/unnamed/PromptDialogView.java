/*
 * Builds the prompt dialog. createView inflates the layout and keeps the inflater, message view
 * and button row; showOptions then sets the message and rebuilds one button per label.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PromptDialogView implements SelectorViewFactory {
    private TextView                        messageView;
    private LinearLayout                    buttonLayout;
    private View                            rootView;
    private LayoutInflater                  inflater;

    SelectCallback listener;

    @Override
    public View createView(LayoutInflater inflater) {
        this.inflater = inflater;
        rootView = inflater.inflate(LayoutResources.qihoo_accounts_dialog_prompt, null, false);
        messageView = (TextView) rootView.findViewById(ViewIds.qihoo_accounts_dialog_prompt_message);
        buttonLayout = (LinearLayout) rootView.findViewById(ViewIds.add_accounts_dialog_btn_layout);
        return rootView;
    }

    @Override
    public void showOptions(SelectCallback listener, CharSequence message, String... buttons) {
        this.listener = listener;
        messageView.setText(message);

        // Old buttons are removed first, so calling showOptions again replaces the row instead of
        // adding to it; a null array leaves the row empty.
        buttonLayout.removeAllViews();
        if (buttons != null) {
            for (int i = 0; i < buttons.length; i++) {
                buttonLayout.addView(createButton(buttons[i], i));
            }
        }
    }

    private View createButton(String value, int index) {
        // Needs the inflater from createView; the button is inflated against buttonLayout without
        // being attached, and its index is the label's position.
        TextView button = (TextView) inflater.inflate(LayoutResources.prompt_dialog_btn_view, buttonLayout, false);
        button.setText(value);
        button.setOnClickListener(new PromptButtonClickListener(this, index));
        return button;
    }
}
