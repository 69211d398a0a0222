/*
 * Stores the video channel list as JSON in the video_sdk_status preferences. syncChannels requests
 * the online list, VideoChannelSaveCallback passes it to saveChannels, and loadChannels reads it
 * back. When nothing has been stored, loadChannels falls back to a built-in default list.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VideoChannelStore {
    public static List<ChannelItem2> loadChannels(Context context) {

        // The third argument is the default JSON returned when no list has been saved.
        String json = PrefsHelper.getString(
                context, 
                "video_sdk_status_last_queryed_channels", 
                "{\"channel_list\":[{\"name\":\"推荐\",\"id\":0,\"status\":\"1\",\"red_dot\":\"0\",\"seq\":\"1\"},{\"name\":\"搞笑\",\"id\":2,\"status\":\"1\",\"red_dot\":\"0\",\"seq\":\"2\"},{\"name\":\"社会\",\"id\":3,\"status\":\"1\",\"red_dot\":\"0\",\"seq\":\"3\"},{\"name\":\"娱乐\",\"id\":1,\"status\":\"1\",\"red_dot\":\"0\",\"seq\":\"4\"},{\"name\":\"影视\",\"id\":8,\"status\":\"1\",\"red_dot\":\"0\",\"seq\":\"5\"},{\"name\":\"科技\",\"id\":7,\"status\":\"1\",\"red_dot\":\"0\",\"seq\":\"7\"},{\"name\":\"体育\",\"id\":10,\"status\":\"1\",\"red_dot\":\"0\",\"seq\":\"8\"},{\"name\":\"军事\",\"id\":14,\"status\":\"1\",\"red_dot\":\"1\",\"seq\":\"9\"},{\"name\":\"汽车\",\"id\":12,\"status\":\"1\",\"red_dot\":\"0\",\"seq\":\"10\"},{\"name\":\"游戏\",\"id\":11,\"status\":\"1\",\"red_dot\":\"0\",\"seq\":\"11\"},{\"name\":\"音乐\",\"id\":13,\"status\":\"1\",\"red_dot\":\"0\",\"seq\":\"12\"},{\"name\":\"荷尔蒙\",\"id\":4,\"status\":\"1\",\"red_dot\":\"1\",\"seq\":\"13\"},{\"name\":\"萌萌哒\",\"id\":9,\"status\":\"1\",\"red_dot\":\"1\",\"seq\":\"14\"}]}", 
                "video_sdk_status");
        
        // The result is always a new list, never null, and is empty when ChannelItem2.fromJson
        // returns null.
        List<ChannelItem2> channels = null;
        if (!TextUtils.isEmpty(json)) {
            channels = ChannelItem2.fromJson(json);
        }
        
        List<ChannelItem2> result = new ArrayList<ChannelItem2>();
        if (channels != null) {
            result.addAll(channels);
        }
        return result;
    }

    public static void onChannelChanged(ChannelItem2 item) {
    }

    public static void syncChannels() {
        ChannelRequester.requestOnlineChannels(AppContext.getContext(), new VideoChannelSaveCallback());
    }

    /**
     * channels must be non-null, and an empty list keeps the stored value.
     */
    static void saveChannels(List<ChannelItem2> channels) {
        if (channels.size() > 0) {
            JSONObject json = ChannelItem2.toJsonObject(channels);
            if (json != null) {
                PrefsHelper.putString(AppContext.getContext(), "video_sdk_status_last_queryed_channels", json.toString(), "video_sdk_status");
            }
        }
    }
}
