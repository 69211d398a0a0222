/*
 * Full-screen guide popup that plays a scripted sequence. On construction the like icon animates
 * in, and one second later the channel text starts scrolling. When that text ticks,
 * FollowGuideTickCallback flies a copy of the like icon to the location label.
 * LikeAnimationListener then plays the like-out effect, and TipsShowTask reveals the tips a second
 * after that. These helpers read and assign the package-private views and animation fields here,
 * and cancelAnimations stops whichever stages have begun.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.newssdk.ui.guide.AutoScrollTextView;

//点赞的引导popupWindow
public class FollowGuidePopup extends PopupWindow {

    ImageView likeView;
    ImageView likeOutView;
    AutoScrollTextView scrollText;
    LinearLayout tipsLayout;
    /**
     * The copy that FollowGuideTickCallback creates for the flight; the original likeView stays in
     * place.
     */
    ImageView flyingLike;
    private ImageView adImage;
    private ImageView cancelIcon;
    private TextView locationView;
    private View bgMask;
    /**
     * Assigned by LikeAnimationListener and TipsShowTask only when their stage runs, so it stays
     * null until then.
     */
    Animation likeOutAnimation;
    private Animation likeInAnimation;
    Animation tipsInAnimation;
    LinearLayout rootLayout;
    private RelativeLayout parentLayout;
    private ViewGroup flyLayer;
    private AnimationSet flyAnimation;
    final Context context;

    public FollowGuidePopup(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {

        // 内容
        rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(LayoutIds2.newssdk_layout_follow_guide, null);
        // MATCH_PARENT both ways so the popup and its translucent background cover the whole
        // window, and focusable so the popup window takes focus.
        setContentView(rootLayout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4d000000")));

        parentLayout = (RelativeLayout) rootLayout.findViewById(ResourceIds3.newssdk_followguide_parent);
        scrollText = (AutoScrollTextView) rootLayout.findViewById(ResourceIds3.newssdk_autoscrolltextview_followguide);
        tipsLayout = (LinearLayout) rootLayout.findViewById(ResourceIds3.newssdk_followguide_tips);
        cancelIcon = (ImageView) rootLayout.findViewById(ResourceIds3.newssdk_followguide_cancel);
        likeView = (ImageView) rootLayout.findViewById(ResourceIds3.newssdk_followguide_like);
        likeOutView = (ImageView) rootLayout.findViewById(ResourceIds3.newssdk_followguide_like_out);
        adImage = (ImageView) rootLayout.findViewById(ResourceIds3.newssdk_followguide_adimg);
        locationView = (TextView) rootLayout.findViewById(ResourceIds3.newssdk_followguide_location);
        bgMask = rootLayout.findViewById(ResourceIds3.newssdk_followguide_bgimg_mask);

        // The colored span 47 to 51 covers the last two spaces and the final word 关注, whose two
        // characters sit at 49 and 50. Because 51 is the string length, shortening the text
        // without moving the span makes setSpan throw.
        SpannableString sp = new SpannableString("推荐    视频    热点    娱乐    科技    汽车    军事     财经    关注");
        sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(ColorResIds.common_font_color_5)), 47, 51,
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        scrollText.setData(sp);

        likeInAnimation = AnimationUtils.loadAnimation(rootLayout.getContext(), AnimResIds.newssdk_followguide_like_in);

        likeView.startAnimation(likeInAnimation);

        scrollText.setOnMoveStatusListener(new FollowGuideTickCallback(this));

        // Scrolling starts one second after construction, on the Looper of the constructing
        // thread.
        new Handler().postDelayed(new ScrollStartTask(this), 1000);

        rootLayout.setOnClickListener(new FollowGuideClickListener(this));

    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        cancelIcon.setOnClickListener(cancelListener);
    }

    /**
     * 让view从起始位置飞到locationView所在的位置
     */
    final void flyToLocation(final View view, final int[] startLocation) {
        // Each call adds a new full-window layer to the popup's root view and places view in it at
        // startLocation through margins.
        flyLayer = null;
        flyLayer = attachFlyLayer();
        flyLayer.addView(view);
        final View add = positionView(flyLayer, view, startLocation);
        //得到终点坐标
        final int[] mTextViewMlocation = new int[2];
        // Uses window coordinates, the same kind FollowGuideTickCallback reads from likeView, so
        // the differences below are the travel distance.
        locationView.getLocationInWindow(mTextViewMlocation);
        //得出了坐标的差值
        final int endX = mTextViewMlocation[0] - startLocation[0];
        final int endY = mTextViewMlocation[1] - startLocation[1];
        // Example: a start of (100, 800) and a label at (300, 200) give endX 200 and endY -600, so
        // the copy moves 200 px right and 600 px up.
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);
        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        translateAnimationY.setInterpolator(new LinearInterpolator());
        translateAnimationY.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);
        // false lets each translation keep its own LinearInterpolator, while the set's one-second
        // duration applies to both children.
        flyAnimation = new AnimationSet(false);
        flyAnimation.setFillAfter(false);
        flyAnimation.addAnimation(translateAnimationY);
        flyAnimation.addAnimation(translateAnimationX);
        flyAnimation.setDuration(1000);
        add.startAnimation(flyAnimation);
        // LikeAnimationListener shows the copy when the flight starts, hides it at the end and
        // continues the sequence.
        flyAnimation.setAnimationListener(new LikeAnimationListener(this, view));
    }

    /**
     * Adds a transparent LinearLayout that fills the popup's root view, so margins inside it line
     * up with getLocationInWindow coordinates of views in the same window.
     */
    private ViewGroup attachFlyLayer() {
        ViewGroup rootView = (ViewGroup) getContentView().getRootView();
        LinearLayout layout = new LinearLayout(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(lp);
        layout.setId(Integer.MAX_VALUE);
        layout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(layout);
        return layout;
    }

    /**
     * Uses the start point as left and top margins; the view is already attached, and the new
     * params apply at the next layout pass.
     */
    private View positionView(ViewGroup layer, View v, int[] location) {
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        v.setLayoutParams(lp);
        return v;
    }

    /**
     * Each animation is null-checked because the flight, like-out and tips stages create theirs
     * only when reached.
     */
    public void cancelAnimations() {
        if (likeInAnimation != null) {
            likeInAnimation.cancel();
        }

        if (flyAnimation != null) {
            flyAnimation.cancel();
        }

        if (likeOutAnimation != null) {
            likeOutAnimation.cancel();
        }

        if (tipsInAnimation != null) {
            tipsInAnimation.cancel();
        }

    }

    /**
     * Only the mask view's visibility differs between the branches; both set the same translucent
     * popup background.
     */
    public void setBgVisible(boolean visible) {
        Logger2.log("FollowGuidePopupWindow", visible);
        if (visible) {
            setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4d000000")));
            bgMask.setVisibility(View.VISIBLE);
        } else {
            setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4d000000")));
            bgMask.setVisibility(View.GONE);
        }
    }
}
