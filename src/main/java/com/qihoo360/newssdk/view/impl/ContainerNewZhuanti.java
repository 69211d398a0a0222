/*
 * Shows a news card with a tag, title, one-line description and image for a TemplateNews. refresh
 * must run on the main thread. It fills the title, description and image, attaches a
 * ContainerClickListener that reports the click and opens the details, and applies theme colors.
 * The description joins source, comment count and time, each optional. It is rebuilt on updateView
 * with the same template, on onResume and on each onTimer tick, so its time text stays current.
 * Clicks are throttled through isClickTooFast, which the listener calls.
 */
package com.qihoo360.newssdk.view.impl;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.view.ContainerBase;
import com.qihoo360.newssdk.view.action.ActionJump;
import com.qihoo360.newssdk.view.utils.AlertIgnorePopupWindow.IgnoreListener;
import com.qihoo360.newssdk.view.utils.ContainerNewsUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ThemeManager2;
import unnamed.Logger;
import unnamed.TextFormatter;
import unnamed.ErrorTypes;
import unnamed.DateFormatUtil;
import unnamed.ColorResIds;
import unnamed.DrawableResources2;
import unnamed.ResourceIds3;
import unnamed.LayoutIds2;

public class ContainerNewZhuanti extends ContainerBase implements View.OnClickListener, IgnoreListener {
    private static Logger logger() {
        return Logger.get(ErrorTypes.CONTAINER);
    }

    private static final String TAG = "ContainerNewZhuanti";

    /**
     * Uptime of the last accepted card click in milliseconds, read and updated by isClickTooFast.
     */
    private long mLastClick;

    private long mClickInterval = 500;

    private TextView mTag;
    private TextView mTitle;
    private TextView mDescription;
    private ImageView mImage;

    private View mImageCover;
    private View mBottomCover;

    /**
     * Package-visible so ContainerClickListener can read the source and pass the template to the
     * click report.
     */
    TemplateNews mTemplateNews;


    public ContainerNewZhuanti(Context context, TemplateBase base) {
        super(context, base);
    }

    public ContainerNewZhuanti(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerNewZhuanti(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void initView(TemplateBase base) {
        inflate(getContext(), LayoutIds2.newssdk_container_news_nzt, this);

        mTag = (TextView) findViewById(ResourceIds3.news_tag);
        mTitle = (TextView) findViewById(ResourceIds3.news_title);
        mDescription = (TextView) findViewById(ResourceIds3.news_description);
        mImage = (ImageView) findViewById(ResourceIds3.news_image);
        mBottomCover = findViewById(ResourceIds3.news_bottom_cover);
        mImageCover = findViewById(ResourceIds3.news_image_cover);
    }

    @Override
    public void updateView(TemplateBase newBase) {
        // The same instance only rebuilds the description line, whose time text may have changed;
        // any other template goes through a full refresh.
        if (newBase == mTemplateNews) {
            updateDescription();
        } else {
            refresh(newBase);
        }
    }

    @Override
    protected boolean needViewStatusSync() {
        return true;
    }

    @Override
    public void refresh(TemplateBase template) {
        if (template == null || !(template instanceof TemplateNews)) {
            return;
        }

        // Visibility and mTemplateNews are both set before the thread check, so a call from
        // another thread changes them before throwing.
        setVisibility(VISIBLE);

        mTemplateNews = (TemplateNews) template;

        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("must called in Main thread");
        }

        if (mTemplateNews == null) {
            return;
        }

        mTitle.setText(mTemplateNews.t);
        updateDescription();

        ContainerNewsUtil.updateImage(mTemplateNews, getContext(), mImage);

        // A new listener replaces the old one on each refresh; it holds this container and reads
        // mTemplateNews when tapped.
        this.setOnClickListener(new ContainerClickListener(this));

        updateThemeColor();
    }

    private void updateDescription() {
        logger().log(TAG, "#updateDescription : ");

        long cmt = 0;
        // A null or non-numeric cmt_num leaves cmt at 0; whether the count is shown still depends
        // on the raw string below.
        try {
            cmt = Long.valueOf(mTemplateNews.cmt_num);
        } catch (Exception e) {
        }

        // The source "unkown" hides all three segments, and so hides the whole description line.
        boolean isOriginalKnownSource = !"unkown".equals(mTemplateNews.f);

        boolean showSource;
        boolean showCmt;
        boolean showShowtime;
        if (!isOriginalKnownSource) { // unknown source

            showShowtime = false;

            showCmt = false;
            showSource = false;
        } else {
            // When display is present, each segment needs its flag "from", "cmt" or "time" to be
            // exactly "1", so a missing flag hides it. Without display, all three are allowed.
            if (null != mTemplateNews.display) {
                showSource = "1".equals(mTemplateNews.display.optString("from"));
                showCmt = "1".equals(mTemplateNews.display.optString("cmt"));
                showShowtime = "1".equals(mTemplateNews.display.optString("time"));
            } else {
                showSource = true;
                showCmt = true;
                showShowtime = true;
            }
        }


        // 来源, 评论数, 时间
        StringBuilder sb = new StringBuilder();
        // Each segment ends with two spaces. A source longer than 12 characters is cut to its
        // first 12, so a 15-character name keeps 12.
        if (showSource && !TextUtils.isEmpty(mTemplateNews.f)) {
            String source = mTemplateNews.f;
            if (source.length() > 12) {
                source = source.substring(0, 12);
            }
            sb.append(source + "  ");
        }
        // A count of "0", even padded with spaces, is not shown; the text is formatted from the
        // parsed cmt value.
        if (showCmt && !TextUtils.isEmpty(mTemplateNews.cmt_num) && !"0".equals(mTemplateNews.cmt_num.trim())) {
            sb.append(TextFormatter.formatCount(getContext(), cmt) + "评论  ");
        }

        // A zero responseTs suppresses the time segment, even when showtime is set.
        if (showShowtime && mTemplateNews.responseTs != 0) {
            // formatTime receives the response timestamp as a string together with the current
            // time formatted as "MM-dd HH:mm".
            SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm");
            Date curDate = new Date(System.currentTimeMillis());
            String curTime = df.format(curDate);

            String timesstamp = "" + mTemplateNews.responseTs;
            String showtime = DateFormatUtil.formatTime(getContext(), timesstamp, curTime);
            // showtime holds seconds, and appending "000" makes milliseconds; for example,
            // 1500000000 becomes "1500000000000". Its own "MM-dd HH:mm" time is shown when it
            // lies more than a day back.
            if (mTemplateNews.showtime > 0) {
                showtime = DateFormatUtil.formatTime(getContext(), mTemplateNews.showtime + "000",
                        df.format(new Date(mTemplateNews.showtime * 1000L)));
            }
            sb.append(showtime + "  ");
        }

        // An empty line sets the view to GONE so it takes no space.
        if (TextUtils.isEmpty(sb)) {
            mDescription.setVisibility(View.GONE);
        } else {
            mDescription.setVisibility(View.VISIBLE);
            mDescription.setText(sb.toString());
        }
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplateNews;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onIgnoreClick(List<String> ignoreReasonList) {

    }

    final void jumpToDetails() {
        ActionJump.actionJumpUrlByTemplate(getContext(), mTemplateNews);
    }

    private void updateThemeColor() {
        if (mTemplateNews != null) {
            // A ThemeManager2 theme value of 3 is treated as night: fixed night colors are used
            // and the image cover is shown.
            boolean night = ThemeManager2.getTheme(mTemplateNews.scene, mTemplateNews.subscene) == 3;
            if (night) {
                mTag.setBackgroundResource(DrawableResources2.newssdk_nzt_tag_night);
                mTag.setTextColor(getResources().getColor(ColorResIds.nzt_tag_night));
                mTitle.setTextColor(getResources().getColor(ColorResIds.nzt_title_night));
                mDescription.setTextColor(getResources().getColor(ColorResIds.nzt_description_night));
                mImageCover.setVisibility(View.VISIBLE);
                mBottomCover.setVisibility(View.VISIBLE);
            } else {
                mTitle.setTextColor(getResources().getColor(ColorResIds.nzt_title));
                mTag.setBackgroundResource(DrawableResources2.newssdk_nzt_tag);
                boolean isNztTagSetted = false;
                // The first attr entry can set the tag text and color. The color string has no
                // leading '#', so "ff6600" becomes "#ff6600". Both content and color must be
                // non-empty; otherwise the tag keeps its current text and gets the default color.
                JSONArray attributes = mTemplateNews.attr;
                if (null != attributes && attributes.length() > 0) {
                    JSONObject tag = attributes.optJSONObject(0);
                    String tagText = tag.optString("content");
                    String tagColor = tag.optString("color");
                    if (!TextUtils.isEmpty(tagText) && !TextUtils.isEmpty(tagColor)) {
                        isNztTagSetted = true;
                        mTag.setText(tagText);
                        mTag.setTextColor(Color.parseColor("#" + tagColor));
                    }
                }
                if (!isNztTagSetted) {
                    mTag.setTextColor(getResources().getColor(ColorResIds.nzt_tag));
                }
                mDescription.setTextColor(getResources().getColor(ColorResIds.nzt_description));
                mImageCover.setVisibility(View.GONE);
                mBottomCover.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onThemeChanged() {
        updateThemeColor();
    }

    @Override
    public void onImageEnableChange(boolean enable) {
        // Reloads the image through the same call that refresh uses.
        ContainerNewsUtil.updateImage(mTemplateNews, getContext(), mImage);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the description so the time text matches the moment of resuming.
        updateDescription();
    }

    @Override
    public void onTimer() {
        // Each timer tick rebuilds the description line so its time text stays current.
        updateDescription();
    }

    /**
     * 判断双击是否过快
     */
    final boolean isClickTooFast() {
        // This is the same throttle as in ContainerMediaTop. Taps within 500 ms of the last
        // accepted tap return true and leave mLastClick unchanged, so a steady stream of quick
        // taps keeps being rejected.
        boolean isClickTooFast;

        long clickTs = SystemClock.uptimeMillis();
        if (Math.abs(clickTs - mLastClick) < mClickInterval) {
            isClickTooFast = true;
        } else {
            isClickTooFast = false;
            mLastClick = clickTs;
        }

        return isClickTooFast;
    }
}
