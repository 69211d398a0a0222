package unnamed;

import java.util.ArrayList;

/**
 * Recommended search words of a news detail page (NewsRequestHelper.requestRecommendWord): the
 * word for the title bar and the words for the bottom bar.
 */
public class RecommendWordData {
    /** The first top word; null when the answer has none. */
    public String topWord;
    /** The bottom words; null when the answer has none. */
    public ArrayList<String> bottomWords;
}
