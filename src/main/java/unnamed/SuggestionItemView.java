/*
 * One suggestion row: an icon and a text label with themed colors, backgrounds and side drawables.
 * setSearchText and setActionText put an optional left or right drawable on the label and record
 * the side in the label's tag, and onThemeChanged reads that tag to redraw the same side with the
 * new theme's drawable. setSelected shows the icon and widens the label margins. The constructor
 * applies the theme before setFrom can run, so the random background for from 10001 appears only
 * on a later onThemeChanged call.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.browser.mso.ThemeRelativeLayout;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

public class SuggestionItemView extends ThemeRelativeLayout {

    private ImageView icon;
    private TextView label;

    //change theme
    private int rightDrawableRes;
    /**
     * Resource ids for the label's left and right drawables; onThemeChanged sets them for each
     * display type, and the text setters use whatever is current.
     */
    private int leftDrawableRes;
    /**
     * Values stored as the label's tag to record which side holds a drawable; a null tag means
     * neither side does.
     */
    private int rightIconTag = 1001;
    private int leftIconTag = 1002;

    public SuggestionDelegate delegate;

    /**
     * Random backgrounds for rows whose from is 10001: this array serves display type 1 and the
     * default case, and the next one serves type 4. The type-4 index is drawn from this array's
     * length, so both arrays must keep the same length.
     */
    private int[] backgroundResIds = {2130838085, 2130838087, 2130838089, 2130838091};

    private int[] altBackgroundResIds = {2130838086, 2130838088, 2130838090, 2130838092};
    private int from;
    private int type;
    private int postion;

    public SuggestionItemView(Context context) {
        super(context);
        View v = LayoutInflater.from(context).inflate(R.layout.layout_7f04014e, this);
        icon = (ImageView) v.findViewById(R.id.icon);
        label = (TextView) v.findViewById(R.id.suggestion_text);
        leftDrawableRes = 2130839028;
        rightDrawableRes = 2130838093;

        // Tapping the icon clicks the whole row; see ItemClickListener.
        icon.setOnClickListener(new ItemClickListener(this));

        // from is still 0 here, so this first pass uses the theme's fixed background.
        onThemeChanged(ThemeManager.getInstance().getCurrentTheme());
    }

    /**
     * Returns an empty string rather than null when the label has no text.
     */
    public String getText() {
        return label.getText() != null ? label.getText().toString() : "";
    }

    public void setSuggestionDelegate(SuggestionDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * With isVoice, info is cast to String, so it must be one. A non-web URL is shown whole; other
     * text is cut to its host, or shown whole when no host is found, and the left drawable is
     * added. Without isVoice, the text is shown plain and the tag is cleared.
     */
    public void setSearchText(CharSequence info, boolean isVoice) {
        if (isVoice) {
            label.setCompoundDrawablesWithIntrinsicBounds(leftDrawableRes, 0, 0, 0);
            label.setTag(leftIconTag);
            if(UrlUtils.isNonWebUrl((String) info)){
                label.setText(info);
            }else {
                String host = UrlUtils.getHostFromUri((String) info);
                if (TextUtils.isEmpty(host)) {
                    label.setText(info);
                } else {
                    label.setText(host);
                }
            }
        } else {
            label.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            label.setText(info);
            label.setTag(null);
        }
    }

    /**
     * needArrow adds the right drawable with a padding of dip2px(4), against dip2px(6) without it.
     * Both branches set the tag, so onThemeChanged knows whether to restore the arrow.
     */
    public void setActionText(CharSequence info, boolean needArrow) {
        if (needArrow) {
            label.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightDrawableRes , 0);
            label.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4));
            label.setTag(rightIconTag);
        } else {
            label.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            label.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 6));
            label.setTag(null);
        }
        label.setText(info);
    }


    /**
     * Selected rows show the icon and give the label margins of dip2px(20) on each side.
     * Unselected rows use 12 and hide the icon with INVISIBLE, which keeps its layout space, so
     * the label does not shift.
     */
    @Override
    public void setSelected(boolean selected) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) label.getLayoutParams();
        if (selected) {
            icon.setVisibility(View.VISIBLE);
            label.setSelected(true);
            params.rightMargin = DensityUtils.dip2px(getContext(), 20);
            params.leftMargin = DensityUtils.dip2px(getContext(), 20);
        } else {
            icon.setVisibility(View.INVISIBLE);
            label.setSelected(false);
            params.rightMargin = DensityUtils.dip2px(getContext(), 12);
            params.leftMargin = DensityUtils.dip2px(getContext(), 12);
        }
        label.setLayoutParams(params);
    }

    /**
     * Display type 1, type 4 and any other type each set the background, text color, icon image
     * and both drawable ids, then re-apply the drawable on the side recorded in the tag. The
     * random index is (int)(Math.random() × 4), so it runs from 0 to 3; a random value of 0.6
     * gives 2.
     */
    @Override
    public void onThemeChanged(ThemeModel curModel) {
        switch (curModel.getDisplayType()) {
            case 1:
                if (from == 10001) {
                    setBackgroundResource(backgroundResIds[(int) (Math.random() * backgroundResIds.length)]);
                } else {
                    setBackgroundResource(R.drawable.drawable_7f02024f);
                }
                label.setTextColor(getResources().getColor(R.color.g1_d));
                icon.setImageResource(R.drawable.drawable_7f0205eb);
                leftDrawableRes = 2130839028;
                rightDrawableRes = 2130838093;
                // The tag is only ever null or one of the two Integer markers, so this cast holds.
                if (label.getTag() != null && (Integer) label.getTag() == rightIconTag) {
                    label.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightDrawableRes, 0);
                } else if (label.getTag() != null && (Integer) label.getTag() == leftIconTag) {
                    label.setCompoundDrawablesWithIntrinsicBounds(leftDrawableRes, 0, 0, 0);
                }
                break;
            case 4:
                if (from == 10001) {
                    setBackgroundResource(altBackgroundResIds[(int) (Math.random() * backgroundResIds.length)]);
                } else {
                    setBackgroundResource(R.drawable.drawable_7f020256);
                }
                label.setTextColor(getResources().getColor(R.color.g1_n));
                icon.setImageResource(R.drawable.drawable_7f0205ec);
                leftDrawableRes = 2130839029;
                rightDrawableRes = 2130838094;
                if (label.getTag() != null && (Integer) label.getTag() == rightIconTag) {
                    label.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightDrawableRes, 0);
                } else if (label.getTag() != null && (Integer) label.getTag() == leftIconTag) {
                    label.setCompoundDrawablesWithIntrinsicBounds(leftDrawableRes, 0, 0, 0);
                }
                break;
            default:
                if (from == 10001) {
                    setBackgroundResource(backgroundResIds[(int) (Math.random() * backgroundResIds.length)]);
                } else {
                    setBackgroundResource(R.drawable.drawable_7f020257);
                }
                label.setTextColor(getResources().getColor(R.color.g1_p));
                icon.setImageResource(R.drawable.drawable_7f0205ed);
                leftDrawableRes = 2130839030;
                rightDrawableRes = 2130838093;
                if (label.getTag() != null && (Integer) label.getTag() == rightIconTag) {
                    label.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightDrawableRes, 0);
                } else if (label.getTag() != null && (Integer) label.getTag() == leftIconTag) {
                    label.setCompoundDrawablesWithIntrinsicBounds(leftDrawableRes, 0, 0, 0);
                }
        }
    }

    /**
     * Takes effect at the next onThemeChanged call; the background is not redrawn here.
     */
    public void setFrom(int from) {
        this.from = from;
    }

    public void setTextSize(float size) {
        label.setTextSize(size);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }
}
