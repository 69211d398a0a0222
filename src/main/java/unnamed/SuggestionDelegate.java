/*
 * Callbacks through which suggestion rows and hot words report clicks, long clicks and history
 * clearing to their owner.
 */
package unnamed;

public interface SuggestionDelegate {
    public void onSuggestionLongClick(Suggestion s, int position);

    public void onSuggestionClick(Suggestion s, int position);

    public void onClearHistory();

    public void onHotWordClick(String content, String tag, String from);
}
