/*
 * Callback offered a news id and its JSON; returning true claims it.
 */
package unnamed;

public interface NewsShowListener {
    boolean showNews(long id, String json);
}
