/*
 * View helpers: dp-to-pixel conversion, keyword highlighting for hot-search text, and a
 * best-effort size read from a view's laid-out size or its LayoutParams.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtils2 {
    public static float dpToPx(Context context, float dp) {
        // Multiplies dp by the display density: 10dp on a density-3 screen gives 30.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * 搜索热点关键词高亮显示
     */
    public static Spanned highlightKeyword(String origKeyWord, String keyWord) {
        if (TextUtils.isEmpty(origKeyWord) || TextUtils.isEmpty(keyWord)) {
            // Empty text or an empty keyword yields an empty Spanned rather than null.
            return new SpannableString("");
        }

        // The text is HTML-escaped, every occurrence of keyWord is wrapped in a font tag, and the
        // result is parsed as HTML. Night mode wins over theme; other theme types are only escaped.
        if (ThemeManager.getInstance().isNightMode()) {
            origKeyWord = wrapKeyword(origKeyWord, keyWord, "#444444");
        } else {
            switch (ThemeManager.getInstance().getCurrentTheme().getType()) {
                case 1:
                    origKeyWord = wrapKeyword(origKeyWord, keyWord, "#999999");
                    break;
                case 3:
                    origKeyWord = wrapKeyword(origKeyWord, keyWord, "#BCC7CE");
                    break;
                default:
                    origKeyWord = TextUtils.htmlEncode(origKeyWord);
                    break;
            }
        }
        return Html.fromHtml(origKeyWord);
    }

    /**
     * keyWord must be non-empty, which highlightKeyword checks, since an empty match would never
     * advance. Example: text "a<b a", keyword "a", colour c gives <font color="c">a</font>&lt;b
     * <font color="c">a</font>.
     */
    private static String wrapKeyword(String text, String keyWord, String color) {
        StringBuilder sb = new StringBuilder();
        int start = 0;
        int index;
        while ((index = text.indexOf(keyWord, start)) >= 0) {
            sb.append(TextUtils.htmlEncode(text.substring(start, index)));
            sb.append("<font color=\"").append(color).append("\">")
                    .append(TextUtils.htmlEncode(keyWord)).append("</font>");
            // Search resumes after the match, so overlapping matches are not wrapped: "aaa" with
            // "aa" wraps only the first two characters.
            start = index + keyWord.length();
        }
        sb.append(TextUtils.htmlEncode(text.substring(start)));
        return sb.toString();
    }

    /**
     * @return {width, height}
     */
    public static int[] measureView(View view) {
        int[] size = {0, 0};
        // A null view gives {0, 0}.
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams != null) {
                if (layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    size[0] = view.getWidth();
                }
                if (layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    size[1] = view.getHeight();
                }
            }

            // Falls back to the LayoutParams value, which can be negative: a WRAP_CONTENT width
            // yields -2 and an unlaid-out MATCH_PARENT width -1, while a fixed 100px width before
            // layout gives 100.
            if (size[0] <= 0 && layoutParams != null) {
                size[0] = layoutParams.width;
            }

            if (size[1] <= 0 && layoutParams != null) {
                size[1] = layoutParams.height;
            }
        }

        return size;
    }
}
