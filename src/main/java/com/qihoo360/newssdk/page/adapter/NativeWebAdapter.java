/*
 * Supplies rows for an AbsListView-based list of a news page from a mixed List<Object>, using
 * fixed types: factory types up to ContainerFactory.getTypeCount(), plus offsets 1 to 6 for
 * comment, see-more, no-comment, video, tag-title and ad rows. getView reuses convertView where it
 * fits, binds the item, and paints rows with colors read from the typed array whose resource id is
 * held in theme. The first-comment positions are only stored and handed back to callers.
 */
package com.qihoo360.newssdk.page.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qihoo360.newssdk.comment.InfoCommentItemView;
import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.ui.common.DividerContainer;
import com.qihoo360.newssdk.ui.common.EmptyCommentView;
import com.qihoo360.newssdk.video.view.RelateVideoView;
import com.qihoo360.newssdk.view.ContainerBase;
import com.qihoo360.newssdk.view.ContainerFactory;
import com.qihoo360.newssdk.view.impl.ContainerAd;

import java.util.Collection;
import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.Comment;
import unnamed.DensityUtil;
import unnamed.ResourceIds3;
import unnamed.LayoutIds2;
import unnamed.NewsSdkResourceIds;
import unnamed.SceneConfig;
import unnamed.SdkParams;
import unnamed.TemplateAd;
import unnamed.VideoTemplate;

public class NativeWebAdapter extends BaseListAdapter<Object> {

	public final static String TYPE_LOOKMORE = "查看更多";
	public final static String TYPE_TAGTIP = "tagTip_";
	public final static String TYPE_NOCOMMENT = "暂无评论";
	private Context context;
	private SceneConfig sceneCommData;
	private String rptid;
	private int theme;
	private String pageRawUrl;
	//评论首次出现时数据列表上的索引位置
	private int firstCommentPosition = 1;
	//热度评论首次出现时数据列表上的索引位置
	private int firstHotCommentPosition = -1;

	public NativeWebAdapter(Context context, List<Object> list, String rawUrl, String rptid, int theme,
			SceneConfig sceneCommData) {
		super(list);
		this.context = context;
		pageRawUrl = rawUrl;
		this.rptid = rptid;
		this.theme = theme;
		this.sceneCommData = sceneCommData;
	}

	public void setPageRawUrl(String rawUrl, String rptid) {
		this.pageRawUrl = rawUrl;
		this.rptid = rptid;
	}

	public void setFirstCommentPosition(int position){
		firstCommentPosition = position;
	}

	public void setFirstHotPosition(int position){
		firstHotCommentPosition = position;
	}

	public int getFirstCommentPosition(){
		return firstCommentPosition;
	}

	public int getFirstHotPosition(){
		return firstHotCommentPosition;
	}

	@Override
	public int getViewTypeCount() {
		// Offsets reach 6, so count plus 7 keeps every special type below the type count that the
		// list's recycler requires.
		return ContainerFactory.getTypeCount() + 7;
	}

	@Override
	public int getItemViewType(int position) {
		// Unlike the recycler adapter, tag titles here are Strings starting with TYPE_TAGTIP, and
		// all ads share offset 6, so ad views are recycled among ads and getView checks
		// isAdChanged before reusing one.
		Object item = getItem(position);
		int viewType;
		if (item == null) {
			viewType = super.getItemViewType(position);
		} else if (item instanceof Comment) {
			viewType = ContainerFactory.getTypeCount() + 1;
		} else if (TYPE_NOCOMMENT.equals(item)) {
			viewType = ContainerFactory.getTypeCount() + 3;
		} else if (item instanceof SubTypeData) {
			if (TYPE_LOOKMORE.equals(((SubTypeData) item).stype)) {
				viewType = ContainerFactory.getTypeCount() + 2;
			} else {
				viewType = super.getItemViewType(position);
			}
		} else if (item instanceof VideoTemplate) {
			viewType = ContainerFactory.getTypeCount() + 4;
		} else if (item instanceof TemplateBase) {
			if (item instanceof TemplateAd) {
				viewType = ContainerFactory.getTypeCount() + 6;
			} else {
				viewType = ContainerFactory.getViewType((TemplateBase) item);
			}
		} else if (item instanceof String && item.toString().startsWith(TYPE_TAGTIP)) {
			viewType = ContainerFactory.getTypeCount() + 5;
		} else {
			viewType = super.getItemViewType(position);
		}
		return viewType;
	}

	public void scrollToPosition(int firstVisibleItem, View item) {
		//滑动上报
		if (getItemViewTypeFixed(firstVisibleItem) == (6) && item instanceof ContainerAd) {
			ContainerAd containerAd = (ContainerAd) item;
			containerAd.reportPv();
		}
	}

	public int getItemViewTypeFixed(int position) {
		return getItemViewType(position) - ContainerFactory.getTypeCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		int type = getItemViewType(position);
		// Only types strictly above the factory count are special rows; a type equal to the count
		// goes to the factory branch.
		if (type > ContainerFactory.getTypeCount()) {
			View itemView = null;
			switch (type - ContainerFactory.getTypeCount()) {
			case 1:
				if (convertView == null) {
					itemView = InfoCommentItemView.inflate(context);
				} else {
					itemView = convertView;
				}
				Comment comment = (Comment) getItem(position);
				//评论
				((InfoCommentItemView) itemView).bind(pageRawUrl, rptid, comment, theme, sceneCommData);
				break;
			//点击查看更多
			case 2:
				if (convertView == null) {
					itemView = View.inflate(context, LayoutIds2.newssdk_view_relate_morefooter, null);
				} else {
					itemView = convertView;
				}
				break;
			//暂无评论
			case 3:
				if (convertView == null) {
					EmptyCommentView emptyView = new EmptyCommentView(context);
					itemView = emptyView;
					itemView.setLayoutParams(new AbsListView.LayoutParams(
							AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
					emptyView.setPadding(0,
							DensityUtil.dip2px(context, 20),
							0,
							DensityUtil.dip2px(context, 20));
				} else {
					itemView = convertView;
				}
				break;
			//视频行RelateVideoView
			case 4:
				if (convertView == null) {
					itemView = RelateVideoView.inflate(context);
				} else {
					itemView = convertView;
				}
				VideoTemplate vt = (VideoTemplate) getItem(position);
				// The row position is written onto the template before it is bound.
				vt.position = position;
				((RelateVideoView) itemView).bindItem(vt, sceneCommData);
				break;
			//相关结果title
			case 5:
				String content = null;
				// Strips the prefix, so "tagTip_Related" shows as "Related".
				content = getItem(position).toString().substring(TYPE_TAGTIP.length());
				if (convertView == null) {
					itemView = View.inflate(context, LayoutIds2.newssdk_view_tagtitle, null);
				} else {
					itemView = convertView;
				}
				TextView tagTitle = (TextView) itemView.findViewById(ResourceIds3.webnative_tag_title);
				tagTitle.setText(content);
				// getColor returns the given default when the array has no value at that index;
				// the array is recycled once read.
				TypedArray typedArray = context.getResources().obtainTypedArray(theme);
				if (typedArray != null) {
					tagTitle.setTextColor(typedArray.getColor(
							NewsSdkResourceIds.NewsSDKTheme_newssdk_news_native_webview_tag_title_text, 0x212121));
					int dividerColor = typedArray.getColor(
							NewsSdkResourceIds.NewsSDKTheme_newssdk_news_native_webview_tag_title_divider, 0xe7e7e7);
					itemView.findViewById(ResourceIds3.webnative_tag_divider).setBackgroundColor(dividerColor);
					typedArray.recycle();
				}

				break;
			case 6:
				//广告视图
				TemplateAd adCard = (TemplateAd) getItem(position);
				// Rebuilds the ad view when there is nothing to reuse, the recycled view is not a
				// ContainerBase, or the ad reports that the view no longer fits it; otherwise the
				// existing view is updated in place.
				if (convertView == null || !(convertView instanceof ContainerBase) || adCard.isAdChanged(convertView)) {
					itemView = ContainerFactory.buildAdLocal(context, adCard);
				} else {
					itemView = convertView;
					//找到adCard则更新值
					((ContainerBase) itemView).startUpdateView(adCard);
				}
				// buildAdLocal may return null, and a blank View then stands in.
				if (itemView != null) {
					((ContainerBase) itemView).setTemplate(adCard);
				} else {
					itemView = new View(context);
				}

				break;
			default:
				itemView = new View(context);
				break;
			}
			// Every special row, reused or new, gets the theme background.
			TypedArray typedArray = context.getResources().obtainTypedArray(theme);
			if (typedArray != null) {
				itemView.setBackgroundColor(typedArray.getColor(
						NewsSdkResourceIds.NewsSDKTheme_newssdk_news_native_webview_adapter_bg, 0xffffff));
				typedArray.recycle();
			}
			view = itemView;
		} else {
			View itemView = null;
			TemplateBase data = (TemplateBase) getItem(position);
			if (convertView == null || !(convertView instanceof ContainerBase || convertView instanceof DividerContainer)) {
				view = ContainerFactory.build(context, data);
				if (view == null) {
					// This returns before theming. If this blank view is recycled later, a new
					// view is built in its place.
					return new View(context);
				}
				TypedArray typedArray = context.getResources().obtainTypedArray(theme);
				if (typedArray != null) {
					view.setBackgroundColor(typedArray.getColor(
							NewsSdkResourceIds.NewsSDKTheme_newssdk_news_native_webview_adapter_bg, 0xffffff));
					typedArray.recycle();
				}
				// Templates from the news-info scene and its ad subscene are wrapped in a
				// DividerContainer with 5dp top and bottom margins over a divider-colored
				// background; other templates are returned as built.
				if (data != null && data.scene == SdkParams.getNewsInfoScene()
						&& data.subscene == SdkParams.getNewsInfoSubsceneAd()) {
					//是广告样式下分割线
					itemView = new DividerContainer(context);
					int bg = Color.parseColor("#f7f7f7");
					typedArray = context.getResources().obtainTypedArray(theme);
					if (typedArray != null) {
						bg = typedArray.getColor(
								NewsSdkResourceIds.NewsSDKTheme_newssdk_news_native_webview_ad_divider, 0xf7f7f7);
						typedArray.recycle();
					}
					((DividerContainer) itemView).setBackgroundColor(bg);
					int margin = DensityUtil.dip2px(context, 5);
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
					params.bottomMargin = margin;
					params.topMargin = margin;
					view.setLayoutParams(params);
					((DividerContainer) itemView).setContainerBase((ContainerBase) view);
				} else {
					itemView = view;
				}
			}else{
				// Reused views are rebound but not re-themed; the background set at creation
				// stays.
				if (convertView instanceof ContainerBase) {
					//普通基础View
					((ContainerBase) convertView).startUpdateView(data);
				} else if(convertView instanceof DividerContainer) {
					((DividerContainer)convertView).bindTemplate(data);
				}
				itemView = convertView;
			}
			view = itemView;
		}
		return view;
	}

	@Override
	public <E> void addAll(Collection<E> collection) {
		super.addAll(collection);
	}

	public static class SubTypeData {
		public String stype;
		public SceneConfig sceneData;
		public boolean isReported;

		public SubTypeData(String stype) {
			this.stype = stype;
		}
	}
}
