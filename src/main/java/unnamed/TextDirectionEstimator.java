/*
 * Scans a char sequence by code point, maps each one to its Unicode bidi class, and tracks
 * explicit embedding and override marks with a level counter to report the direction of the text's
 * start or its end. Both direction methods reset the shared cursor before scanning, so either can
 * be called first and repeatedly on one instance. The step methods move that cursor and, in HTML
 * mode, turn a whole tag or entity into a single neutral result.
 */
package unnamed;

/**
 * Estimates the direction of a text from its first or last strongly directional
 * character, optionally skipping HTML tags and entities.
 */
class TextDirectionEstimator {
    /**
     * The sign of a result gives the direction, and 0 means no decision.
     */
    private static final int DIR_LTR = -1;
    private static final int DIR_UNKNOWN = 0;
    private static final int DIR_RTL = 1;

    /**
     * Bidi classes are precomputed for chars below the table length; getCachedDirectionality
     * computes the class on each call for chars at or above it.
     */
    private static final byte[] directionalityTable = new byte[0x700];
    static {
        for (int i = 0; i < directionalityTable.length; i++) {
            directionalityTable[i] = Character.getDirectionality(i);
        }
    }

    private final CharSequence text;
    private final boolean isHtml;
    private final int length;
    /**
     * Cursor shared by all scanning methods; it stays between 0 and length.
     */
    private int position;
    /**
     * Last char read; the skip helpers overwrite it and put back '<', '>' or ';' when they give
     * up.
     */
    private char lastChar;

    TextDirectionEstimator(CharSequence text, boolean isHtml) {
        this.text = text;
        this.isHtml = isHtml;
        this.length = text.length();
    }

    /**
     * Returns -1 for left-to-right, 1 for right-to-left and 0 if unknown,
     * judged from the start of the text.
     */
    int getEntryDirection() {
        position = 0;
        // Stays 0 while only level-0 neutrals are seen, so the loop keeps going until content
        // appears at a deeper level.
        int firstNonEmptyEmbeddingLevel = 0;
        int embeddingLevelDirection = DIR_UNKNOWN;
        int embeddingLevel = 0;

        while (position < length && firstNonEmptyEmbeddingLevel == 0) {
            switch (nextDirectionality()) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                    if (embeddingLevel == 0) {
                        return DIR_LTR;
                    }
                    firstNonEmptyEmbeddingLevel = embeddingLevel;
                    break;

                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    if (embeddingLevel == 0) {
                        return DIR_RTL;
                    }
                    firstNonEmptyEmbeddingLevel = embeddingLevel;
                    break;

                // Boundary neutrals never end the scan, at any level.
                case Character.DIRECTIONALITY_BOUNDARY_NEUTRAL:
                    break;

                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    embeddingLevel++;
                    embeddingLevelDirection = DIR_LTR;
                    break;

                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    embeddingLevel++;
                    embeddingLevelDirection = DIR_RTL;
                    break;

                // A PDF closes one level and forgets the direction of the current level, which
                // forces the backward walk below.
                case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                    embeddingLevel--;
                    embeddingLevelDirection = DIR_UNKNOWN;
                    break;

                // Any other class at level 0 leaves the value at 0 and scanning goes on; at a
                // deeper level it ends the loop.
                default:
                    firstNonEmptyEmbeddingLevel = embeddingLevel;
                    break;
            }
        }

        // For example, empty text or text of only digits and spaces ends here.
        if (firstNonEmptyEmbeddingLevel == 0) {
            return DIR_UNKNOWN;
        }

        // Example: RLE followed by "abc" opens level 1 as RTL, and 'a' stops the loop at level 1,
        // so the result is 1.
        if (embeddingLevelDirection != DIR_UNKNOWN) {
            return embeddingLevelDirection;
        }

        // Walk back to find the embedding that opened the first non-empty level.
        while (position > 0) {
            // Example: LRE, RLE, PDF, then 'x'. The forward pass stops with first level 1 and an
            // unknown direction. Walking back, the PDF raises the level to 2, the RLE at level 2
            // does not match and lowers it to 1, and the LRE matches, so the result is -1.
            switch (previousDirectionality()) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    if (firstNonEmptyEmbeddingLevel == embeddingLevel) {
                        return DIR_LTR;
                    }
                    embeddingLevel--;
                    break;

                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    if (firstNonEmptyEmbeddingLevel == embeddingLevel) {
                        return DIR_RTL;
                    }
                    embeddingLevel--;
                    break;

                // Read backward, a PDF reopens a level.
                case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                    embeddingLevel++;
                    break;

                default:
                    break;
            }
        }

        return DIR_UNKNOWN;
    }

    /**
     * Returns -1 for left-to-right, 1 for right-to-left and 0 if unknown,
     * judged from the end of the text.
     */
    int getExitDirection() {
        // Example: 'x', RLE, 'y', PDF. Read backward, the PDF sets level 1, 'y' records level 1,
        // and the RLE matches that level, so the result is 1.
        position = length;
        int lastNonEmptyEmbeddingLevel = 0;
        int embeddingLevel = 0;

        while (position > 0) {
            switch (previousDirectionality()) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                    if (embeddingLevel == 0) {
                        return DIR_LTR;
                    }
                    // Only the level of the content nearest the end is recorded.
                    if (lastNonEmptyEmbeddingLevel == 0) {
                        lastNonEmptyEmbeddingLevel = embeddingLevel;
                    }
                    break;

                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    if (embeddingLevel == 0) {
                        return DIR_RTL;
                    }
                    if (lastNonEmptyEmbeddingLevel == 0) {
                        lastNonEmptyEmbeddingLevel = embeddingLevel;
                    }
                    break;

                case Character.DIRECTIONALITY_BOUNDARY_NEUTRAL:
                    break;

                // This is the embedding that encloses the last content. With nothing recorded, a
                // trailing unclosed embedding at level 0 also decides, so "abc" followed by RLE
                // gives 1.
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
                        return DIR_LTR;
                    }
                    embeddingLevel--;
                    break;

                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
                        return DIR_RTL;
                    }
                    embeddingLevel--;
                    break;

                case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                    embeddingLevel++;
                    break;

                default:
                    if (lastNonEmptyEmbeddingLevel == 0) {
                        lastNonEmptyEmbeddingLevel = embeddingLevel;
                    }
                    break;
            }
        }

        return DIR_UNKNOWN;
    }

    private static byte getCachedDirectionality(char ch) {
        // A char compares as its unsigned value, so the index is never negative.
        return ch < directionalityTable.length ? directionalityTable[ch]
                : Character.getDirectionality(ch);
    }

    byte nextDirectionality() {
        lastChar = text.charAt(position);
        byte dir;
        // Surrogates skip the cache and the HTML checks. A lone high surrogate yields itself from
        // codePointAt and advances by one.
        if (Character.isHighSurrogate(lastChar)) {
            int codePoint = Character.codePointAt(text, position);
            position += Character.charCount(codePoint);

            dir = Character.getDirectionality(codePoint);
        } else {
            position++;
            dir = getCachedDirectionality(lastChar);

            // The skip helpers start with the cursor just past the '<' or '&'.
            if (isHtml) {
                if (lastChar == '<') {
                    dir = skipTagForward();
                } else if (lastChar == '&') {
                    dir = skipEntityForward();
                }
            }
        }

        return dir;
    }

    byte previousDirectionality() {
        lastChar = text.charAt(position - 1);
        byte dir;
        // Mirrors nextDirectionality: a low surrogate steps back over the whole pair, and in HTML
        // mode '>' and ';' start backward skips.
        if (Character.isLowSurrogate(lastChar)) {
            int codePoint = Character.codePointBefore(text, position);
            position -= Character.charCount(codePoint);

            dir = Character.getDirectionality(codePoint);
        } else {
            position--;
            dir = getCachedDirectionality(lastChar);

            if (isHtml) {
                if (lastChar == '>') {
                    dir = skipTagBackward();
                } else if (lastChar == ';') {
                    dir = skipEntityBackward();
                }
            }
        }

        return dir;
    }

    private byte skipTagForward() {
        int initialPosition = position;

        while (position < length) {
            lastChar = text.charAt(position++);
            if (lastChar == '>') {
                // The whole tag counts as whitespace. For "<b>x" the cursor ends at 3, so the next
                // call reads 'x'.
                return Character.DIRECTIONALITY_WHITESPACE;
            }
            // A '>' inside a quoted attribute value does not end the tag.
            if (lastChar == '"' || lastChar == '\'') {
                // skip quoted string
                char quote = lastChar;
                while (position < length && (lastChar = text.charAt(position++)) != quote) {}
            }
        }

        // No closing '>': treat the '<' as a plain character.
        position = initialPosition;
        // The cursor was restored to just past the '<', so scanning continues from the next char.
        lastChar = '<';
        return Character.DIRECTIONALITY_OTHER_NEUTRALS;
    }

    private byte skipTagBackward() {
        // The cursor sits on the '>' itself.
        int initialPosition = position;

        while (position > 0) {
            lastChar = text.charAt(--position);
            if (lastChar == '<') {
                return Character.DIRECTIONALITY_WHITESPACE;
            }
            // Another '>' before any '<' means this '>' closes no tag.
            if (lastChar == '>') {
                break;
            }
            if (lastChar == '"' || lastChar == '\'') {
                // skip quoted string
                char quote = lastChar;
                while (position > 0 && (lastChar = text.charAt(--position)) != quote) {}
            }
        }

        // No opening '<': treat the '>' as a plain character.
        position = initialPosition;
        lastChar = '>';
        return Character.DIRECTIONALITY_OTHER_NEUTRALS;
    }

    private byte skipEntityForward() {
        // Consumes through the ';' or to the end of the text, and always returns whitespace
        // without restoring the cursor.
        while (position < length && (lastChar = text.charAt(position++)) != ';') {}
        return Character.DIRECTIONALITY_WHITESPACE;
    }

    private byte skipEntityBackward() {
        int initialPosition = position;

        while (position > 0) {
            lastChar = text.charAt(--position);
            if (lastChar == '&') {
                return Character.DIRECTIONALITY_WHITESPACE;
            }
            // A second ';' before any '&' means this ';' ends no entity.
            if (lastChar == ';') {
                break;
            }
        }

        // No opening '&': treat the ';' as a plain character.
        position = initialPosition;
        lastChar = ';';
        return Character.DIRECTIONALITY_OTHER_NEUTRALS;
    }
}
