/*
 * Adapter that turns a shared list of news and ad templates into rows. Each row is a vertical
 * LinearLayout wrapping one ContainerFactory view plus a divider. The container is reused when the
 * recycled row's view still fits the template and rebuilt otherwise. Ad templates get view types
 * above the factory's range. When the feature switch is on, each data change attaches a remove
 * listener to every ad, so a removed ad drops out of the list. Change notifications are routed to
 * the main thread.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.qihoo360.newssdk.page.adapter.NewsPortalListAdapter;
import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.view.ContainerBase;
import com.qihoo360.newssdk.view.ContainerFactory;
import com.qihoo360.newssdk.view.impl.ContainerAbstractPushTop;
import com.qihoo360.newssdk.view.impl.ContainerAd;
import com.qihoo360.newssdk.view.impl.ContainerCardPic;
import com.qihoo360.newssdk.view.utils.DividerUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class TemplateListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Shared with the caller and with AdTemplateRemoveListener, which removes entries from it
     * directly.
     */
    final List<TemplateBase> templates;

    // 是否需要等待就绪后再上报pv, 会传给每个模板
    public boolean needWaitingPvReport = false;

    /**
     * Bound to the main looper, so anything posted here runs on the UI thread whatever thread
     * posts it.
     */
    private Handler handler;

    /* 广告移除监听器 */
    private AdTemplateListener adTemplateRemoveListener;

    public TemplateListAdapter(Context context, List<TemplateBase> templates) {
        super();
        this.templates = templates;
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());

        // The remove listener is created only when the switch is on at construction;
        // notifyDataSetChangedInternal checks both the switch and the listener.
        if (FeatureSwitch.isEnabled()) {
            // 对广告点移除按钮的监听处理
            adTemplateRemoveListener = new AdTemplateRemoveListener(this);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // BaseAdapter notifications belong on the UI thread. Calls from other threads are reposted
        // there, so the refresh then happens later rather than before this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // 当前是主线程
            notifyDataSetChangedInternal();
        } else {
            // 非主线程
            handler.post(new NotifyDataSetChangedRunnable(this));
        }
    }

    final void notifyDataSetChangedInternal() {
        if (FeatureSwitch.isEnabled() && adTemplateRemoveListener != null) {
            // 对于广告点移除按钮的监听处理
            WeakReference<AdTemplateListener> rl = new WeakReference<AdTemplateListener>(adTemplateRemoveListener);
            for (TemplateBase t : templates) {
                if (t instanceof TemplateAd) {
                    ((TemplateAd) t).adTemplate.setListener(rl);
                }
            }
        }
        super.notifyDataSetChanged();
    }

    /**
     * 获取被适配数据数目
     */
    @Override
    public int getCount() {
        return templates != null ? templates.size() : 0;
    }


    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * 根据TemplateBase获取对应视图类型
     */
    @Override
    public int getItemViewType(int position) {
        TemplateBase t = templates.get(position);
        int vt = ContainerFactory.getViewType(t);
        if (t instanceof TemplateAd) {
            int viewTypeBase = ContainerFactory.getTypeCount();
            // 广告类型
            int v = ((TemplateAd) t).adTemplate.adSourceInfo.adType;
            // For example, with 10 factory types an ad of type 2 gets view type 12, above every
            // factory type.
            vt = viewTypeBase + v;
        }
        return vt;
    }

    /**
     * 返回视图类型总数
     */
    @Override
    public int getViewTypeCount() {
        int typeCount = ContainerFactory.getTypeCount();
        // ListView requires every value from getItemViewType to be below this total, which is why
        // the ad type count is added to the factory count.
        if (FeatureSwitch.isEnabled()) {
            // 原始类型值 + 广告类型值
            typeCount = typeCount + AppContextHolder.getAdTypeCount();
        }
        return typeCount;
    }

    private ContainerBase.ClickInterceptListener clickInterceptListener;

    public void setClickInterceptListener(ContainerBase.ClickInterceptListener clickInterceptListener) {
        this.clickInterceptListener = clickInterceptListener;
    }

    /* 广告行为监听器 */
    private AdContainerListener actionListener;
    public void setActionListener(AdContainerListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * 获取View为列表项适配数据
     *
     * 原view可复用时更新原view, 否则新建一个
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TemplateBase t = templates.get(position);
        if (t == null) {
            throw new Error("template is null");
        }

        // 判断是否需要立即上报pv
        t.preTemplate = null;
        // Links are cleared first, so position 0 keeps a null preTemplate and the last position
        // keeps a null nextTemplate when the links are set below.
        t.nextTemplate = null;
        // The flag is copied each time a row is bound, so a change to it affects only rows bound
        // afterwards.
        t.needWaitingPvReport = needWaitingPvReport;

        // 构建一个LinearLayout, 用于添加广告分割线和其他的
        LinearLayout container;
        View oldView = null;
        // Only a recycled LinearLayout is reused; its child with the list-item container id, if
        // there is one, is the candidate for reuse.
        if (convertView != null && convertView instanceof LinearLayout) {
            container = (LinearLayout) convertView;
            oldView = convertView.findViewById(ResourceIds3.newssdk_list_item_container);
        } else {
            container = new LinearLayout(context);
            container.setOrientation(LinearLayout.VERTICAL);
            container.setBackgroundResource(ColorResIds.transparent);
        }
        if (position > 0) t.preTemplate = templates.get(position - 1);
        if (position < templates.size() - 1) t.nextTemplate = templates.get(position + 1);

        // A new container is built when there is none, when a picture-card container shows a
        // different template, when a news item lands on an ad container, or when the ad reports
        // its view changed. Otherwise the old container is updated in place.
        boolean shouldChange = false;
        if (oldView == null) {
            shouldChange = true;
        } else if (oldView instanceof ContainerCardPic &&
                ((ContainerCardPic)oldView).getTemplate() != t) {
            // 大图模板切换模板，更换显示
            shouldChange = true;
        } else if (t instanceof TemplateNews && oldView instanceof ContainerAd) {
            shouldChange = true;
        } else if (t instanceof TemplateAd) {
            TemplateAd ta = (TemplateAd) t;
            if (ta.isAdChanged(oldView)) {
                shouldChange = true;
            }
        }

        Object view = null;
        if (shouldChange) {
            if (t instanceof TemplateAd) {
                view = ContainerFactory.buildAd(context, (TemplateAd) t);
            } else {
                view = ContainerFactory.build(context, t);
            }
            // If the factory returns null, the row keeps its previous children and no listeners or
            // divider are set.
            if (view != null) {
                ((View)view).setId(ResourceIds3.newssdk_list_item_container);
                container.removeAllViews();
                container.addView((View)view);
            }
        } else {
            view = oldView;
            // 复用原view, 更新其内容
            ((ContainerBase) view).startUpdateView(t);
        }
        if (view != null) {
            ContainerBase viewGroup = (ContainerBase) view;
            // Listeners and the template are set on both new and reused containers, so a recycled
            // row never keeps the previous item's handlers.
            viewGroup.setClickInterceptListener(clickInterceptListener);
            viewGroup.setTemplate(t);
            if (viewGroup instanceof ContainerAd) {
                ((ContainerAd)viewGroup).adContainer.setOnActionListener(actionListener);
            }
            // Push-top containers get no divider. Other rows keep one ViewHolder in the row's tag,
            // created on first use, and pass it to DividerUtil.
            if (!(view instanceof ContainerAbstractPushTop)) {
                // 添加分割线
                Object holder_ = container.getTag();
                NewsPortalListAdapter.ViewHolder holder;
                if (null != holder_ && (holder_ instanceof NewsPortalListAdapter.ViewHolder)) {
                    holder = (NewsPortalListAdapter.ViewHolder) holder_;
                } else {
                    holder = new NewsPortalListAdapter.ViewHolder();
                    container.setTag(holder);
                }
                DividerUtil.updateDivider(context, t, container, holder);
            }
        }

        // 上报真实展现pv
        boolean isNeedRealShow = (t instanceof TemplateNews && !t.pv_reported_list);
        // pv_reported_list limits the real-show report to once per news template, even when its
        // row is bound again while scrolling.
        if (isNeedRealShow) {
            SportNewsTracker.reportNewsRealShow(context, (TemplateNews)t);
            t.pv_reported_list = true;
        }
        return container;
    }
}
