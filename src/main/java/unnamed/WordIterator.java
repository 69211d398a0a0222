package unnamed;

import java.text.BreakIterator;
import java.util.Locale;

/**
 * Word boundaries in a window of a text, for selecting words in the URL bar. Offsets are offsets
 * in the whole text; -1 (BreakIterator.DONE) means none.
 */
public class WordIterator {
    /** How far around the given range the text is looked at. */
    private static final int WINDOW_WIDTH = 50;

    private final BreakIterator iterator = BreakIterator.getWordInstance(Locale.getDefault());
    private String string = "";
    private int offsetShift;

    public void setCharSequence(CharSequence text, int start, int end) {
        offsetShift = Math.max(0, start - WINDOW_WIDTH);
        int windowEnd = Math.min(text.length(), end + WINDOW_WIDTH);
        string = text.subSequence(offsetShift, windowEnd).toString();
        iterator.setText(string);
    }

    /** The boundary before offset. */
    public int prevBoundary(int offset) {
        int shifted = offset - offsetShift;
        if (shifted < 0 || shifted > string.length()) {
            return BreakIterator.DONE;
        }
        int r = shifted == 0 ? BreakIterator.DONE : iterator.preceding(shifted);
        return r == BreakIterator.DONE ? r : r + offsetShift;
    }

    /** The boundary after offset. */
    public int nextBoundary(int offset) {
        int shifted = offset - offsetShift;
        if (shifted < 0 || shifted >= string.length()) {
            return BreakIterator.DONE;
        }
        int r = iterator.following(shifted);
        return r == BreakIterator.DONE ? r : r + offsetShift;
    }

    /** The start of the word offset is in or after. */
    public int getBeginning(int offset) {
        return getBeginning(offset, false);
    }

    /** The end of the word offset is in or before. */
    public int getEnd(int offset) {
        return getEnd(offset, false);
    }

    public int getPrevWordBeginning(int offset) {
        return getBeginning(offset, true);
    }

    public int getNextWordEnd(int offset) {
        return getEnd(offset, true);
    }

    private int getBeginning(int offset, boolean getPrevWordBeginningOnTwoWordsBoundary) {
        int shifted = offset - offsetShift;
        if (!isValid(shifted)) {
            return BreakIterator.DONE;
        }
        if (isAfterLetterOrDigit(shifted)) {
            if (iterator.isBoundary(shifted)
                    && (!isOnLetterOrDigit(shifted) || !getPrevWordBeginningOnTwoWordsBoundary)) {
                return offset;
            }
            return iterator.preceding(shifted) + offsetShift;
        }
        if (isOnLetterOrDigit(shifted)) {
            return offset;
        }
        return BreakIterator.DONE;
    }

    private int getEnd(int offset, boolean getNextWordEndOnTwoWordBoundary) {
        int shifted = offset - offsetShift;
        if (!isValid(shifted)) {
            return BreakIterator.DONE;
        }
        if (isOnLetterOrDigit(shifted)) {
            if (iterator.isBoundary(shifted)
                    && (!isAfterLetterOrDigit(shifted) || !getNextWordEndOnTwoWordBoundary)) {
                return offset;
            }
            return iterator.following(shifted) + offsetShift;
        }
        if (isAfterLetterOrDigit(shifted)) {
            return offset;
        }
        return BreakIterator.DONE;
    }

    public int getPunctuationBeginning(int offset) {
        int shifted = offset - offsetShift;
        while (shifted != BreakIterator.DONE && isValid(shifted) && !isPunctuationStartBoundary(shifted)) {
            shifted = prevBoundaryShifted(shifted);
        }
        return shifted == BreakIterator.DONE ? shifted : shifted + offsetShift;
    }

    public int getPunctuationEnd(int offset) {
        int shifted = offset - offsetShift;
        while (shifted != BreakIterator.DONE && isValid(shifted) && !isPunctuationEndBoundary(shifted)) {
            shifted = shifted >= string.length() ? BreakIterator.DONE : iterator.following(shifted);
        }
        return shifted == BreakIterator.DONE ? shifted : shifted + offsetShift;
    }

    public boolean isAfterPunctuation(int offset) {
        int shifted = offset - offsetShift;
        return shifted > 0 && shifted <= string.length() && isPunctuation(string.codePointBefore(shifted));
    }

    public boolean isOnPunctuation(int offset) {
        int shifted = offset - offsetShift;
        return shifted >= 0 && shifted < string.length() && isPunctuation(string.codePointAt(shifted));
    }

    private int prevBoundaryShifted(int shifted) {
        return shifted <= 0 ? BreakIterator.DONE : iterator.preceding(shifted);
    }

    private boolean isPunctuationStartBoundary(int shifted) {
        return (shifted < string.length() && isPunctuation(string.codePointAt(shifted)))
                && !(shifted > 0 && isPunctuation(string.codePointBefore(shifted)));
    }

    private boolean isPunctuationEndBoundary(int shifted) {
        return (shifted > 0 && isPunctuation(string.codePointBefore(shifted)))
                && !(shifted < string.length() && isPunctuation(string.codePointAt(shifted)));
    }

    private static boolean isPunctuation(int cp) {
        int type = Character.getType(cp);
        return type == Character.CONNECTOR_PUNCTUATION || type == Character.DASH_PUNCTUATION
                || type == Character.END_PUNCTUATION || type == Character.FINAL_QUOTE_PUNCTUATION
                || type == Character.INITIAL_QUOTE_PUNCTUATION || type == Character.OTHER_PUNCTUATION
                || type == Character.START_PUNCTUATION;
    }

    private boolean isAfterLetterOrDigit(int shifted) {
        return shifted >= 1 && shifted <= string.length()
                && Character.isLetterOrDigit(string.codePointBefore(shifted));
    }

    private boolean isOnLetterOrDigit(int shifted) {
        return shifted >= 0 && shifted < string.length()
                && Character.isLetterOrDigit(string.codePointAt(shifted));
    }

    private boolean isValid(int shifted) {
        return shifted >= 0 && shifted <= string.length();
    }
}
