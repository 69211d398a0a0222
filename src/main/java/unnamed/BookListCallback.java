package unnamed;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class BookListCallback extends JsonResponseHandler<JSONObject>
{

    @Override
    public void onSuccess(String s, JSONObject jsonobject)
    {
        try
        {
            JSONArray jsonarray = jsonobject.getJSONObject("data").getJSONArray("books");
            if(jsonarray != null && jsonarray.length() > 0)
            {
                JSONArray jsonarray1 = new JSONArray();
                for(int i = 0; i < jsonarray.length(); i++)
                {
                    Object obj = jsonarray.get(i);
                    if((obj instanceof JSONObject) && !TextUtils.isEmpty(((JSONObject)obj).optString("name")) && !TextUtils.isEmpty(((JSONObject)obj).optString("cover_url")) && !TextUtils.isEmpty(((JSONObject)obj).optString("plugin_url")))
                        jsonarray1.put(obj);
                }

                if(jsonarray1.length() >= 3)
                {
                    manager.cachedBooks = jsonarray1;
                    AppSettings.getInstance().setChargingNovelList(manager.cachedBooks.toString());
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
    public void onFailure(String s, String s1)
    {
        StatisticsUtil.trackEvent(AppContext.context, "get_novel_failure");
    }

    final BookRankManager manager;

    BookListCallback(BookRankManager bookrankmanager)
    {
        manager = bookrankmanager;
    }
}
