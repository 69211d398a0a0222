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
        long l = AppSettings.getInstance().getChargingNovelListDate();
        // list is refreshed at most every 12 hours
        if(AppSettings.getInstance().isChargingScreenUserEnable() && AppSettings.getInstance().isChargingNovelEnable() && System.currentTimeMillis() - l > 43200000L)
            fetchBooks();
    }

    private void fetchBooks()
    {
        if(AppSettings.getInstance().isChargingNovelEnable())
        {
        	android.net.Uri.Builder uribuilder = Uri.parse("http://www.jingyu.com/qhApi/getRankList?type=recommend").buildUpon();
            Calendar calendar = Calendar.getInstance();
            int i = calendar.get(1);
            int j = 1 + calendar.get(2);
            int k = calendar.get(5);
            long l = calendar.getTimeInMillis() / 1000L + (i * 31 + j) * 31 + k;
            uribuilder.appendQueryParameter("encode_id", (new StringBuilder()).append(i).append(j >= 10 ? "" : "0").append(j).append(k >= 10 ? "" : "0").append(k).append(l).toString());
            uribuilder.appendQueryParameter("encode_sign", Md5Utils.md5Lower(Md5Utils.md5Lower((new StringBuilder()).append("http://www.jingyu.com/qhApi/getRankList?type=recommend").append(l).append("SIGN_SALT").toString()) + "http://www.jingyu.com/qhApi/getRankList?type=recommend"));
            uribuilder.appendQueryParameter("dc", "1");
            CacheRequestHelper.cancelRequest((new HttpRequestBuilder()).setGetMethod().setPoolTask((new PoolTaskBuilder()).setTaskType(TaskType.ALONE_LIFE).setMsgCode(sessionId).build()).setUrl(uribuilder.toString()).setResponseHandler(new BookListCallback(this)).build());
        }
    }

    public List<Book> getBooks()
    {
        List<Book> list = null;
        JSONArray jsonarray = cachedBooks;
        try
        {
            if(jsonarray == null || jsonarray.length() < 3)
            {
                String s = AppSettings.getInstance().getChargingNovelList();
                if(!TextUtils.isEmpty(s))
                    jsonarray = new JSONArray(s);
            }
            if(jsonarray != null && jsonarray.length() >= 3)
            {
                long l = AppSettings.getInstance().getChargingNovelListDate();
                if(System.currentTimeMillis() - l > 43200000L)
                    fetchBooks();
                List<Book> list1 = new ArrayList<>();
                JSONArray jsonarray1 = new JSONArray();
                int i = 0;
                do
                {
                    if(i >= jsonarray.length())
                        break;
                    Object obj = jsonarray.get(i);
                    // the first three books are returned, the rest is kept for the next call
                    if(obj instanceof JSONObject)
                        if(list1.size() < 3)
                            list1.add(JsonUtils.fromJson2(obj.toString(), Book.class));
                        else
                            jsonarray1.put(obj);
                    i++;
                } while(true);
                if(cachedBooks != null)
                    cachedBooks = jsonarray1;
                if(jsonarray1.length() < 3)
                    fetchBooks();
                else
                    AppSettings.getInstance().setChargingNovelList(jsonarray1.toString());
                if(list1.size() == 3)
                    list = list1;
            } else
            {
                fetchBooks();
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            return list;
        }
        return list;
    }

    private static volatile BookRankManager instance;
    JSONArray cachedBooks;
    private final int sessionId = PoolTask.nextPriority();


}
