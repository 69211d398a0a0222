/*
 * Lists entries from RecentClosedAdapter. A tap starts BrowserActivity with a dedicated action and
 * the tapped position as the index extra. The clear button asks for confirmation through a dialog
 * driven by ClearConfirmListener. When the adapter is empty, the clear button is disabled and an
 * empty-state view fills the container between the header and the menu bar. The adapter shares an
 * EmptyStateHandler bound to this activity.
 */
package com.qihoo.expressbrowser.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.BrowserActivity;
import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.dialog.DialogUtil;

import unnamed.AppConfig;
import unnamed.BaseActivity;
import unnamed.ClearConfirmListener;
import unnamed.EmptyStateHandler;
import unnamed.RecentClosedAdapter;
import unnamed.ThemeManager;

public class RecentClosedActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
	private ListView						closedList;
	private RecentClosedAdapter			adapter;
	private TextView						backButton;
	private TextView						clearButton;
	/**
	 * Fills the container but is bounded above by the menu bar and below by the header, so the
	 * empty view sits between them.
	 */
	private android.widget.RelativeLayout.LayoutParams	emptyLayoutParams;
	private View							emptyView;

	/**
	 * Created with the activity and passed to the adapter in initViews.
	 */
	private Handler						handler	= new EmptyStateHandler(this);


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.recent_closed_activity);

		initViews();

		// Must run after initViews, which assigns adapter and clearButton.
		updateEmptyState();
	}

	private void initViews()
	{
		// The generic back button is hidden; this screen uses recent_close_back instead.
		findViewById(R.id.back).setVisibility(View.GONE);
		((TextView) findViewById(R.id.title)).setText(R.string.tab_center_no_trace_tab);

		backButton = (TextView) findViewById(R.id.recent_close_back);
		backButton.setOnClickListener(this);
		clearButton = (TextView) findViewById(R.id.recent_close_clear);
		clearButton.setOnClickListener(this);

		emptyLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		emptyLayoutParams.addRule(RelativeLayout.ABOVE, R.id.menubar);
		emptyLayoutParams.addRule(RelativeLayout.BELOW, R.id.pref_header);

		// 设置适配器
		adapter = new RecentClosedAdapter(this, handler);
		// The divider color is picked once from night mode when the activity is created.
		int colorId = ThemeManager.getInstance().isNightMode() ? R.color.night_setting_line
				: R.color.setting_line;
		ColorDrawable mDivider = new ColorDrawable(getResources().getColor(colorId));
		closedList = (ListView) findViewById(R.id.recent_close_listview);
		closedList.setDivider(mDivider);
		// One pixel scaled by AppConfig.dividerScale and truncated: a scale of 1.5 gives 1, and a
		// scale of 2 gives 2.
		closedList.setDividerHeight((int) (1 * AppConfig.dividerScale));
		closedList.setOnItemClickListener(this);
		closedList.setAdapter(adapter);
	}

	private void updateEmptyState()
	{
		// A null adapter counts as not empty, which leaves the clear button enabled.
		boolean isEmpty = adapter != null && adapter.isEmpty();
		clearButton.setEnabled(!isEmpty);
		if (isEmpty)
		{
			// The empty view is inflated on the first empty call and reused after that.
			if (null == emptyView)
			{
				LayoutInflater factory = LayoutInflater.from(this);
				emptyView = factory.inflate(R.layout.empty_item, null);
				TextView t = (TextView) emptyView.findViewById(R.id.memo);
				ImageView img = (ImageView) emptyView.findViewById(R.id.img);
				img.setImageResource(R.drawable.empty_his);
				t.setText(R.string.recnet_close_empty);
			}
			RelativeLayout ll = (RelativeLayout) findViewById(R.id.container);
			ll.addView(emptyView, emptyLayoutParams);
		}
	}


	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.recent_close_clear:
				DialogUtil.showClearRecentClosedDialog(this, new ClearConfirmListener(this));
				break;
			case R.id.recent_close_back:
				finish();
				break;

			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> av, View v, int pos, long id)
	{
		Intent intent = new Intent(this, BrowserActivity.class);
		intent.setAction("com.qihoo.expressbrowser.open.recentclose");
		// The list position is sent unchanged as the index extra.
		intent.putExtra("recent_close_action_open_index", pos);
		startActivity(intent);
	}
}
