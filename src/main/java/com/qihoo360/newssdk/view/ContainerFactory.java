/*
 * Maps template types to container views through the ContainerDefine.ContainerType tables.
 * correctCheck prunes a template list in place, removing unmapped types and picture cards with too
 * few items. build creates a container by reflection through its (Context, TemplateBase)
 * constructor and returns null on any failure. getViewType gives the view type for recycling. The
 * ad builders create ad containers directly and return null when the ad is not available.
 */
package com.qihoo360.newssdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.view.impl.ContainerAd;
import com.qihoo360.newssdk.view.impl.ContainerAdLocal;

import java.lang.reflect.Constructor;
import java.util.Iterator;
import java.util.List;

import unnamed.SdkParams;
import unnamed.TemplateAd;

public class ContainerFactory {
    /**
     * 过滤掉无法显示的模板
     */
    public static void correctCheck(List<TemplateBase> data) {
        // Removes entries in place through the iterator; null entries stay in the list.
        if (data != null && data.size() > 0) {
            Iterator<TemplateBase> iter = data.iterator();
            while (iter.hasNext()) {
                TemplateBase tpl = iter.next();
                if (tpl != null) {
                    // A type with no mapped class name is removed, except TYPE_AD, which stays.
                    if (TextUtils.isEmpty(ContainerDefine.ContainerType.TYPE_2_CLASS_NAME.get(tpl.type))) { //过滤掉未知的type
                        if(tpl.type != ContainerConst.TYPE_AD){
                            iter.remove();
                        }
                    }
                    // 图组/图集要求两个图及以上，否则不要显示
                    if (tpl instanceof TemplateNews &&
                            (tpl.type == ContainerConst.TYPE_CARD_PIC || tpl.type == ContainerConst.TYPE_CARD_GALLERY)) {
                        TemplateNews tplNews = (TemplateNews) tpl;
                        // Parses the card JSON before counting items. Example: a gallery with one
                        // parsed item is removed, while one with two stays.
                        tplNews.parseCardJson();
                        if (tplNews.cardNewsList == null || tplNews.cardNewsList.size() < 2) {
                            iter.remove();
                            continue;
                        }
                    }
                }
            }
        }
    }

    /**
     * Build container by type.
     */
    public static ContainerBase build(final Context cxt, final TemplateBase tpl) {
        if (tpl == null) {
            return null;
        }

        // The class must have a public (Context, TemplateBase) constructor. A missing class or
        // constructor, or a constructor that throws, returns null. An example of the last case is
        // the main-thread check in ContainerBase. The error is logged only in debug mode.
        String className = ContainerDefine.ContainerType.TYPE_2_CLASS_NAME.get(tpl.type);
        if (!TextUtils.isEmpty(className)) {
            Class<?> clazz = null;
            try {
                clazz = Class.forName(className);
                Constructor<?> ctor = clazz.getConstructor(Context.class, TemplateBase.class);
                return (ContainerBase) ctor.newInstance(cxt, tpl);
            } catch (final Exception e) {
                if (SdkParams.isDebug()) {
                    Log.e("ContainerFactory", "build error:" + className);
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * get container type count
     */
    public static int getTypeCount() {
        // Counts the ContainerType enum constants, one per view type.
        return ContainerDefine.ContainerType.values().length;
    }

    /**
     * Get container view type
     *
     * @return container view type
     */
    public static int getViewType(final TemplateBase tpl) {
        if (tpl != null) {
            Integer type = ContainerDefine.ContainerType.TYPE_2_VIEW_TYPE.get(tpl.type);
            // Returns 0 for a null template and for unmapped types.
            return type != null ? type : 0;
        }
        return 0;
    }

    public static ContainerAd buildAd(final Context cxt, final TemplateAd tpl) {
        // Built without reflection; null means the ad container reports it cannot be shown.
        ContainerAd adView = new ContainerAd(cxt, tpl);
        if (!adView.isAdContainerAviliable()) {
            return null;
        }
        return adView;
    }

    public static ContainerAd buildAdLocal(final Context cxt, final TemplateAd tpl) {
        // Returned as a ContainerAd, with the same availability check as buildAd.
        ContainerAdLocal adView = new ContainerAdLocal(cxt, tpl);
        if (!adView.isAdContainerAviliable()) {
            return null;
        }
        return adView;
    }

}
