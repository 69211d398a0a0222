/*
 * Inflates a fixed layout into this RelativeLayout and exposes its bottom bar, its edit bar and
 * five text buttons through getters, leaving all behavior to the caller. The views are looked up
 * once in the constructor, so each getter returns the same instance for the view's lifetime, or
 * null if the layout lacks that id.
 */
package com.qihoo.expressbrowser.browser.download.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.qihoo.expressbrowser.R;

public class DownloadEditView extends RelativeLayout {

	public DownloadEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	private View bottomLayout;
	private View editLayout;
	private TextView selectAllView, moveView, deleteView, finishView, editView;

	private void initViews() {
		// Passing this as the root attaches the inflated children directly to this layout.
		inflate(getContext(), R.layout.layout_7f040055, this);
		bottomLayout = findViewById(R.id.id_7f100271);
		editLayout = findViewById(R.id.id_7f100276);
		selectAllView = (TextView) findViewById(R.id.id_7f100272);
		moveView = (TextView) findViewById(R.id.id_7f100273);
		deleteView = (TextView) findViewById(R.id.id_7f100274);
		finishView = (TextView) findViewById(R.id.id_7f100275);
		editView = (TextView) findViewById(R.id.id_7f100277);

	}

	public TextView getDeleteView() {
		return deleteView;
	}

	public TextView getMoveView() {
		return moveView;
	}

	public TextView getSelectAllView() {
		return selectAllView;
	}

	public TextView getFinishView() {
		return finishView;
	}

	public TextView getEditView() {
		return editView;
	}

	public View getEditLayout() {
		return editLayout;
	}

	public View getBottomLayout() {
		return bottomLayout;
	}

}
