/*
 * Feeds a RecyclerView for a news detail page from one mixed List<Object>. Each element's class,
 * or for strings and SubTypeData its text, picks a view type; onCreateViewHolder builds a view for
 * that type and onBindViewHolder fills it. Types up to ContainerFactory.getTypeCount() come from
 * the factory, and every other type is that count plus a TYPE_ offset, with ads adding their own
 * adType on top of TYPE_AD. getItemViewType must run before onCreateViewHolder for a type, because
 * it records the template that creation reads back from typeView. The title and web views created
 * last are kept so callers can reach them.
 */
package com.qihoo360.newssdk.page.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo360.newssdk.comment.InfoCommentItemView;
import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.ui.common.DividerContainer;
import com.qihoo360.newssdk.ui.common.EmptyCommentView;
import com.qihoo360.newssdk.video.view.RelateVideoView;
import com.qihoo360.newssdk.view.ContainerBase;
import com.qihoo360.newssdk.view.ContainerFactory;
import com.qihoo360.newssdk.view.impl.ContainerAd;
import com.qihoo360.newssdk.view.impl.ContainerTagTitle;
import com.qihoo360.newssdk.view.recyclerview.XViewHolder;

import java.util.HashMap;
import java.util.List;

import unnamed.Comment;
import unnamed.DensityUtil;
import unnamed.DetailBundle;
import unnamed.DetailTitleItemView;
import unnamed.DetailWebData;
import unnamed.DetailWebItemView;
import unnamed.LayoutIds2;
import unnamed.ListUtils;
import unnamed.NewsDetailPage;
import unnamed.RecyclerAdapter;
import unnamed.RecyclerHolder;
import unnamed.SceneConfig;
import unnamed.SdkParams;
import unnamed.TemplateAd;
import unnamed.ThemeManager2;
import unnamed.TipTemplate;
import unnamed.VideoTemplate;

public class NativeRecyclerViewAdapter extends RecyclerAdapter<RecyclerHolder> {
    /**
     * These are compared with equals against item values, not class: TYPE_NOCOMMENT is put into
     * the list as a String, and TYPE_LOOKMORE arrives as SubTypeData.stype.
     */
    public final static String TYPE_LOOKMORE = "查看更多";
    public final static String TYPE_TAGTIP = "tagTip_";
    public final static String TYPE_NOCOMMENT = "暂无评论";
    /**
     * Offsets added to ContainerFactory.getTypeCount(); with 20 factory types a comment becomes 21
     * and a web view 31. Every offset is at least 1, so none lands in the range onCreateViewHolder
     * sends to the factory.
     */
    public final static int TYPE_COMMENT = 1;
    public final static int TYPE_SEE_MORE = 2;
    public final static int TYPE_NO_COMMENT = 3;
    public final static int TYPE_VIDEO = 4;
    public final static int TYPE_STRING = 5;
    /**
     * Base of the open-ended ad range; the ad's adType is added to it, and scrollToPosition treats
     * any offset of 300 or more as an ad.
     */
    public final static int TYPE_AD = 300;
    public final static int TYPE_TOP = 10;
    public final static int TYPE_WEB_VIEW = 11;
    private final NewsDetailPage mPageInsterface;
    private List<Object> datas = null;
    private SceneConfig sceneCommData;
    private String rptid;
    private int theme;
    private String pageRawUrl;
    /**
     * Last web and title views built by onCreateViewHolder; null until one is created, then
     * replaced whenever another holder of that type is made.
     */
    private DetailWebItemView view = null;
    private DetailTitleItemView topView = null;
    /**
     * Last template seen by getItemViewType for each view type, because onCreateViewHolder
     * receives only the type. Entries are overwritten but never removed.
     */
    private HashMap<Integer, TemplateBase> typeView = new HashMap<>();
    private OnItemClickListener onItemClickListner;

    public NativeRecyclerViewAdapter(Context context, NewsDetailPage pageInterface, List<Object> datas, String rawUrl, String rptId, int theme,
                                     SceneConfig sceneCommData) {
        this.datas = datas;
        this.pageRawUrl = rawUrl;
        this.rptid = rptId;
        this.theme = theme;
        this.sceneCommData = sceneCommData;
        this.mPageInsterface = pageInterface;
    }

    /**
     * Only comment rows bound after this call see the new url and id; rows already bound keep the
     * old values until rebound.
     */
    public void setPageRawUrl(String rawUrl, String rptid) {
        this.pageRawUrl = rawUrl;
        this.rptid = rptid;
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        XViewHolder viewHolder = null;
        int basicTypeCount = ContainerFactory.getTypeCount();
        if (viewType <= basicTypeCount) {
            TemplateBase templateBase = typeView.get(viewType);
            View view = ContainerFactory.build(viewGroup.getContext(), templateBase);
            if (view == null) {
                view = new View(viewGroup.getContext());
            }
            init(viewGroup.getContext(), view);
            viewHolder = new XViewHolder(view);
        } else if (viewType == basicTypeCount + TYPE_TOP) {
            topView = new DetailTitleItemView(viewGroup.getContext());
            topView.refresh();
            viewHolder = new XViewHolder(topView);
        } else if (viewType == basicTypeCount + TYPE_WEB_VIEW) {
            view = new DetailWebItemView(viewGroup.getContext(), mPageInsterface);
            view.refresh();
            viewHolder = new XViewHolder(view);
        } else if (viewType == (basicTypeCount + TYPE_STRING)) {
            // getItemViewType stores only TipTemplate items under this type, which this cast
            // relies on.
            TipTemplate data = (TipTemplate) typeView.get(viewType);
            ContainerTagTitle containerTagTitle = new ContainerTagTitle(viewGroup.getContext(), data);
            init(viewGroup.getContext(), containerTagTitle);
            viewHolder = new XViewHolder(containerTagTitle);
        } else if (viewType == (basicTypeCount + TYPE_SEE_MORE)) {
            View moreView = View.inflate(viewGroup.getContext(), LayoutIds2.newssdk_view_relate_morefooter, null);
            init(viewGroup.getContext(), moreView);
            viewHolder = new XViewHolder(moreView);
            // The click listener is handed over only when a see-more, comment or no-comment holder
            // is created, so it must be set before creation; a later setOnItemClickListner call
            // does not reach existing holders.
            viewHolder.setOnItemClickListener(onItemClickListner);
        } else if (viewType == (basicTypeCount + TYPE_VIDEO)) {
            RelateVideoView videoView = RelateVideoView.inflate(viewGroup.getContext());
            init(viewGroup.getContext(), videoView);
            viewHolder = new XViewHolder(videoView);
        } else if (viewType >= (basicTypeCount + TYPE_AD) && typeView.get(viewType) != null) {
            // Ad views get full-width, wrap-height params here directly instead of through init.
            TemplateAd templateBase = (TemplateAd) typeView.get(viewType);
            ContainerBase view = ContainerFactory.buildAd(viewGroup.getContext(), templateBase);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
            viewHolder = new XViewHolder(view);
        } else if (viewType == (basicTypeCount + TYPE_COMMENT)) {
            InfoCommentItemView commentView = InfoCommentItemView.inflate(viewGroup.getContext());
            if (sceneCommData != null) {
                // Night mode is chosen once, at creation, from the scene config; a recycled
                // comment holder keeps it.
                commentView.applyNightMode(ThemeManager2.isNightTheme(sceneCommData.rootScene, sceneCommData.rootSubscene));
            }
            init(viewGroup.getContext(), commentView);
            viewHolder = new XViewHolder(commentView);
            viewHolder.setOnItemClickListener(onItemClickListner);
        } else if (viewType == (basicTypeCount + TYPE_NO_COMMENT)) {
            EmptyCommentView view = new EmptyCommentView(viewGroup.getContext());
            init(viewGroup.getContext(), view);
            view.setPadding(0,
                    DensityUtil.dip2px(viewGroup.getContext(), 20),
                    0,
                    DensityUtil.dip2px(viewGroup.getContext(), 20));
            viewHolder = new XViewHolder(view);
            viewHolder.setOnItemClickListener(onItemClickListner);
        } else {
            if (SdkParams.isDebug()) {
                throw new RuntimeException("type is error");
            } else {
                viewHolder = new XViewHolder(new View(viewGroup.getContext()));
            }
        }
        return viewHolder;
    }

    /**
     * One-argument form passes -1, which init treats as wrap-content height.
     */
    private void init(Context context, View commentView) {
        init(context, commentView, -1);
    }

    private void init(Context context, View commentView, int paddingTop) {
        // Despite its name, a positive value becomes the fixed pixel height of the row; zero or
        // less gives wrap-content, always with full width.
        if (paddingTop <= 0) {
            commentView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        } else {
            commentView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, paddingTop));
        }
    }


    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when rows before it are inserted or
        // removed.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerHolder viewHolder, final int position) {
        Object item = ListUtils.getOrNull(datas, position);
        int itemViewType = getItemViewType(position);
        int basicCount = ContainerFactory.getTypeCount();
        // When no item comes back for the position, nothing is bound and the holder keeps what it
        // showed before.
        if (item != null) {
            // Position and item are stored on the holder so they can be read back from it later.
            if (viewHolder instanceof XViewHolder) {
                ((XViewHolder) viewHolder).dataPos = position;
                ((XViewHolder) viewHolder).data = item;
            }
            if (itemViewType <= basicCount) {
                // Factory rows are either a bare ContainerBase or one wrapped in a
                // DividerContainer; any other view, such as the blank fallback, stays unbound.
                if (viewHolder.itemView instanceof ContainerBase) {
                    //普通基础View
                    ((ContainerBase) viewHolder.itemView).startUpdateView((TemplateBase) item);
                } else if(viewHolder.itemView instanceof DividerContainer){
                    ((DividerContainer)viewHolder.itemView).bindTemplate((TemplateBase) item);
                }
            } else if (itemViewType == basicCount + TYPE_TOP) {
                //顶部视图
                ((DetailTitleItemView) viewHolder.itemView).setData(item);
            } else if (itemViewType == basicCount + TYPE_WEB_VIEW) {
                //webView
                ((DetailWebItemView) viewHolder.itemView).setData(item);
            } else if (itemViewType == (basicCount + TYPE_STRING)) {
                //TagTip标题
                if (viewHolder.itemView instanceof ContainerTagTitle) {
                    ContainerTagTitle containerTagTitle = (ContainerTagTitle) viewHolder.itemView;
                    containerTagTitle.setTemplate((TemplateBase) item);
                    containerTagTitle.startUpdateView((TemplateBase) item);
                }
            } else if (itemViewType == (basicCount + TYPE_VIDEO)) {
                //视频行RelateVideoView
                ((RelateVideoView) viewHolder.itemView).bindItem((VideoTemplate) item, sceneCommData);
            } else { //广告视图或自定义view,不能按视图注册广告类型不按type划分
                // Ad types are open-ended (TYPE_AD plus adType), so they are matched by range and
                // class instead of equality.
                if (item instanceof TemplateAd && itemViewType >= (basicCount + TYPE_AD)) {
                    ContainerBase containerAd = (ContainerBase) viewHolder.itemView;
                    containerAd.startUpdateView((TemplateBase) item);
                    containerAd.setTemplate((TemplateBase) item);

                } else if (itemViewType == (basicCount + TYPE_COMMENT) && item instanceof Comment) {
                    InfoCommentItemView commentItemView = (InfoCommentItemView) viewHolder.itemView;
                    if (commentItemView != null) {
                        commentItemView.bind(pageRawUrl, rptid, (Comment) item, theme, sceneCommData);
                    }
                }
            }
        }
    }

    public DetailWebItemView getWebView() {
        return view;
    }

    public DetailTitleItemView getTopView() {
        return topView;
    }

    @Override
    public final int getItemViewType(int position) {
        // Checks run in order, so an item matching several takes the first: DetailBundle,
        // DetailWebData and Comment precede the string and template tests, and a VideoTemplate
        // gets TYPE_VIDEO before the general TemplateBase branch. A null item, or a class not
        // listed, falls back to the superclass type.
        Object item = ListUtils.getOrNull(datas, position);
        int viewType;
        int basicTypeCount = ContainerFactory.getTypeCount();
        if (item == null) {
            viewType = super.getItemViewType(position);
        } else if (item instanceof DetailBundle) {
            viewType = basicTypeCount + TYPE_TOP;
        } else if (item instanceof DetailWebData) {
            viewType = basicTypeCount + TYPE_WEB_VIEW;
        } else if (item instanceof Comment) {
            viewType = basicTypeCount + TYPE_COMMENT;
        } else if (TYPE_NOCOMMENT.equals(item)) {
            viewType = basicTypeCount + TYPE_NO_COMMENT;
        } else if (item instanceof SubTypeData) {
            if (TYPE_LOOKMORE.equals(((SubTypeData) item).stype)) {
                viewType = basicTypeCount + TYPE_SEE_MORE;
            } else {
                viewType = super.getItemViewType(position);
            }
        } else if (item instanceof VideoTemplate) {
            viewType = basicTypeCount + TYPE_VIDEO;
        } else if (item instanceof TemplateBase) {
            if (item instanceof TemplateAd) {
                // For example, with 20 basic types and adSourceInfo.adType 3, the type is 323. Ads
                // with different view types therefore never share holders.
                viewType = basicTypeCount + TYPE_AD + ((TemplateAd) item).adTemplate.adSourceInfo.adType;
                // Recorded so onCreateViewHolder can build this ad's view from the same template.
                typeView.put(viewType, (TemplateBase) item);
            } else if (item instanceof TipTemplate) {
                viewType = basicTypeCount + TYPE_STRING;
                typeView.put(viewType, (TipTemplate) item);
            } else {
                // Other templates take the factory's own type, which onCreateViewHolder expects to
                // be at most getTypeCount().
                viewType = ContainerFactory.getViewType((TemplateBase) item);
                typeView.put(viewType, (TemplateBase) item);
            }
        } else {
            viewType = super.getItemViewType(position);
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        return ListUtils.size(datas);
    }

    public void scrollToPosition(int firstVisibleItem, View item) {
        //滑动上报
        if (getItemViewTypeFixed(firstVisibleItem) >= TYPE_AD && item instanceof ContainerAd) {
            ContainerAd containerAd = (ContainerAd) item;
            containerAd.reportPv();
        }
    }

    public int getItemViewTypeFixed(int position) {
        // Gives the TYPE_ offset of a row; factory rows give zero or less.
        return getItemViewType(position) - ContainerFactory.getTypeCount();
    }

    public void setOnItemClickListner(OnItemClickListener onItemClickListner) {
        this.onItemClickListner = onItemClickListner;
    }


    /**
     * Only stype is read here: TYPE_LOOKMORE gives a see-more row, any other value falls back to
     * the superclass type.
     */
    public static class SubTypeData {
        public String stype;
        public SceneConfig sceneData;
        public boolean isReported;

        public SubTypeData(String stype) {
            this.stype = stype;
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(int pos, Object data, View view);
    }



}
