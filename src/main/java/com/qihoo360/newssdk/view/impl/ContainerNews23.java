/*
 * Shows a news card whose title is built from a pipe-separated description, with a follow toggle
 * and, optionally, one nested related-news container. refresh must run on the main thread. It
 * stores the template, sets the title and click handlers, and reads the follow state from the
 * rec_imedias JSON. It then replaces any previously inserted nested container with one built from
 * native_relative_news, and applies theme colors. Toggle clicks start a single background follow
 * request, whose result updates native_card_clicked and the tip colors; onResume re-reads the
 * follow state.
 */
package com.qihoo360.newssdk.view.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.view.ContainerBase;
import com.qihoo360.newssdk.view.ContainerFactory;
import com.qihoo360.newssdk.view.action.ActionJump;
import com.qihoo360.newssdk.view.utils.ContainerNewsUtil;
import com.qihoo360.newssdk.view.utils.ThemeColorUtil;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.BrightnessUtils;
import unnamed.CommentApi;
import unnamed.DrawableResources2;
import unnamed.FollowResult;
import unnamed.LayoutIds2;
import unnamed.ResourceIds3;
import unnamed.ReportManager2;
import unnamed.SdkParams;
import unnamed.StringUtil;
import unnamed.TemplateMemoryCache;
import unnamed.UrlConfig;

public class ContainerNews23 extends ContainerBase {
	private final static String TAG = "ContainerNews23";
	private final static boolean DEBUG = SdkParams.isDebug();
	TextView mCardTipText;
	ImageView mCardTipImage;
	private RelativeLayout mCardTitleTip;
	private TextView mCardTitle;
	LinearLayout mCardLayout;
	TemplateNews mNewsTemplate;
	/**
	 * True only after updateContainers inserted a child container; refresh uses it to strip that
	 * child before rebuilding, and updateThemeColor uses it to pass theme changes down.
	 */
	private boolean mHasAddContainer;
	private long mLastClick;
	/**
	 * Milliseconds; a title click within this window of the last accepted click is ignored by
	 * isClickTooFast.
	 */
	private long mClickInterval = 500;
	/**
	 * At most one follow request runs at a time, because doAttenTion creates a new task only when
	 * this is null or FINISHED.
	 */
	private AsyncTask<String, Integer, FollowResult> attentionTask;
	private String uniqueid = BrightnessUtils.generateId();

	public ContainerNews23(Context context, TemplateBase template) {
		super(context, template);
	}

	public ContainerNews23(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ContainerNews23(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initView(TemplateBase template) {
		inflate(getContext(), LayoutIds2.newssdk_container_news_23, this);
		mCardLayout = findViewById(ResourceIds3.card_layout);
		mCardTitle = (TextView) findViewById(ResourceIds3.card_title);
		mCardTitleTip = findViewById(ResourceIds3.card_title_tip);
		mCardTipText = (TextView) findViewById(ResourceIds3.card_care_text);
		mCardTipImage = (ImageView) findViewById(ResourceIds3.card_care_image);
	}

	@Override
	public void updateView(TemplateBase template) {
		// Rebinding the same template instance does nothing, so the nested container is not torn
		// down and rebuilt.
		if (template != mNewsTemplate) {
			refresh(template);
		}
	}

	@Override
	public void refresh(TemplateBase template) {
		if (template == null || !(template instanceof TemplateNews)) {
			return;
		}

		setVisibility(View.VISIBLE);

		mNewsTemplate = (TemplateNews) template;
		// The UI thread check comes after mNewsTemplate is stored, so an off-thread call still
		// replaces the template before throwing.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw new RuntimeException("must called in Main thread");
		}

		if (mNewsTemplate != null) {
			if (!TextUtils.isEmpty(mNewsTemplate.subdesc)) {
				List<String> split = StringUtil.split(mNewsTemplate.subdesc, "|");
				// For example, "A|B|C" becomes A「B」C with B in the highlight color; any other
				// segment count leaves the title text as it was.
				if (split.size() == 3) {
					String htmlStr = "<font color='#3e6294'>「" + split.get(1) + "」</font>";

					mCardTitle.setText(Html.fromHtml(split.get(0) + htmlStr + split.get(2)));
				}
			}

			mCardTitle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only the title click is debounced and jumps; a click on the card layout just
					// reports the position.
					if (!isClickTooFast()) {
						ContainerNewsUtil.newsClickPosReport(mNewsTemplate, getContext(), null, null, null, null, mCardLayout);
						handleJump();
					}
				}
			});

			if (mCardLayout != null) {
				mCardLayout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						ContainerNewsUtil.newsClickPosReport(mNewsTemplate, getContext(), null, null, null, null, mCardLayout);
					}
				});
			}
			// UI 更新
			updateZhongmeiState();

			if (mHasAddContainer) {
				// Removes children from the front until one is left, which drops a container that
				// updateContainers placed ahead of the last child.
				while (getChildCount() >= 2) {
					removeViewAt(0);
				}
				mHasAddContainer = false;
			}

			// 添加容器新闻
			if (!TextUtils.isEmpty(mNewsTemplate.native_relative_news) && !mHasAddContainer) {
				updateContainers();
			}
		}
		updateThemeColor();
	}

	@Override
	public TemplateBase getTemplate() {
		return mNewsTemplate;
	}

	@Override
	protected boolean needViewStatusSync() {
		return true;
	}

	private void updateContainers() {
		// The cached instance with the same uniqueid is preferred so its state carries over; the
		// freshly parsed template is the fallback, and unparseable JSON adds nothing.
		TemplateBase temp = TemplateNews.createFromJsonString(mNewsTemplate.native_relative_news);
		TemplateBase news = temp != null ? TemplateMemoryCache.load(temp.uniqueid) : null;
		if (news == null) {
			news = temp;
		}

		if (news != null) {
			if (news instanceof TemplateNews) {
				TemplateNews newsTemplate = (TemplateNews) news;
				// Records the parent card's type and id on the child before the view is built from
				// it.
				newsTemplate.native_parent_type = mNewsTemplate.type;
				newsTemplate.native_parent_uniq_id = mNewsTemplate.uniqueid;
				ContainerBase view = ContainerFactory.build(getContext(), newsTemplate);
				if (view != null) {
					LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					// Inserted before the last child; with one existing child the index is 0, so
					// the container sits above it.
					addView(view, getChildCount() - 1, params);
					mHasAddContainer = true;
				}
			}
		}
	}

	final void handleJump() {
		try {
			// Uses the url of the first "imedias" entry; a null or malformed rec_imedias is
			// swallowed by the catch, so no jump happens.
			JSONObject obj = new JSONObject(mNewsTemplate.rec_imedias);
			if (obj != null) {
				JSONArray imedias = obj.optJSONArray("imedias");
				if (imedias != null && imedias.length() >= 1) {
					JSONObject item = imedias.optJSONObject(0);
					if (item != null) {
						jumpToUrl(item.optString("url"));
					}
				}
			}
		} catch (Throwable e) {

		}
	}

	private void jumpToUrl(String url) {
		if (DEBUG) {
			Log.d("ContainerNews23", "jumpToUrl");
		}
		if (!TextUtils.isEmpty(url)) {
			Bundle extras = new Bundle();
			// The scene data travels as a JSON string in the extras so the target page receives
			// it.
			extras.putString("extra_key_scene_comm_data", mNewsTemplate.getSceneCommData().toJson());
			ActionJump.actionJumpUrl(getContext(), url, extras);
		}
	}

	/**
	 * Derives the follow toggle from rec_imedias: the "attention" field is the request URL and the
	 * first imedias id is the followed id. Marks native_card_clicked "true" only when that id is
	 * non-empty and CommentApi reports it followed.
	 */
	private void updateZhongmeiState() {
		String id = null;
		String url = null;
		try {
			final JSONObject obj = new JSONObject(mNewsTemplate.rec_imedias);
			if (obj != null) {
				final JSONArray imedias = obj.optJSONArray("imedias");
				url = obj.optString("attention");
				if (imedias != null && imedias.length() >= 1) {
					final JSONObject item = imedias.optJSONObject(0);
					if (item != null) {
						id = item.optString("id");
					}
				}

			}
		} catch (Throwable e) {

		}

		final String zmId = id;
		final String att_addUrl = url;
		if (!TextUtils.isEmpty(zmId) && CommentApi.isFollowedId(id)) {
			mNewsTemplate.native_card_clicked = "true";
			mCardTipText.setTextColor(Color.parseColor("#ef5557"));
			mCardTipImage.setBackgroundResource(DrawableResources2.newssdk_care_added);
		} else {
			mNewsTemplate.native_card_clicked = "false";
			mCardTipText.setTextColor(Color.parseColor("#979797"));
			mCardTipImage.setBackgroundResource(DrawableResources2.newssdk_care_add);
		}

		// The listener keeps the url and id read in this call; "true" sends doType 2 and reports
		// with a _cancel suffix, while "false" sends doType 1 and reports with a _choose suffix.
		mCardTitleTip.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(mNewsTemplate.native_card_clicked)) {
					if (mNewsTemplate.native_card_clicked.equals("true")) {
						doAttenTion(att_addUrl, zmId, 2);
						try {
							// The id is URL-encoded as UTF-8 before joining the ext parameter; if
							// encoding throws, both reports are skipped, but the request already
							// started.
							String follow_news = URLEncoder.encode(zmId, "utf8");
							ReportManager2.reportNewsItemClickExt(getContext(), mNewsTemplate, "follow_news", UrlConfig.getSrvC2Url(), "&ext=" + follow_news + "_cancel");
							ContainerNewsUtil.newsClickPosReport(mNewsTemplate, getContext(), null, null, null, null, mCardLayout);
						} catch (Exception e) {
						}

					} else if (mNewsTemplate.native_card_clicked.equals("false")) {
						doAttenTion(att_addUrl, zmId, 1);
						try {
							ReportManager2.reportNewsItemClickExt(getContext(), mNewsTemplate, "follow_news", UrlConfig.getSrvC2Url(), "&ext=" + URLEncoder.encode(zmId, "utf8") + "_choose");
							ContainerNewsUtil.newsClickPosReport(mNewsTemplate, getContext(), null, null, null, null, mCardLayout);
						} catch (Exception e) {
						}
					}
				}

			}
		});
	}

	private void updateThemeColor() {
		// Dark default title color, replaced whenever the theme supplies a non-zero color.
		mCardTitle.setTextColor(Color.parseColor("#2c2c2c"));
		int titleColor = ThemeColorUtil.getThemeTitleColor(getContext(), sceneTheme);
		if (titleColor != 0) {
			mCardTitle.setTextColor(titleColor);
		}
		Drawable ThemeNewsCardCareBgColor = ThemeColorUtil.getThemeNewsCardCareBgColor(getContext(), sceneTheme);
		// The resource background is set first and then overridden by the theme drawable when one
		// exists.
		mCardLayout.setBackgroundResource(DrawableResources2.newssdk_card_care_bg);
		if (ThemeNewsCardCareBgColor != null) {
			mCardLayout.setBackgroundDrawable(ThemeNewsCardCareBgColor);
		}

		// 如果添加了子容器，同步主题
		if (mHasAddContainer) {
			// Every ContainerBase child, including the nested container, receives the current
			// scene theme.
			for (int i = 0; i < getChildCount(); i++) {
				View av = getChildAt(i);
				if (av instanceof ContainerBase) {
					ContainerBase base = (ContainerBase) av;
					base.onThemeChanged(sceneThemeId, sceneTheme);
				}
			}
		}
	}

	final void doAttenTion(String att_addUrl, String zmId, int doType) {
		// A click while a request is pending or running is dropped rather than queued.
		if (attentionTask == null || attentionTask.getStatus() == AsyncTask.Status.FINISHED) {
			attentionTask = new AsyncTask<String, Integer, FollowResult>() {
				@Override
				protected FollowResult doInBackground(String... params) {
					FollowResult followResult = null;
					try {
						followResult = CommentApi.setFollowState(getContext(), att_addUrl, zmId, doType);
					} catch (Exception e) {
					}

					return followResult;
				}

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
				}

				@Override
				protected void onPostExecute(FollowResult result) {
					try {
						// The UI changes only when the returned state matches the request: 1 after
						// a follow, 2 after a cancel. A null result lands in the catch and leaves
						// the state unchanged.
						if (doType == 1) {
							if (result.state == 1) {
								mNewsTemplate.native_card_clicked = "true";
								mCardTipText.setTextColor(Color.parseColor("#ef5557"));
								mCardTipImage.setBackgroundResource(DrawableResources2.newssdk_care_added);
							}
						} else {
							if (result.state == 2) {
								mNewsTemplate.native_card_clicked = "false";
								mCardTipText.setTextColor(Color.parseColor("#979797"));
								mCardTipImage.setBackgroundResource(DrawableResources2.newssdk_care_add);
							}
						}
					} catch (Exception e) {
					}

					super.onPostExecute(result);
				}
			};
			attentionTask.execute("");
		}
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-reads the follow state on resume, so a change made elsewhere shows here.
		updateZhongmeiState();
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onTimer() {
	}

	@Override
	public void onFocus(boolean focused) {
	}

	@Override
	public void onThemeChanged() {
		updateThemeColor();
	}

	/**
	 * Uses uptime, which ignores wall-clock changes. With the last accepted click at 1000, a click
	 * at 1300 gives 300 < 500 and is rejected without moving mLastClick; a click at 1600 gives
	 * 600, is accepted and sets mLastClick to 1600.
	 */
	final boolean isClickTooFast() {
		long curTime = SystemClock.uptimeMillis();
		if (Math.abs(curTime - mLastClick) < mClickInterval) {
			return true;
		}
		mLastClick = curTime;
		return false;
	}

	@Override
	public void onImageEnableChange(boolean enabled) {
	}

}
