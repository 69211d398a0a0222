/*
 * Feeds a ListView with news and ad templates. refreshList replaces the backing list, and getView
 * wraps each template's container view in a reusable vertical LinearLayout, rebuilding the
 * container only when the recycled one cannot show the new template. During each bind, getView
 * links the template to its neighbours and attaches scene exporter state, the divider and a
 * one-time real-show report. When FeatureSwitch2 is enabled, ad templates get a weakly held
 * listener whose removal callback drops the matching entry and refreshes the list. Change
 * notifications are always delivered on the main looper.
 */
package com.qihoo360.newssdk.page.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.qihoo360.newssdk.page.sync.RemoveSync;
import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.view.ContainerBase;
import com.qihoo360.newssdk.view.ContainerFactory;
import com.qihoo360.newssdk.view.impl.ContainerAbstractPushTop;
import com.qihoo360.newssdk.view.impl.ContainerAd;
import com.qihoo360.newssdk.view.impl.ContainerCardPic;
import com.qihoo360.newssdk.view.utils.DividerUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdTemplateBase;
import unnamed.AdTemplateListener;
import unnamed.AppContextHolder;
import unnamed.ColorResIds;
import unnamed.FeatureSwitch2;
import unnamed.NewsExportHelper;
import unnamed.NewsItem2;
import unnamed.ResourceIds3;
import unnamed.SceneConfig;
import unnamed.SportNewsTracker;
import unnamed.TemplateAd;

public class NewsPortalListAdapter extends BaseAdapter {

    public static class ViewHolder {
        public View divider;
    }

    private static final String TAG = "AppListAdapter";

    private final Context mContext;

    /**
     * Backing list for every position. getView, getItemViewType and the ad-removal callback all
     * read or change it, and getList hands out this same instance, not a copy.
     */
    final List<TemplateBase> mDataList = new ArrayList<TemplateBase>();

    /**
     * Copied onto each template as it is bound in getView, so changing it affects only rows bound
     * afterwards.
     */
    public boolean needWaitingPvReport = false;

    private Handler mUiHandler;


    /**
     * Created only when FeatureSwitch2 is enabled at construction. This field is its one strong
     * reference, since ad templates receive it wrapped in a WeakReference.
     */
    private AdTemplateListener adTemplateCallbackInterface;

    public NewsPortalListAdapter(Context context) {
        mContext = context;
        mUiHandler = new Handler(Looper.getMainLooper());
        if(FeatureSwitch2.isEnabled()) {
            adTemplateCallbackInterface = new AdTemplateListener() {

                // Finds the first TemplateAd whose adTemplate is the same instance as the one
                // being removed. The loop breaks right after removing, so the for-each iterator is
                // never advanced over the modified list. The list is refreshed only if something
                // was removed.
                @Override
                public void onAdTemplateRemove(AdTemplateBase adTemplate, Bundle bundle) {
                    boolean removed = false;
                    for (TemplateBase base : mDataList) {
                        if (base instanceof TemplateAd && ((TemplateAd) base).adTemplate == adTemplate) {
                            mDataList.remove(base);

                            removed = true;
                            RemoveSync.doRemove(base);

                            break;
                        }
                    }

                    if (removed) {
                        notifyDataSetChanged();
                    }
                }
            };
        }
    }

    /**
     * Replaces the contents rather than the list object, so references obtained from getList stay
     * valid, and a null argument leaves the adapter empty. This method does not call
     * notifyDataSetChanged itself.
     */
    public void refreshList(List<TemplateBase> list) {
        mDataList.clear();
        if (list != null) {
            mDataList.addAll(list);
            
            // A null entry is reported only as a printed stack trace and stays in the list.
            try{
            for(TemplateBase base : list) {
                if(base == null) {
                    throw new Error("list has an null template");
                }
            }
            }catch (Throwable e) {
                e.printStackTrace();
            }
            
            // One WeakReference is shared by all ad templates in this list, so they all call back
            // into the same listener held by this adapter.
            if(FeatureSwitch2.isEnabled() && adTemplateCallbackInterface != null) {
                WeakReference<AdTemplateListener> ref = new WeakReference<AdTemplateListener>(adTemplateCallbackInterface);
                for (TemplateBase base : list) {
                    if(base instanceof TemplateAd) {
                        ((TemplateAd)base).adTemplate.setListener(ref);
                    }
                }
            }
        }
    }

    public List<TemplateBase> getList() {
        return mDataList;
    }
    
    /**
     * Returns null instead of throwing for any position outside the list.
     */
    public TemplateBase getPosTemplate(int pos){
       TemplateBase ret = null;
       try{
           ret = mDataList.get(pos);
       }catch (Exception e) {
        
    }
       return ret;
    }

    /**
     * BaseAdapter observers update views, so the notification always reaches
     * doNotifyDataSetChanged on the main thread. From another thread it is posted to mUiHandler
     * and runs later, not before this method returns.
     */
    @Override
    public void notifyDataSetChanged() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            doNotifyDataSetChanged();
        } else {
            mUiHandler.post(new Runnable() {
                public void run() {
                    doNotifyDataSetChanged();
                }
            });
        }
    }

    final void doNotifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    /**
     * Items are reached through getPosTemplate or getList, so this method and getItemId return
     * fixed values.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        TemplateBase template = mDataList.get(position);
        int base = ContainerFactory.getViewType(template);

        // Example: if ContainerFactory.getTypeCount() is 30 and the ad's spaceId is 2, the type is
        // 32. getViewTypeCount must cover these extra types, and it adds the ad type count only
        // when FeatureSwitch2 is enabled.
        if (template instanceof TemplateAd) {
            // 广场的 广告view 的 type 往后面排.
            base = ContainerFactory.getTypeCount() + ((TemplateAd) template).adTemplate.adSourceInfo.spaceId;
        }

        return base;
    }

    @Override
    public int getViewTypeCount() {

        int result = ContainerFactory.getTypeCount();

        if(FeatureSwitch2.isEnabled()) {
            result += AppContextHolder.getAdViewTypeCount();
        }
        return result;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // A null template throws an Error here rather than producing an empty row.
        TemplateBase template = mDataList.get(position);
        ViewHolder holder;
        if (template == null) {
            throw new Error("template is null");
        }

        // Neighbour links are cleared first so that a template bound earlier at another position
        // keeps no stale link. Position 0 gets no preTemplate, and the last position gets no
        // nextTemplate.
        template.preTemplate = null;
        template.nextTemplate = null;
        template.needWaitingPvReport = needWaitingPvReport;

        LinearLayout templateLayout;

        // 获取 由listview缓存的view, 应当为LinearLayout, 若不是, 需要重建.
        if (convertView != null && convertView instanceof LinearLayout) {
            templateLayout = (LinearLayout) convertView;
            view = convertView.findViewById(ResourceIds3.newssdk_list_item_container);
        } else {
            templateLayout = new LinearLayout(mContext);
            templateLayout.setOrientation(LinearLayout.VERTICAL);
            templateLayout.setBackgroundResource(ColorResIds.transparent);
        }

        if (position > 0) {
            template.preTemplate = mDataList.get(position - 1);
        }
        if (position < mDataList.size() - 1) {
            template.nextTemplate = mDataList.get(position + 1);
        }

        // The container is rebuilt when there is none, when a ContainerCardPic holds a different
        // template, when a news template meets an ad container, or when the ad template reports
        // its view changed. Otherwise the existing container is refreshed in place with
        // startUpdateView. A rebuilt view gets the fixed container id so the next recycle can find
        // it with findViewById.
        if (view == null || ((view instanceof ContainerCardPic && ((ContainerCardPic) view).getTemplate() != template)) || (template instanceof TemplateNews && view instanceof ContainerAd) || (template instanceof TemplateAd && ((TemplateAd) template).isAdChanged(view))) {

            if (template instanceof TemplateAd) {
                view = ContainerFactory.buildAd(mContext, (TemplateAd)template);
            } else {
                view = ContainerFactory.build(mContext, template);
            }

            if (view != null) {
                view.setId(ResourceIds3.newssdk_list_item_container);
                templateLayout.removeAllViews();
                templateLayout.addView(view);
            }


        } else {
            ((ContainerBase) view).startUpdateView(template);
        }

        if (view != null) {
            ((ContainerBase) view).setTemplate(template);
        }
        
        /**
         * 判断当前模板是否有内部活动
         */
        NewsItem2 news = null;
        // Exporter lookups use the template's scene and subscene, and handleAction decides whether
        // the exporter is shown in this row. Any other outcome hides it, so a recycled layout does
        // not keep one from an earlier row.
        if (template != null && template.getSceneCommData() != null) {
            news = NewsExportHelper.getSceneHelper().findExporter(template.getSceneCommData().scene, template.getSceneCommData().subscene);
        }
        if (news != null && news.handleAction(template.channel, template.tt, template.type, position, template.getSceneCommData())) {
            template.isShowExporter = true;
            NewsExportHelper.getSceneHelper().showExporter(template.getSceneCommData().scene, template.getSceneCommData().subscene, template, templateLayout);
        } else {
            if (template != null) {
                template.isShowExporter = false;
            }
            NewsExportHelper.getSceneHelper().hideExporter(templateLayout);
        }
        // isJumpExportApp is recomputed on every bind from handleDetailAction. It falls back to
        // false when there is no scene data or no exporter is found.
        if (template != null) {
            SceneConfig sceneCommData = template.getSceneCommData();
            if (sceneCommData != null) {
                NewsItem2 itme = NewsExportHelper.getSceneHelper().findExporter(sceneCommData.scene, sceneCommData.subscene);
                if (itme != null && itme.handleDetailAction(template.channel, template.tt, template.type, position, sceneCommData)) {
                    template.isJumpExportApp = true;
                } else {
                    template.isJumpExportApp = false;
                }
            } else {
                template.isJumpExportApp = false;
            }
            template.position = position;
        }

        NewsExportHelper.getSceneHelper().bindExporter(templateLayout, template);
		
        /*
         * 处理分割线
         */
        if (!(view instanceof ContainerAbstractPushTop)) {
            // The ViewHolder lives in the layout's tag, so a recycled layout reuses the one
            // already there. Rows whose container is a ContainerAbstractPushTop skip divider
            // handling entirely.
            Object tag = templateLayout.getTag();
            if (tag != null && tag instanceof ViewHolder) {
                holder = (ViewHolder) tag;
            } else {
                holder = new ViewHolder();
                templateLayout.setTag(holder);
            }
            DividerUtil.updateDivider(mContext, template, templateLayout, holder);
        }

        // pv_reported_list is set after the first report, so a news template is reported as really
        // shown only once, even when its row is bound many times.
        if (template instanceof TemplateNews) {
            if (!template.pv_reported_list) {
                TemplateNews newsTemplate = (TemplateNews) template;
                SportNewsTracker.reportNewsRealShow(mContext, newsTemplate);
                template.pv_reported_list = true;
            }
        }
        return templateLayout;
    }
}
