/*
 * Runs when the scrolling text ticks. It swaps in a shorter channel string, then launches the
 * like-icon flight from likeView's window position using a fresh ImageView stored as flyingLike.
 */
package unnamed;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

class FollowGuideTickCallback implements OnTickCallback {
    final FollowGuidePopup owner;

    FollowGuideTickCallback(FollowGuidePopup owner) {
        this.owner = owner;
    }

    @Override
    public void onTick() {
        SpannableString sp = new SpannableString("    娱乐    科技    汽车    军事     财经    关注");
        // Span 33 to 37 again covers the last two spaces and 关注 at 35 and 36, ending at the string
        // length 37.
        sp.setSpan(
                new ForegroundColorSpan(owner.context.getResources().getColor(ColorResIds.common_font_color_5)), 33, 37,
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        owner.scrollText.setData(sp);

        final int[] lInView = new int[2];
        owner.likeView.getLocationInWindow(lInView);
        //复制一份点赞控件的View显示在动画层上面
        owner.flyingLike = new ImageView(owner.context);
        owner.flyingLike.setImageResource(DrawableResources2.newssdk_followguide_like);
        //开始执行动画
        owner.flyToLocation(owner.flyingLike, lInView);
    }
}
