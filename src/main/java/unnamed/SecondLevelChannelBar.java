/*
 * Horizontal 48dp bar of channel names, with one TextView for each channel whose showState is
 * "show". Each view is tagged with its channel and opens that channel's page through
 * ChannelClickListener2, which reads the shared channelCallback field. The text color comes from
 * the theme's second-level text color attribute. applyTheme recolors the existing views without
 * rebuilding them.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class SecondLevelChannelBar extends LinearLayout {
    private List<SubChannelInfo> channels;
    /**
     * Package-visible so ChannelClickListener2 can read it at click time, so reassigning it
     * changes what later clicks send.
     */
    SceneConfig channelCallback;
    private int themeRes;

    public SecondLevelChannelBar(Context context, List<SubChannelInfo> channels, SceneConfig callback, int themeRes) {
        super(context);
        this.channels = channels;
        channelCallback = callback;
        this.themeRes = themeRes;
        buildChannelViews();
    }

    private void buildChannelViews() {
        setOrientation(HORIZONTAL);
        LinearLayout.LayoutParams llLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 48));
        setPadding(DensityUtil.dip2px(getContext(), 15), 0, 0, 0);
        setLayoutParams(llLp);
        setGravity(Gravity.CENTER_VERTICAL);
        // The TypedArray is recycled right after reading; -657931 is used when the theme lacks the
        // attribute.
        TypedArray typedArray = getContext().obtainStyledAttributes(themeRes, ResourceIds.NewsSDKTheme);
        int textColor = typedArray.getColor(StyleableIds.NewsSDKTheme_newssdk_title_second_level_text_color, -657931);
        typedArray.recycle();
        // A null or empty list leaves the bar with its padding but no views.
        if (channels != null && channels.size() > 0) {
            for (SubChannelInfo info : channels) {
                if ("show".equals(info.showState)) {
                    TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(LayoutIds2.newssdk_second_level_channel_text, this, false);
                    textView.setText(info.name);
                    textView.setTag(info);
                    textView.setTextColor(textColor);
                    textView.setOnClickListener(new ChannelClickListener2(this, info));
                    addView(textView);
                }
            }
        }
    }

    public void applyTheme(int newThemeRes) {
        TypedArray typedArray = getContext().obtainStyledAttributes(newThemeRes, ResourceIds.NewsSDKTheme);
        int textColor = typedArray.getColor(StyleableIds.NewsSDKTheme_newssdk_title_second_level_text_color, -657931);
        typedArray.recycle();
        // Casts every child to TextView, so only TextViews like those built above may be added to
        // this bar.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(textColor);
        }
    }
}
