package com.qihoo.expressbrowser.browser.download.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Container that exposes the edit bar's buttons and layouts through getters; it has no click
 * handling of its own.
 */
public class DownloadEditView extends RelativeLayout {

	/**
	 * The two-argument constructor lets the view be inflated from XML.
	 */
	public DownloadEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	private View bottomLayout;
	private View editLayout;
	private TextView selectAllView, moveView, deleteView, finishView, editView;

	private void initViews() {
		// Inflates the layout into this view, so the findViewById lookups below search that
		// layout.
		inflate(getContext(), 2130968661, this);
		bottomLayout = findViewById(2131755633);
		editLayout = findViewById(2131755638);
		selectAllView = (TextView) findViewById(2131755634);
		moveView = (TextView) findViewById(2131755635);
		deleteView = (TextView) findViewById(2131755636);
		finishView = (TextView) findViewById(2131755637);
		editView = (TextView) findViewById(2131755639);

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
