/*
 * Handles the JSON reply to the book-list request that BookRankManager.fetchBooks sends. It keeps
 * only entries that are objects with a non-empty name, cover_url and plugin_url. When at least
 * three survive, it stores them in the manager's in-memory list and saves the serialized list and
 * the current time in AppSettings. Any failure is recorded as a get_novel_failure event, whether
 * the handler reports it or parsing throws.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class BookListCallback extends JsonResponseHandler<JSONObject>
{

    @Override
    public void onSuccess(String url, JSONObject jsonobject)
    {
        try
        {
            // getJSONObject and getJSONArray throw when "data" or "books" is missing, so the
            // failure is counted in the catch.
            JSONArray jsonarray = jsonobject.getJSONObject("data").getJSONArray("books");
            if(jsonarray != null && jsonarray.length() > 0)
            {
                JSONArray validBooks = new JSONArray();
                for(int i = 0; i < jsonarray.length(); i++)
                {
                    Object book = jsonarray.get(i);
                    if((book instanceof JSONObject) && !TextUtils.isEmpty(((JSONObject)book).optString("name")) && !TextUtils.isEmpty(((JSONObject)book).optString("cover_url")) && !TextUtils.isEmpty(((JSONObject)book).optString("plugin_url")))
                        validBooks.put(book);
                }

                // With fewer than three valid books, the old cache and timestamp stay as they are.
                // For example, 5 entries with 2 valid are dropped, while 3 valid are stored.
                if(validBooks.length() >= 3)
                {
                    manager.cachedBooks = validBooks;
                    AppSettings.getInstance().setChargingNovelList(manager.cachedBooks.toString());
                    // This time is the one that the 12-hour staleness checks in BookRankManager
                    // compare against.
                    AppSettings.getInstance().setChargingNovelListDate(System.currentTimeMillis());
                }
            }
        }
        catch(Exception exception)
        {
            StatisticsUtil.trackEvent(AppContext.context, "get_novel_failure");
        }
    }

    @Override
    public void onFailure(String url, String error)
    {
        StatisticsUtil.trackEvent(AppContext.context, "get_novel_failure");
    }

    final BookRankManager manager;

    BookListCallback(BookRankManager bookrankmanager)
    {
        manager = bookrankmanager;
    }
}
