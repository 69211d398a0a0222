/*
 * Supplies the charging screen with three books at a time from a ranked list fetched over HTTP. A
 * lazily created singleton keeps the list in cachedBooks and mirrors it as JSON in AppSettings,
 * together with the fetch time. fetchBooks sends a signed GET whose reply BookListCallback writes
 * back into both. getBooks hands out the first three books and keeps the rest for later calls. It
 * starts a new fetch when the list is older than 12 hours or runs short.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.qihoo.expressbrowser.cloudconfig.models.Book;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookRankManager
{

    public static BookRankManager getInstance()
    {
        // This is double-checked locking: the volatile field makes the instance created inside the
        // synchronized block visible to other threads.
        if(instance == null)
            synchronized(BookRankManager.class)
            {
                if(instance == null)
                    instance = new BookRankManager();
            }
        return instance;
    }

    public void refreshIfStale()
    {
        // Both the charging-screen switch and the novel switch must be on. 43200000 ms is 12 × 60
        // × 60 × 1000.
        long l = AppSettings.getInstance().getChargingNovelListDate();
        // list is refreshed at most every 12 hours
        if(AppSettings.getInstance().isChargingScreenUserEnable() && AppSettings.getInstance().isChargingNovelEnable() && System.currentTimeMillis() - l > 43200000L)
            fetchBooks();
    }

    private void fetchBooks()
    {
        // Only the novel switch is checked here, because getBooks calls this method directly and
        // skips refreshIfStale's other condition.
        if(AppSettings.getInstance().isChargingNovelEnable())
        {
        	android.net.Uri.Builder uribuilder = Uri.parse("http://www.jingyu.com/qhApi/getRankList?type=recommend").buildUpon();
            Calendar calendar = Calendar.getInstance();
            // Calendar fields 1, 2 and 5 are YEAR, the zero-based MONTH (hence the +1) and
            // DAY_OF_MONTH.
            int i = calendar.get(1);
            int j = 1 + calendar.get(2);
            int k = calendar.get(5);
            // l is the current time in seconds plus (year*31 + month)*31 + day.
            long l = calendar.getTimeInMillis() / 1000L + (i * 31 + j) * 31 + k;
            // encode_id is the year, then the month and day each padded to two digits (3 becomes
            // 03), then l.
            uribuilder.appendQueryParameter("encode_id", (new StringBuilder()).append(i).append(j >= 10 ? "" : "0").append(j).append(k >= 10 ? "" : "0").append(k).append(l).toString());
            // encode_sign is the lower-case MD5 of (the lower-case MD5 of URL + l + salt) followed
            // by the URL. It uses the same l as encode_id.
            uribuilder.appendQueryParameter("encode_sign", Md5Utils.md5Lower(Md5Utils.md5Lower((new StringBuilder()).append("http://www.jingyu.com/qhApi/getRankList?type=recommend").append(l).append("SIGN_SALT").toString()) + "http://www.jingyu.com/qhApi/getRankList?type=recommend"));
            uribuilder.appendQueryParameter("dc", "1");
            // The GET runs asynchronously with this instance's sessionId as its message code.
            // BookListCallback updates cachedBooks and the saved list.
            CacheRequestHelper.getAsync((new HttpRequestBuilder()).setGetMethod().setPoolTask((new PoolTaskBuilder()).setTaskType(TaskType.ALONE_LIFE).setMsgCode(sessionId).build()).setUrl(uribuilder.toString()).setResponseHandler(new BookListCallback(this)).build());
        }
    }

    /**
     * Returns exactly three books or null. It falls back to the saved list when memory holds fewer
     * than three.
     */
    public List<Book> getBooks()
    {
        List<Book> list = null;
        JSONArray queue = cachedBooks;
        try
        {
            if(queue == null || queue.length() < 3)
            {
                String savedList = AppSettings.getInstance().getChargingNovelList();
                if(!TextUtils.isEmpty(savedList))
                    queue = new JSONArray(savedList);
            }
            if(queue != null && queue.length() >= 3)
            {
                long savedDate = AppSettings.getInstance().getChargingNovelListDate();
                // A stale list is still served; the fetch only refreshes it for later calls.
                if(System.currentTimeMillis() - savedDate > 43200000L)
                    fetchBooks();
                List<Book> books = new ArrayList<>();
                JSONArray remaining = new JSONArray();
                int i = 0;
                do
                {
                    if(i >= queue.length())
                        break;
                    Object book = queue.get(i);
                    // the first three books are returned, the rest is kept for the next call
                    if(book instanceof JSONObject)
                        if(books.size() < 3)
                            books.add(JsonUtils.fromJson(book.toString(), Book.class));
                        else
                            remaining.put(book);
                    i++;
                } while(true);
                // cachedBooks is replaced only if it was non-null. A list read only from
                // AppSettings leaves memory null, so the next call reads the saved list again.
                if(cachedBooks != null)
                    cachedBooks = remaining;
                // Example: with 7 books, 3 are returned and 4 are kept and saved. On the next
                // call, 3 are returned and 1 is left, so a fetch starts and the saved 4 stay
                // untouched.
                if(remaining.length() < 3)
                    fetchBooks();
                else
                    AppSettings.getInstance().setChargingNovelList(remaining.toString());
                // Entries that are not JSONObjects are skipped, so fewer than three books gives
                // null even though the remainder was already stored.
                if(books.size() == 3)
                    list = books;
            } else
            {
                fetchBooks();
            }
        }
        catch(Exception exception)
        {
            // Bad saved JSON or a failed Book conversion ends here, and null is returned.
            exception.printStackTrace();
            return list;
        }
        return list;
    }

    private static volatile BookRankManager instance;
    /**
     * This field is package-visible so that BookListCallback can replace it after a fetch.
     */
    JSONArray cachedBooks;
    /**
     * This is the message code attached to each book-list request from this instance.
     */
    private final int sessionId = PoolTask.nextPriority();


}
