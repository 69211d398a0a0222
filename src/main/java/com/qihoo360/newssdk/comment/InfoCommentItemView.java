/*
 * A row view for one comment. `bind` fills the avatar, name, reply count, like count, time and
 * URL-decoded message, and reconciles the counts with `ReactionCountStore`, which holds values per
 * comment id across rebinds. Rebinding the same `Comment` object returns early when the stored
 * counts and like state still match; otherwise every field is rebuilt, and outside parent mode a
 * width estimate decides whether to show the look-all link. Tapping like raises the count unless
 * the store already records a like, saves it, notifies the listener and starts `CommentZanTask`.
 * The view must come from inflation, because child lookups happen in `onFinishInflate`.
 */
package com.qihoo360.newssdk.comment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo360.newssdk.ui.common.AvatarIconView;
import com.qihoo360.newssdk.view.detail.scroll.ColorUtil;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.AnimResIds;
import unnamed.ColorResIds;
import unnamed.Comment;
import unnamed.CommentZanTask;
import unnamed.DateFormatUtil;
import unnamed.DensityUtil;
import unnamed.DrawableResources2;
import unnamed.ImageOptions;
import unnamed.LayoutIds2;
import unnamed.NewsImageLoader;
import unnamed.OnZanAddListener;
import unnamed.ReactionCountStore;
import unnamed.ResourceIds3;
import unnamed.SceneConfig;
import unnamed.SdkParams;
import unnamed.StringResources;
import unnamed.ThemeManager2;

public class InfoCommentItemView extends RelativeLayout implements View.OnClickListener {

    private AvatarIconView avatarView;

    private TextView nameView;

    private TextView zanView;

    private TextView replyCountView;

    private TextView contentView;

    private TextView timeView;

    private TextView lookAllView;

    /**
     * The bound comment; `bind` compares object identity against it to detect a rebind.
     */
    public Comment item;

    /**
     * At most one like task runs; a new one starts only when none exists or the last has finished.
     */
    private AsyncTask<String, Integer, Integer> zanTask;

    private TextView zanAnimView;

    private boolean contentTruncated;

    /**
     * Default line limit. It is applied at inflation and again whenever a different comment is
     * bound, which undoes a previous look-all expansion.
     */
    private int maxLines = 8;

    private OnZanAddListener zanListener;

    private boolean nightMode = false;

    private boolean parentMode;

    private String commentKey;

    private String commentSource;

    public static String getCommentKey(InfoCommentItemView itemView) {
        return itemView.commentKey;
    }

    public static String getCommentSource(InfoCommentItemView itemView) {
        return itemView.commentSource;
    }

    /**
     * The layout's root element must be this class, or the cast fails.
     */
    public static InfoCommentItemView inflate(Context context) {
        return (InfoCommentItemView)View.inflate(context, LayoutIds2.newssdk_view_comment_item2, null);
    }

    public InfoCommentItemView(Context context) {
        super(context);
    }

    public InfoCommentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Child lookups are skipped in the layout editor; every other method assumes the lookups
        // have run.
        if(!isInEditMode()) {
            initViews();
        }
        super.onFinishInflate();
    }

    private void initViews(){
        avatarView = (AvatarIconView) findViewById(ResourceIds3.citem_avatarv);
        nameView = (TextView) findViewById(ResourceIds3.citem_name);
        zanView = (TextView) findViewById(ResourceIds3.citem_zannum);
        replyCountView = (TextView) findViewById(ResourceIds3.citem_commentnum);
        contentView = (TextView) findViewById(ResourceIds3.citem_commentcontent);
        timeView = (TextView) findViewById(ResourceIds3.citem_timestamp);
        zanAnimView = (TextView) findViewById(ResourceIds3.citem_aniview);
        zanView.setOnClickListener(this);
        lookAllView = (TextView) findViewById(ResourceIds3.citem_lookall);

        Drawable drawable = getResources().getDrawable(DrawableResources2.newssdk_ic_zan_selector);
        int size = DensityUtil.dip2px(getContext(), 20);
        // The like icon is drawn as a 20 dp square to the right of the count.
        drawable.setBounds(0, 0, size, size);
        zanView.setCompoundDrawables(null, null, drawable, null);

        setContentMaxline(maxLines);
    }

    public void setZanListener(OnZanAddListener listener) {
        this.zanListener = listener;
    }

    public void setIsParentMode(boolean parentMode) {
        this.parentMode = parentMode;
        // Only calling this with false makes the look-all link clickable; without the call, it has
        // no listener.
        if(parentMode) {
            replyCountView.setVisibility(View.GONE);
            findViewById(ResourceIds3.citem_dian).setVisibility(View.GONE);
        } else {
            lookAllView.setOnClickListener(this);
        }
    }

    public void bind(String commentKey, String commentSource, Comment comment, int theme, SceneConfig sceneConfig) {
        if (comment == null) {
            return;
        }
        try {
            if(comment != null) {
                // For the same object, the early return needs all three to agree: the stored reply
                // count equals `subNum`, a stored like exists exactly when the like view is
                // selected (the negated XOR), and the stored like count equals `likes`. The return
                // also skips the theme colour update below.
                if(comment == this.item) {
                    boolean justUpdaate = true;
                    if(justUpdaate) {
                        justUpdaate = ReactionCountStore.getReplyNum(item.id) == item.subNum;
                    }

                    if(justUpdaate) {
                        justUpdaate = !((ReactionCountStore.getZanCount(item.id) > 0) ^ zanView.isSelected());
                    }

                    if(justUpdaate) {
                        justUpdaate = ReactionCountStore.getZanNum(item.id) == item.likes;
                    }

                    if(justUpdaate) {
                        return;
                    }
                }
            }

            // A different comment resets the line limit so an expanded previous message does not
            // carry over.
            if (comment != this.item) {
                contentView.setMaxLines(maxLines);
            }
            this.item = comment;
            this.commentKey = commentKey;
            this.commentSource = commentSource;

            if (comment != null) {
                if (item.userInfo != null) {
                    nameView.setText(item.userInfo.getName());
                    avatarView.releaseBitmap();
                    avatarView.setBorderSize(DensityUtil.dip2px(getContext(), 0.5f));
                    avatarView.setDefaultMeasurement(DensityUtil.dip2px(getContext(), 36.0f));
                    NewsImageLoader.getInstance().displayImageSized(item.userInfo.imgUrl, avatarView, ImageOptions.getAvatarOptions(getContext()), sceneConfig.scene, sceneConfig.subscene);
                }

                int c = ReactionCountStore.getReplyNum(this.item.id);
                // Taking the maximum keeps a locally added reply visible when the comment's own
                // count is lower, and writes that value back into the comment.
                comment.subNum = Math.max(comment.subNum, c);
                if(parentMode) {
                    replyCountView.setVisibility(View.GONE);
                    findViewById(ResourceIds3.citem_dian).setVisibility(View.GONE);
                } else {
                    findViewById(ResourceIds3.citem_dian).setVisibility(View.VISIBLE);
                    replyCountView.setVisibility(View.VISIBLE);
                    // A positive count shows the count with a right arrow. With zero, the view
                    // shows a plain reply label if login is supported; otherwise the count and its
                    // separator are hidden.
                    if(comment.subNum > 0) {
                        String rtnCount = comment.subNum + "条回复";
                        replyCountView.setText(rtnCount);
                        Drawable drawable = getResources().getDrawable(DrawableResources2.newssdk_comment_right_arrow);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        replyCountView.setCompoundDrawables(null, null, drawable, null);
                    } else {
                        if(SdkParams.isSupportLogin()) {
                            replyCountView.setText("回复");
                            replyCountView.setCompoundDrawables(null, null, null, null);
                        } else {
                            replyCountView.setVisibility(View.GONE);
                            findViewById(ResourceIds3.citem_dian).setVisibility(View.GONE);
                        }
                    }
                }
                replyCountView.setTag(item);

                if (ReactionCountStore.getZanCount(this.item.id) > 0) {
                    zanView.setSelected(true);
                    // A stored local like with zero likes from the comment bumps the count to 1,
                    // so the selected icon never sits beside 0.
                    if(comment.likes == 0) {
                        comment.likes = 1;
                    }
                    zanView.setTextColor(ColorUtil.G13[nightMode ? 1 : 0]);
                } else {
                    zanView.setSelected(false);
                    zanView.setTextColor(ColorUtil.G4[nightMode ? 1 : 0]);
                }
                c = ReactionCountStore.getZanNum(this.item.id);
                // With 3 likes on the comment and 5 stored, the view shows 5 and the comment is
                // updated to 5.
                comment.likes = Math.max(comment.likes, c);
                zanView.setText(comment.likes + "");
                try {
                    // pdate must match this pattern. If parsing fails, timeView is cleared.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = sdf.parse(comment.pdate);
                    String time = DateFormatUtil.formatTime(getContext(), date.getTime(), 1, 1, 1);
                    timeView.setText(time);
                } catch (Exception e1) {
                    timeView.setText("");
                    e1.printStackTrace();
                }

                String content = comment.message;
                try {
                    // If decoding fails, the raw message is kept. `URLDecoder` also turns '+' into
                    // a space.
                    content = URLDecoder.decode(comment.message, "UTF-8");
                } catch (Exception e) {}

                SpannableString spannableString;
                if (this.item.replyTo != null && this.item.replyTo.getName() != null) { //回复他的
                    String name = this.item.replyTo.getName();
                    StringBuilder sb = new StringBuilder();
                    sb.append("回复").append(name).append(":").append(content);
                    spannableString = new SpannableString(sb);

                    // The prefix is two characters, so the name spans index 2 to `name.length() +
                    // 2`, leaving the colon and message uncoloured. For a three-letter name, the
                    // span is 2 to 5.
                    int endIndex = name.length() + 2;
                    int color = getResources().getColor(ColorResIds.comment_name);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
                    spannableString.setSpan(foregroundColorSpan, 2, endIndex,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else { //直接评论文章
                    spannableString = new SpannableString(content);
                }
                contentView.setText(spannableString);

                lookAllView.setVisibility(View.GONE);
                contentTruncated = false;
                if(!parentMode) {
                    // This is an estimate: the text width on one line is compared with the
                    // available width times the line count, ignoring explicit breaks and word
                    // wrapping. On a 1080 px screen at density 3, the width is 1080 - 195 = 885,
                    // so 8 lines allow 7080 px. Before API 16, `getMaxLines` is unavailable and
                    // the field is used instead.
                    int maxWidth = DensityUtil.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 65);
                    Paint paint = contentView.getPaint();
                    if (paint != null) {
                        int maxlines = maxLines;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            maxlines = contentView.getMaxLines();
                        }
                        float w = paint.measureText(spannableString.toString());
                        if (w >= 1.f * maxWidth * maxlines) {
                            lookAllView.setVisibility(View.VISIBLE);
                            contentTruncated = true;
                        }
                    }
                }
            }
            // The content colour here follows the `theme` argument, not the `nightMode` field set
            // by `applyNightMode`.
            if (theme == ThemeManager2.nightTheme) {
                contentView.setTextColor(Color.parseColor("#707070"));
            } else {
                contentView.setTextColor(getResources().getColor(ColorResIds.comment_commontext));
            }
        } catch (Exception e) {}
    }

    public boolean isContentTruncated() {
        return contentTruncated;
    }

    public void setContentMaxline(int line) {
        maxLines = line;
        contentView.setMaxLines(line);
    }

    public boolean isZanSelected() {
        return zanView.isSelected();
    }

    public void addReplyCount(int delta) {
        // Requires a bound comment. The text updates even in parent mode, and the stored value
        // lets later binds keep this count through their maximum.
        item.subNum += delta;
        String rtnCount = item.subNum + "条回复";
        replyCountView.setText(rtnCount);
        ReactionCountStore.setReplyNum(item.id, item.subNum);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceIds3.citem_zannum) {
            addZan();
        } else if (view.getId() == ResourceIds3.citem_lookall) {
            // Expanding sets a limit of 200 lines, and the link hides until a different comment is
            // bound.
            contentView.setMaxLines(200);
            lookAllView.setVisibility(View.GONE);
            contentTruncated = false;
        }
    }

    public void addZan() {
        int c = ReactionCountStore.getZanCount(item.id);
        // A like recorded in the store only shows a toast; the count does not change.
        if (c > 0) {
            Toast.makeText(getContext(), getResources().getString(StringResources.comment_zanguo), Toast.LENGTH_SHORT).show();
        } else {
            item.likes += 1;
            zanView.setText(item.likes + "");
            zanView.setSelected(true);
            zanView.setTextColor(ColorUtil.G13[nightMode ? 1 : 0]);
            playZanAnimation();

            // Only the like total is stored here; the next `bind` takes the larger of it and the
            // comment's own count.
            ReactionCountStore.setZanNum(item.id, item.likes);
            if (zanListener != null) {
                zanListener.onZanAdd();
            }
            if (zanTask == null || zanTask.getStatus() == AsyncTask.Status.FINISHED) {
                zanTask = new CommentZanTask(this);
                zanTask.execute("");
            }
        }
    }

    private void playZanAnimation() {
        AnimationSet animationSet = (AnimationSet)AnimationUtils.loadAnimation(getContext(), AnimResIds.newssdk_add_score_anim);
        // Filling before and after keeps the first frame before the start and the last frame once
        // the animation ends.
        animationSet.setFillAfter(true);
        animationSet.setFillBefore(true);
        zanAnimView.startAnimation(animationSet);
    }

    public void applyNightMode(boolean isNightMode) {
        nightMode = isNightMode;

        if (isNightMode) {
            // At night, the avatar is drawn at half opacity (alpha 127).
            avatarView.setImageAlpha((int)(255 * 0.5f));
            Drawable drawable = getResources().getDrawable(DrawableResources2.newssdk_ic_zan_selector_night);
            int size = DensityUtil.dip2px(getContext(), 20);
            drawable.setBounds(0, 0, size, size);
            zanView.setCompoundDrawables(null, null, drawable, null);
        } else {
            avatarView.setImageAlpha((int)(255 * 1.f));
            Drawable drawable = getResources().getDrawable(DrawableResources2.newssdk_ic_zan_selector);
            int size = DensityUtil.dip2px(getContext(), 20);
            drawable.setBounds(0, 0, size, size);
            zanView.setCompoundDrawables(null, null, drawable, null);
        }

        // Index 0 selects the day colour and 1 the night colour in each `ColorUtil` array,
        // matching the lookups in `bind` and `addZan`.
        int index = nightMode ? 1 : 0;
        contentView.setTextColor(ColorUtil.G1[index]);
        nameView.setTextColor(ColorUtil.G4[index]);
        // The like count keeps its highlight colour only while the like is selected.
        zanView.setTextColor(zanView.isSelected() ? ColorUtil.G13[index] : ColorUtil.G4[index]);
        timeView.setTextColor(ColorUtil.G1[index]);
        lookAllView.setTextColor(ColorUtil.G1[index]);
        replyCountView.setTextColor(ColorUtil.G1[index]);
    }
}
