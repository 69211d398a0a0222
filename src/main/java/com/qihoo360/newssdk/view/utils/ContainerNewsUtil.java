package com.qihoo360.newssdk.view.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.view.ContainerBase;
import com.qihoo360.newssdk.view.action.ActionJump;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import unnamed.DensityUtil;
import unnamed.DimenIds;
import unnamed.ListStats;
import unnamed.NewsImageLoader;
import unnamed.ImageOptions;
import unnamed.ReportManager2;
import unnamed.StringUtil;
import unnamed.TemplateMemoryCache;

/**
 * Shared binding of a news item to the views of the news containers: title, source/comment/time
 * row, images and their sizes, tags, search keys, theme colours and the click handling.
 */
public class ContainerNewsUtil {

    /** How the comment count of the display row is written. */
    public enum CommentType {
        CommentWithSuffix, CommentWithoutSuffix, Ask, Watch
    }

    private static final String ATTR_TAG = "newssdk_attr_tag";

    private static final String JUMP_TYPE = "type";
    private static final String JUMP_URL = "url";

    /** Width available to the content of a container: the list width less both side paddings. */
    public static int getFillWidth(Context context, TemplateBase template, View parent) {
        int width = DensityUtil.getScreenWidth(context);
        if (template != null && template.customViewWidth > 0) {
            width = template.customViewWidth;
        }
        if (template == null || !template.forceIgnorePadding) {
            width -= context.getResources().getDimensionPixelOffset(DimenIds.cantiner_padding_left)
                    + context.getResources().getDimensionPixelOffset(DimenIds.cantiner_padding_right);
        }
        return width;
    }

    /** Width of one image of the three-image row, also used for the single right image. */
    public static int getRightWidth(Context context, TemplateBase template) {
        int gap = DensityUtil.dip2px(context, 3);
        return (getFillWidth(context, template, null) - gap * 2) / 3;
    }

    /** Small images are 3:2. */
    public static int calcCommonImageHeight(int width) {
        return width * 2 / 3;
    }

    /** Big images are 16:9. */
    public static int calcBigImageHeight(int width) {
        return width * 9 / 16;
    }

    public static void updateTitle(TemplateNews news, TextView titleView, int fillWidth) {
        updateTitle(news, titleView, fillWidth, null);
    }

    public static void updateTitle(TemplateNews news, TextView titleView, int fillWidth, String prefix) {
        if (news == null || titleView == null) {
            return;
        }
        String title = news.t == null ? "" : news.t;
        titleView.setMaxWidth(fillWidth);
        titleView.setText(TextUtils.isEmpty(prefix) ? title : prefix + title);
    }

    /**
     * Right-image layout: the title beside the image; a title of three lines or more pushes the
     * source row below the image.
     */
    public static void updateTitle(Context context, TemplateNews news, RelativeLayout leftLayout, ViewGroup bottomLayout,
                                   TextView titleView, ViewGroup relateLayout, LinearLayout displayLayout, View ignoreLayout,
                                   TextView fromView, TextView timeView, int theme) {
        if (news == null || titleView == null) {
            return;
        }
        int titleWidth = getFillWidth(context, news, null) - getRightWidth(context, news) - DensityUtil.dip2px(context, 10);
        updateTitle(news, titleView, titleWidth);
        updateTitleColor(context, news, titleView, theme);
        if (bottomLayout != null) {
            float textWidth = titleView.getPaint().measureText(titleView.getText().toString());
            bottomLayout.setVisibility(textWidth > titleWidth * 2 ? View.VISIBLE : View.GONE);
        }
        if (relateLayout != null && TextUtils.isEmpty(news.relate_api)) {
            relateLayout.setVisibility(View.GONE);
        }
        updateDisplayTextColor(context, fromView, theme);
        updateDisplayTextColor(context, timeView, theme);
    }

    /** A small tip (the subtitle of the item) beside the title; returns the view for reuse. */
    public static View updateTitleTipView(Context context, TemplateNews news, FrameLayout parent, View tipView, boolean show) {
        if (news == null || parent == null) {
            return tipView;
        }
        if (!show || TextUtils.isEmpty(news.subdesc)) {
            if (tipView != null) {
                tipView.setVisibility(View.GONE);
            }
            return tipView;
        }
        TextView tv;
        if (tipView instanceof TextView) {
            tv = (TextView) tipView;
        } else {
            tv = new TextView(context);
            tv.setTextSize(11);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            parent.addView(tv, lp);
        }
        tv.setText(news.subdesc);
        tv.setVisibility(View.VISIBLE);
        return tv;
    }

    /** Keeps the source text from pushing the ignore button out of the display row. */
    public static void checkDisplayWidth(Context context, TemplateBase template, LinearLayout displayLayout, TextView fromView, View ignoreLayout) {
        if (fromView == null) {
            return;
        }
        int maxWidth = getFillWidth(context, template, null) / 2;
        if (ignoreLayout != null && ignoreLayout.getVisibility() == View.VISIBLE) {
            maxWidth -= DensityUtil.dip2px(context, 20);
        }
        fromView.setMaxWidth(Math.max(maxWidth, 0));
        fromView.setSingleLine(true);
        fromView.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Source, comment count and time of the item, each shown only when its flag is set and it has
     * a value. Returns the tip view (the first "tip" attribute of the item), reused on later calls.
     */
    public static View updateDisplay(Context context, TemplateNews news, LinearLayout displayLayout,
                                     ImageView fromIcon, boolean fromIconShow,
                                     TextView fromView, boolean fromShow,
                                     TextView commentView, boolean commentShow, CommentType commentType,
                                     TextView timeView, boolean timeShow, View tipView) {
        if (news == null) {
            return tipView;
        }
        if (fromIcon != null) {
            if (fromIconShow && !TextUtils.isEmpty(news.fromicon)) {
                fromIcon.setVisibility(View.VISIBLE);
                ContainerNewsUtil2.showFromIcon(fromIcon, news.fromicon, news.scene, news.subscene);
            } else {
                fromIcon.setVisibility(View.GONE);
            }
        }
        if (fromView != null) {
            if (fromShow && !TextUtils.isEmpty(news.f)) {
                fromView.setVisibility(View.VISIBLE);
                fromView.setText(news.f);
            } else {
                fromView.setVisibility(View.GONE);
            }
        }
        if (commentView != null) {
            String text = commentText(news, commentType);
            if (commentShow && !TextUtils.isEmpty(text)) {
                commentView.setVisibility(View.VISIBLE);
                commentView.setText(text);
            } else {
                commentView.setVisibility(View.GONE);
            }
        }
        if (timeView != null) {
            updateTimeText(context, news, timeView, timeShow);
        }
        return updateTipView(context, news, displayLayout, tipView);
    }

    private static String commentText(TemplateNews news, CommentType type) {
        switch (type) {
            case Ask:
                return positive(news.ask_num) ? news.ask_num + "回答" : "";
            case Watch:
                return positive(news.play_num) ? ContainerNewsUtil2.convertPlayCount(news.play_num) + "次观看" : "";
            case CommentWithoutSuffix:
                return positive(news.cmt_num) ? news.cmt_num : "";
            case CommentWithSuffix:
            default:
                return positive(news.cmt_num) ? news.cmt_num + "评论" : "";
        }
    }

    private static boolean positive(String num) {
        try {
            return !TextUtils.isEmpty(num) && Long.parseLong(num.trim()) > 0;
        } catch (NumberFormatException e) {
            return !TextUtils.isEmpty(num);
        }
    }

    private static View updateTipView(Context context, TemplateNews news, LinearLayout displayLayout, View tipView) {
        String tip = null;
        if (news.attr != null && news.attr.length() > 0) {
            tip = news.attr.optString(0, null);
        }
        if (TextUtils.isEmpty(tip) || displayLayout == null) {
            if (tipView != null) {
                tipView.setVisibility(View.GONE);
            }
            return tipView;
        }
        TextView tv;
        if (tipView instanceof TextView) {
            tv = (TextView) tipView;
        } else {
            tv = new TextView(context);
            tv.setTextSize(10);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = DensityUtil.dip2px(context, 6);
            lp.gravity = Gravity.CENTER_VERTICAL;
            displayLayout.addView(tv, 0, lp);
        }
        tv.setText(tip);
        tv.setTextColor(Color.parseColor("#f85959"));
        tv.setVisibility(View.VISIBLE);
        return tv;
    }

    public static void updateTimeText(Context context, TemplateNews news, TextView timeView) {
        updateTimeText(context, news, timeView, true);
    }

    /** The publish time (news.p, in seconds) as "刚刚", "N分钟前", "N小时前" or "N天前". */
    public static void updateTimeText(Context context, TemplateNews news, TextView timeView, boolean show) {
        if (timeView == null) {
            return;
        }
        String text = news == null ? null : formatTime(news.p);
        if (!show || TextUtils.isEmpty(text)) {
            timeView.setVisibility(View.GONE);
            return;
        }
        timeView.setVisibility(View.VISIBLE);
        timeView.setText(text);
    }

    private static String formatTime(String seconds) {
        long time;
        try {
            time = Long.parseLong(seconds.trim()) * 1000L;
        } catch (Exception e) {
            return null;
        }
        if (time <= 0) {
            return null;
        }
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        return diff / (24 * 60 * 60 * 1000L) + "天前";
    }

    /** Loads the images of the item (news.i, "|"-separated) into the given views in order. */
    public static void updateImage(TemplateBase template, Context context, ImageView... imageViews) {
        if (!(template instanceof TemplateNews) || imageViews == null) {
            return;
        }
        TemplateNews news = (TemplateNews) template;
        List<String> urls = TextUtils.isEmpty(news.i) ? null : StringUtil.split(news.i, "|");
        for (int i = 0; i < imageViews.length; i++) {
            ImageView iv = imageViews[i];
            if (iv == null) {
                continue;
            }
            String url = urls != null && i < urls.size() ? urls.get(i) : null;
            NewsImageLoader.getInstance().displayImageSized(url, iv, ImageOptions.getDefaultImageOptions(context), news.scene, news.subscene);
        }
    }

    /** Shows the attribute tag of the item (attrtag.text) at the start of the display row. */
    public static void updateTagView(Context context, TemplateNews news, LinearLayout displayLayout, ContainerBase container) {
        if (displayLayout == null) {
            return;
        }
        View old = displayLayout.findViewWithTag(ATTR_TAG);
        String text = news == null || news.attrtag == null ? null : news.attrtag.optString("text", null);
        if (TextUtils.isEmpty(text)) {
            if (old != null) {
                displayLayout.removeView(old);
            }
            return;
        }
        TextView tv;
        if (old instanceof TextView) {
            tv = (TextView) old;
        } else {
            tv = new TextView(context);
            tv.setTag(ATTR_TAG);
            tv.setTextSize(10);
            int pad = DensityUtil.dip2px(context, 2);
            tv.setPadding(pad, 0, pad, 0);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = DensityUtil.dip2px(context, 6);
            lp.gravity = Gravity.CENTER_VERTICAL;
            displayLayout.addView(tv, 0, lp);
        }
        tv.setText(text);
        updateTagViewTheme(context, news, displayLayout, container);
    }

    public static void updateTagViewTheme(Context context, TemplateNews news, LinearLayout displayLayout, ContainerBase container) {
        if (displayLayout == null) {
            return;
        }
        View view = displayLayout.findViewWithTag(ATTR_TAG);
        if (!(view instanceof TextView)) {
            return;
        }
        int color = Color.parseColor("#f85959");
        if (news != null && news.attrtag != null) {
            try {
                String c = news.attrtag.optString("color", null);
                if (!TextUtils.isEmpty(c)) {
                    color = Color.parseColor(c.startsWith("#") ? c : "#" + c);
                }
            } catch (IllegalArgumentException e) {
            }
        }
        ((TextView) view).setTextColor(color);
        view.setBackgroundDrawable(ContainerNewsUtil2.createRoundRect(DensityUtil.dip2px(context, 0.5f), color, DensityUtil.dip2px(context, 2)));
    }

    /** On resume, takes over an attribute tag that changed in the template cache meanwhile. */
    public static void updateResumeTags(TemplateBase template, ContainerBase container) {
        if (!(template instanceof TemplateNews) || container == null || template.uniqueid == null) {
            return;
        }
        TemplateBase cached = TemplateMemoryCache.load(template.uniqueid);
        if (cached instanceof TemplateNews && cached != template) {
            JSONObject newTag = ((TemplateNews) cached).attrtag;
            JSONObject oldTag = ((TemplateNews) template).attrtag;
            String a = newTag == null ? null : newTag.toString();
            String b = oldTag == null ? null : oldTag.toString();
            if (!TextUtils.equals(a, b)) {
                container.onTemplateChanged(template.uniqueid, "attrtag");
            }
        }
    }

    /**
     * The keywords of the item (tag2kws) as a row of search links below it. Returns the row,
     * created in root on first use.
     */
    public static LinearLayout updateSearchKey(final TemplateNews news, final Context context, ViewGroup root, LinearLayout keyLayout, boolean show, int theme) {
        if (news == null || root == null) {
            return keyLayout;
        }
        if (!show || news.tag2kws == null || news.tag2kws.length() == 0) {
            if (keyLayout != null) {
                keyLayout.setVisibility(View.GONE);
            }
            return keyLayout;
        }
        if (keyLayout == null) {
            keyLayout = new LinearLayout(context);
            keyLayout.setOrientation(LinearLayout.HORIZONTAL);
            root.addView(keyLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        keyLayout.removeAllViews();
        keyLayout.setVisibility(View.VISIBLE);
        int pad = DensityUtil.dip2px(context, 6);
        for (int i = 0; i < news.tag2kws.length() && i < 3; i++) {
            final String word = keyword(news.tag2kws, i);
            if (TextUtils.isEmpty(word)) {
                continue;
            }
            TextView tv = new TextView(context);
            tv.setText(word);
            tv.setTextSize(12);
            tv.setPadding(pad, pad / 2, pad, pad / 2);
            tv.setTextColor(ThemeColorUtil.getThemeSearchKeyText(context, theme));
            tv.setBackgroundDrawable(ThemeColorUtil.getThemeSearchKeyBg(context, theme));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionJump.actionJumpSearchResult(context, news.getSceneCommData(), word, "tag2kws");
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = pad;
            keyLayout.addView(tv, lp);
        }
        return keyLayout;
    }

    private static String keyword(JSONArray array, int i) {
        JSONObject jo = array.optJSONObject(i);
        if (jo != null) {
            return jo.optString("kw", jo.optString("word", null));
        }
        return array.optString(i, null);
    }

    /** Titles of items already opened take the "read" colour. */
    public static void updateTitleColor(Context context, TemplateBase template, TextView titleView, int theme) {
        if (titleView == null) {
            return;
        }
        boolean read = template != null && template.click_reported;
        titleView.setTextColor(read ? ThemeColorUtil.getThemeTitleReadedColor(context, theme)
                : ThemeColorUtil.getThemeTitleColor(context, theme));
    }

    public static void updateDisplayTextColor(Context context, TextView textView, int theme) {
        if (textView != null) {
            textView.setTextColor(ThemeColorUtil.getThemeSecordLevelColor(context, theme));
        }
    }

    public static void updateNarrowDivider(Context context, View divider, int theme) {
        if (divider != null) {
            divider.setBackgroundDrawable(ThemeColorUtil.getThemeListNarrowDivider(context, theme));
        }
    }

    public static void updateWideDivider(Context context, View divider, int theme) {
        if (divider != null) {
            divider.setBackgroundDrawable(ThemeColorUtil.getThemeListWideDivider(context, theme));
        }
    }

    /**
     * Records where a click on the item leads (1 news page, 2 image page, 3 video page, 4 the url
     * given), unless a parent card already fixed it.
     */
    public static void createJumpString(TemplateNews news, int type, String url) {
        if (news == null || news.native_overwrite_jump_type) {
            return;
        }
        try {
            JSONObject jo = new JSONObject();
            jo.put(JUMP_TYPE, type);
            if (url != null) {
                jo.put(JUMP_URL, url);
            }
            news.native_jump_type = jo.toString();
        } catch (JSONException e) {
        }
    }

    public static void createImageJumpString(TemplateNews news, Context context) {
        createJumpString(news, 2, null);
    }

    /** Opens the item the way createJumpString recorded, marks it read and reports the click. */
    public static void commonClickHandle(TemplateNews news, Context context, View view) {
        if (news == null || context == null) {
            return;
        }
        int type = 1;
        String url = null;
        if (!TextUtils.isEmpty(news.native_jump_type)) {
            try {
                JSONObject jo = new JSONObject(news.native_jump_type);
                type = jo.optInt(JUMP_TYPE, 1);
                url = jo.optString(JUMP_URL, null);
            } catch (JSONException e) {
            }
        }
        if (news.forceJumpVideoDetail && !TextUtils.isEmpty(news.videoUrl)) {
            type = 3;
        }
        switch (type) {
            case 2:
                ActionJump.actionJumpImagePageByTemplate(context, news);
                break;
            case 3:
                ActionJump.actionJumpVideoPageByTemplate(context, news, 0);
                break;
            case 4:
                if (!TextUtils.isEmpty(url)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_key_scene_comm_data", news.getSceneCommData().toJsonString());
                    ActionJump.actionJumpUrl(context, url, bundle);
                    break;
                }
                ActionJump.actionJumpUrlByTemplate(context, news);
                break;
            default:
                ActionJump.actionJumpUrlByTemplate(context, news);
                break;
        }
        news.click_reported = true;
        TemplateMemoryCache.remember(news);
        ReportManager2.reportNewsClick(context, news, String.valueOf(type));
    }

    /**
     * Wires the clicks of a news container: the item opens it, the ignore button shows the reasons
     * popup. A click intercept listener of the container may take the click over.
     */
    public static void initClick(final TemplateNews news, final Context context, View rootLayout, View ignoreLayout,
                                 final TextView titleView, ImageView imageA, ImageView imageB, ImageView imageC,
                                 View displayLayout, final ContainerBase container) {
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (container != null && container.getClickInterceptListener() != null
                        && container.getClickInterceptListener().onClickIntercept(news)) {
                    return;
                }
                commonClickHandle(news, context, v);
                if (titleView != null && container != null) {
                    updateTitleColor(context, news, titleView, container.getSceneTheme());
                }
            }
        };
        View[] views = {rootLayout, titleView, imageA, imageB, imageC, displayLayout};
        for (View v : views) {
            if (v != null) {
                v.setOnClickListener(open);
            }
        }
        if (ignoreLayout != null) {
            boolean hide = news == null || news.forceHideIgnoreButton || "t".equals(news.a);
            ignoreLayout.setVisibility(hide ? View.GONE : View.VISIBLE);
            ignoreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertIgnorePopupWindow.showPopupWindow(context, container, v, news, new AlertIgnorePopupWindow.IgnoreListener() {
                        @Override
                        public void onIgnoreClick(List<String> clickReason) {
                            ActionJump.actionIngore(news);
                        }
                    });
                }
            });
        }
    }

    /**
     * Reports which part of a card was clicked: the one of title, image, display row, ignore
     * button or card layout that is given.
     */
    public static void newsClickPosReport(TemplateNews news, Context context, View title, View image, View display, View ignore, View card) {
        if (news == null) {
            return;
        }
        String where = title != null ? "title" : image != null ? "image" : display != null ? "display"
                : ignore != null ? "ignore" : card != null ? "card" : "list";
        ListStats.reportPositionClick(context, "news_click_pos", where, news.channel, news.position);
    }
}
