/*
 * Base text filter that checks a character range and accepts or rejects it from a TextMatcher's
 * result. When there is no matcher, or its result is neither 0 nor 1, the subclass's defaultMatch
 * decides.
 */
package unnamed;

/**
 * ConditionalCharMatcher 根据匹配器结果判断字符区间，无法判断时使用默认结果
 */
abstract class ConditionalCharMatcher implements TextFilter {
    /**
     * 匹配器
     */
    private final TextMatcher matcher;

    /**
     * 构造器
     *
     * @param matcher DirectionHeuristic 匹配器
     */
    ConditionalCharMatcher(TextMatcher matcher) {
        this.matcher = matcher;
    }

    @Override
    public boolean accept(CharSequence charSequence, int start, int count) {
        // Rejects null text and a negative start or count, and needs start + count ≤ length. The
        // subtraction form cannot overflow for large start or count. Example: length 5, start 3,
        // count 3 gives 2 < 3, so it throws.
        if (charSequence == null || start < 0 || count < 0
                || charSequence.length() - count < start) {
            throw new IllegalArgumentException();
        }
        boolean res;
        if (matcher == null) {
            res = defaultMatch();
        } else {
            res = matchWithResult(charSequence, start, count);
        }
        return res;
    }

    /**
     * 匹配方法
     *
     * @param charSequence 字符串
     * @param start        位置
     * @param count        总数
     * @return boolean
     */
    private boolean matchWithResult(CharSequence charSequence,
                                    int start, int count) {
        boolean res;
        int index = matcher.match(charSequence, start, count);
        // A matcher result of 0 accepts and 1 rejects. Any other value, such as -1 or 2, defers to
        // defaultMatch.
        switch (index) {
            case 0:
                res = true;
                break;
            case 1:
                res = false;
                break;
            default:
                res = defaultMatch();
                break;
        }
        return res;
    }

    /**
     * 默认匹配
     *
     * @return boolean
     */
    protected abstract boolean defaultMatch();
}
