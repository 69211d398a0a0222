/*
 * A labelled, checkable item. It inflates its layout into itself and tracks the checked state in a
 * field. The checkbox image and the container background are redrawn from a two-entry background
 * array whenever that state changes. Clicks land on the checkbox container, and toggling is left
 * to the listener.
 */
package com.qihoo.expressbrowser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;

public class AddFavItemView extends LinearLayout {

    private LinearLayout checkBoxContainer;

    private ImageView checkBox;

    private TextView textView;

    private boolean checked = false;

    private int[] checkBackgrounds;

    public AddFavItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.add_to_fav_item, this);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        textView = (TextView) findViewById(R.id.add_fav_item_text);
        checkBox = (ImageView) findViewById(R.id.add_fav_item_cb);
        checkBoxContainer = (LinearLayout) findViewById(R.id.add_fav_item_cb_container);
    }

    public void setText(int resourceId) {
        textView.setText(resourceId);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        checkBoxContainer.setOnClickListener(l);
    }

    /**
     * The array needs at least two entries: index 0 for checked and index 1 for unchecked. It must
     * be set before toggle or setChecked, because updateCheckState reads it.
     */
    public void setCheckBoxBackGround(int[] src) {
        checkBackgrounds = src;
        updateCheckState();
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * The state flips only when it differs, so repeated calls do not redraw.
     */
    public void setChecked(boolean check) {
        if (checked != check) {
            toggle();
        }
    }

    public void toggle() {
        checked = !checked;
        updateCheckState();
    }

    private void updateCheckState() {
        if (checked) {
            checkBox.setBackgroundResource(R.drawable.muti_select_checked);
            checkBoxContainer.setBackgroundResource(checkBackgrounds[0]);
        } else {
            // An unchecked item shows no checkbox image, only the unchecked container background.
            checkBox.setBackgroundDrawable(null);
            checkBoxContainer.setBackgroundResource(checkBackgrounds[1]);
        }

    }

}
