/*
 * Wraps text in Unicode direction controls so a run in one direction lays out correctly inside
 * text of the other direction. Each instance fixes a context direction, a flag set and a default
 * estimator. unicodeWrap asks an estimator whether the whole string reads right to left. When flag
 * bit 2 is set and isolation is asked for, it adds an entry mark. It embeds the string between LRE
 * or RLE and PDF when its direction differs from the context, then closes with an exit mark. The
 * marks come from getEntryMark and getExitMark, which also consult TextDirectionEstimator for the
 * string's entry or exit direction.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.view.View;

import java.util.Locale;

public final class BidiFormatter {
    /**
     * Estimator handed to the two preset instances below.
     */
    static TextFilter defaultEstimator = PolicyConstants.FIRST;
    /**
     * Left-to-right and right-to-left marks, returned by the entry and exit helpers depending on
     * the context direction.
     */
    private static final String ltrMark = Character.toString('\u200E');
    private static final String rtlMark = Character.toString('\u200F');
    /**
     * Preset formatters, one per context direction, both with flags 2 so entry marks are enabled.
     */
    static final BidiFormatter ltr = new BidiFormatter(false /* no rtl text flow */,
            2, defaultEstimator);
    static final BidiFormatter rtl = new BidiFormatter(true /* rtl text flow */,
            2, defaultEstimator);
    private final boolean isRtlContext;
    private final int flags;
    private final TextFilter estimator;

    /**
     * Builds a new formatter through LocaleConfigBuilder on every call.
     */
    public static BidiFormatter getInstance() {
        return new LocaleConfigBuilder().build();
    }

    BidiFormatter(boolean isRtlContext, int flags, TextFilter estimator) {
        this.isRtlContext = isRtlContext;
        this.flags = flags;
        this.estimator = estimator;
    }

    public boolean isEntryMarkEnabled() {
        // Only bit 2 of flags is tested: the presets' flags of 2 give true, flags of 0 would give
        // false.
        return (flags & 2) != 0;
    }

    /**
     * Returns the Unicode bidi mark matching the exit direction.
     */
    private String getExitMark(CharSequence str, TextFilter estimator) {
        // In an LTR context a mark is needed when the string is judged RTL or its exit direction
        // is 1. In an RTL context it is needed when the string is judged LTR or its exit direction
        // is -1. Otherwise the result is an empty string.
        boolean isRtl = estimator.accept(str, 0 /* start */, str.length() /* end */);
        if (!isRtlContext &&
                (isRtl || getExitDirection(str) == 1)) {
            return ltrMark;
        } else if (isRtlContext &&
                (!isRtl || getExitDirection(str) == -1)) {
            return rtlMark;
        }
        return "";
    }

    /**
     * Returns the Unicode bidi mark matching the entry direction.
     */
    private String getEntryMark(CharSequence str, TextFilter estimator) {
        // Same choice as getExitMark, but using the direction at the start of the string instead
        // of the end.
        boolean isRtl = estimator.accept(str,
                0 /* start */, str.length() /* end */);
        if (!isRtlContext && (isRtl || getEntryDirection(str) == 1)) {
            return ltrMark;
        } else if (isRtlContext &&
                (!isRtl || getEntryDirection(str) == -1)) {
            return rtlMark;
        }
        return "";
    }

    /**
     * Wraps a string so that it can be laid out in its own direction when placed next to text
     * in a different direction.
     */
    public CharSequence unicodeWrap(CharSequence str,
                                    TextFilter estimator,
                                    boolean isolate) {
        // Null input gives null output rather than an empty wrap.
        if (str == null) {
            return null;
        }
        // The whole string's direction is decided once here and reused for the embedding and for
        // choosing the mark filters.
        boolean isRtl = estimator.accept(str,
                0 /* start */, str.length() /* end */);
        SpannableStringBuilder result = new SpannableStringBuilder();
        if (isEntryMarkEnabled() && isolate) {
            // The mark helpers get a fixed NONE or NONE_REVERSED filter matching isRtl, not the
            // caller's estimator.
            result.append(getEntryMark(str, isRtl ? PolicyConstants.NONE_REVERSED : PolicyConstants.NONE));
        }
        // Only text whose direction differs from the context is embedded: an RTL string in an LTR
        // context becomes U+202B, the string, U+202C.
        if (isRtl != isRtlContext) {
            // RLE or LRE embedding, closed by PDF
            result.append(isRtl ? '\u202B' : '\u202A');
            result.append(str);
            result.append('\u202C');
        } else {
            result.append(str);
        }
        // The exit mark depends only on isolate, not on the entry-mark flag.
        if (isolate) {
            result.append(getExitMark(str, isRtl ? PolicyConstants.NONE_REVERSED : PolicyConstants.NONE));
        }
        return result;
    }

    public CharSequence unicodeWrap(CharSequence str) {
        // Uses this instance's own estimator and always isolates.
        return unicodeWrap(str, estimator, true /* isolate */);
    }

    private static boolean isLocaleRtl(Locale locale) {
        // True only when LayoutDirectionUtil reports View.LAYOUT_DIRECTION_RTL for the locale.
        return LayoutDirectionUtil.getLayoutDirection(locale) == View.LAYOUT_DIRECTION_RTL;
    }

    private static int getExitDirection(CharSequence str) {
        // A new TextDirectionEstimator is built on every call, with false as its second argument;
        // callers compare the result with 1 and -1.
        return new TextDirectionEstimator(str, false).getExitDirection();
    }

    private static int getEntryDirection(CharSequence str) {
        return new TextDirectionEstimator(str, false).getEntryDirection();
    }
}
