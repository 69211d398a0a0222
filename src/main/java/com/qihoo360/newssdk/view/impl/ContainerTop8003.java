/*
 * Shows a row of IconCardMini views from a TopIndexTemplate's "arr" JSON array and handles taps on
 * them. updateView binds a new template, setUpWithData and addToContainer create one card per
 * entry with icon, label, link and the template's scene and channel, and onThemeChanged then
 * styles them. reportPv opens each card's first link once per template, using the pv_reported
 * flag. onImageEnableChange refreshes the cards with the image setting. onIconCardClick opens a
 * web page or activity and then the card's second link, logging a missing activity instead of
 * throwing. initView must run first, since the others use the container it finds.
 */
package com.qihoo360.newssdk.view.impl;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.ui.top.IconCardMini;
import com.qihoo360.newssdk.view.ContainerBase;
import com.qihoo360.newssdk.view.action.ActionJump;
import com.qihoo360.newssdk.view.action.ActionJumpUtil;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.IconCardClickListener;
import unnamed.IconCardDataVo;
import unnamed.LayoutIds;
import unnamed.LayoutIds2;
import unnamed.Logger;
import unnamed.ResourceIds;
import unnamed.TopIndexTemplate;

public class ContainerTop8003 extends ContainerBase implements View.OnClickListener, IconCardClickListener {

    private ViewGroup mRoot;
    /**
     * Holds the IconCardMini children; the reporting, theme and image methods skip children of any
     * other type.
     */
    private LinearLayout container;
    /**
     * Set only in updateView. It supplies scene, subscene and channel to each card and keeps the
     * pv_reported flag.
     */
    private TopIndexTemplate mTemplate;
    private static final String TAG = "ContainerTop8003";

    public ContainerTop8003(Context context, TemplateBase template) {
        super(context, template);
    }

    public ContainerTop8003(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerTop8003(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView(TemplateBase template) {
        inflate(getContext(), LayoutIds2.newssdk_container_top_8003, this);
        mRoot = (ViewGroup) findViewById(ResourceIds.news_root_layout_8003);
        container = (LinearLayout) findViewById(ResourceIds.top_container_8003);
        mRoot.setOnClickListener(this);
    }

    @Override
    public void refresh(TemplateBase template) {

    }

    @Override
    public void reportPv() {
        // Reports only while the flag is false and at least one card exists, then sets the flag. A
        // call before the cards are built changes nothing and can be repeated.
        if (!mTemplate.pv_reported && container != null && container.getChildCount() > 0) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View view = container.getChildAt(i);
                if(view instanceof IconCardMini) {
                    IconCardMini mini = (IconCardMini)view;
                    mini.openFirstLink();
                }

            }
            mTemplate.pv_reported = true;
        }
    }

    @Override
    public void updateView(TemplateBase template) {

        if (template != null && template instanceof TopIndexTemplate) {
            // Rebuilds only when a different template object arrives; the same instance again
            // leaves the cards untouched.
            if (template != mTemplate) {
                mTemplate = (TopIndexTemplate) template;
                setUpWithData(mTemplate.data);
                // Styles the freshly built cards with the inherited sceneTheme.
                onThemeChanged();
            }
        }
    }

    @Override
    protected boolean needViewStatusSync() {
        return false;
    }

    private void setUpWithData(JSONObject data) {
        if (data != null) {
            JSONArray arr = data.optJSONArray("arr");
            // Old cards are removed only when the new array is non-empty; otherwise the current
            // row stays.
            if (arr != null && arr.length() > 0) {
                container.removeAllViews();
                //数据装配
                JSONObject item = null;
                for (int i = 0; i < arr.length(); i++) {
                    try {
                        // A JSONException for one entry skips just that entry. optString returns
                        // "" for any missing string key.
                        item = arr.getJSONObject(i);
                        String icon = item.optString("icon");
                        String label = item.optString("label");
                        String url = item.optString("url");
                        String target = item.optString("target");
                        JSONObject params = item.optJSONObject("intentParams");
                        JSONObject pv = item.optJSONObject("pv");
                        JSONObject click = item.optJSONObject("click");

                        Logger.debug(TAG, item);

                        addToContainer(label, icon, url, target, params, pv, click);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void addToContainer(String label, String icon, String url, String target, JSONObject params, JSONObject pv, JSONObject click) {
        IconCardMini mini = new IconCardMini(getContext());
        IconCardDataVo vo = new IconCardDataVo();
        vo.url = url;
        vo.urlTarget = target;
        vo.label = label;
        vo.icon = icon;
        vo.intentParams = params;
        vo.scene = mTemplate.scene;
        vo.subscene = mTemplate.subscene;
        vo.pv = pv;
        vo.click = click;
        vo.channel = mTemplate.channel;
        mini.setDataVo(vo);
        // Must come before getLayoutParams: addView gives the card LinearLayout params, which the
        // cast needs.
        container.addView(mini);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mini.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Each card gets weight 1, so the cards share the container's space evenly.
        lp.weight = 1.f;
        mini.setLayoutParams(lp);
        mini.setIconCardClickListener(this);

    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }

    @Override
    public void onThemeChanged() {
        int nCount = container.getChildCount();
        for (int i = 0; i < nCount; i++) {
            View view = container.getChildAt(i);
            if (view instanceof IconCardMini) {
                ((IconCardMini) view).applyThemeColor(sceneTheme);
            }
        }
    }

    @Override
    public void onImageEnableChange(boolean enable) {
        int nCount = container.getChildCount();
        for (int i = 0; i < nCount; i++) {
            View view = container.getChildAt(i);
            // Each card refreshes with the new image setting and the current context.
            if (view instanceof IconCardMini) {
                ((IconCardMini) view).refresh(getContext(), enable);
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Builds an Intent from intentParams. intent_data, intent_action and intent_flag set the
     * matching intent fields when their string form is non-empty, and other keys become extras. A
     * null param gives an empty Intent.
     */
    private Intent getIntentFromParam(JSONObject param) {
        Intent intent = new Intent();
        if (param != null) {
            Iterator<String> keys = param.keys();
            String key = null;
            Object v = null;
            try {
                while (keys != null && keys.hasNext()) {
                    key = keys.next();
                    v = param.get(key);
                    if (key.equals("intent_data")) {
                        String temp = v.toString();
                        if (!TextUtils.isEmpty(temp)) {
                            intent.setData(Uri.parse(temp));
                        }
                    } else if (key.equals("intent_action")) {
                        String temp = v.toString();
                        if (!TextUtils.isEmpty(temp)) {
                            intent.setAction(temp);
                        }
                    } else if (key.equals("intent_flag")) {
                        String temp = v.toString();
                        if (!TextUtils.isEmpty(temp)) {
                            // A number or numeric string is accepted, e.g. "3" adds flag bits 3; a
                            // non-numeric one throws and ends the loop.
                            intent.addFlags(Integer.parseInt(temp));
                        }
                    } else {
                        // Only Integer, Double, Float, Long and String values are copied as
                        // extras.
                        if (v instanceof Integer) {
                            intent.putExtra(key, ((Integer) v).intValue());
                        } else if (v instanceof Double) {
                            intent.putExtra(key, ((Double) v).doubleValue());
                        } else if (v instanceof Float) {
                            intent.putExtra(key, ((Float) v).floatValue());
                        } else if (v instanceof Long) {
                            intent.putExtra(key, ((Long) v).longValue());
                        } else if (v instanceof String) {
                            intent.putExtra(key, (String) v);
                        }
                    }
                }
            } catch (Exception e) {
                // The partly built intent is still returned after an exception.
                Logger.logException(e);
            }
        }

        return intent;
    }

    @Override
    public void onIconCardClick(IconCardMini card, IconCardDataVo vo) {
        assert (card != null);
        if (vo == null) {
            return;
        }
        // startsWith("http") also covers https. "browser" opens an external browser, "blank" opens
        // a blank web view, and any other target, including "" for a missing one, opens the in-app
        // web view.
        if (vo.url.startsWith("http")) {
            if (vo.urlTarget.equals("browser")) {
                ActionJump.jumpToBrowser(getContext(), vo.url);
            } else if (vo.urlTarget.equals("blank")) {
                ActionJumpUtil.startBlankWebView(getContext(), vo.url);
            } else {
                ActionJumpUtil.startWebView(getContext(), vo.url, null);
            }
        } else if (vo.url.startsWith("activity://")) {
            Intent intent = getIntentFromParam(vo.intentParams);
            if (vo.url.contains("SubChannelActivity")) {
                // Only the parsed extras go to the sub-channel page, not data, action or flags.
                ActionJump.actionJumpSubChannelPage(getContext(), intent.getExtras());
            } else {
                String target = vo.url.substring("activity://".length());
                intent.setClassName(getContext(), target);
                try {
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Logger.logException(e);
                }
            }
        }
        // Runs for every non-null vo, including URLs with neither prefix.
        card.openSecondLink();
    }
}
