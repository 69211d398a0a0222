/*
 * A vertical settings item that inflates its layout, takes a fixed background, and shows a title
 * plus an optional icon to the right of a text view. It registers itself as its own click
 * listener, and its onClick does nothing.
 */
package com.qihoo.expressbrowser.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.qihoo.expressbrowser.R;

public class SettingItemOther extends LinearLayout implements OnClickListener {
    private TextView titleView;

    private TextView rightIconView;

    private View divider;

    private LayoutInflater inflater;

    public SettingItemOther(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_7f040155, this);
        titleView = (TextView) findViewById(R.id.title);
        rightIconView = (TextView) findViewById(R.id.right_icon);
        divider = findViewById(R.id.line);
        setBackgroundResource(R.drawable.drawable_7f02061b);
        setOrientation(LinearLayout.VERTICAL);
        // Registering a listener also makes the item clickable; a later outside call to
        // setOnClickListener replaces this one.
        setOnClickListener(this);
    }

    public void setRightIcon(int iconId) {
        // An id of 0 hides the view; a nonzero id sets the right compound drawable without
        // changing visibility, so a view hidden earlier stays hidden.
        if (iconId == 0) {
            rightIconView.setVisibility(View.INVISIBLE);
        } else {
            rightIconView.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconId, 0);
        }
    }

    public void setTitle(int id) {
        titleView.setText(id);
    }

    @Override
    public void onClick(View v) {}

}
