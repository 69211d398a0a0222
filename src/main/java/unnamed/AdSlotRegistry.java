/*
 * Holds a fixed static table of ad slots keyed by integer id, filled once when the class loads.
 * Each entry pairs a slot name and code, for some an extra string, with a SlotConfig that may
 * carry a "torch" value or a list of "torch" sizes. The four static getters look up the id and
 * return one field of the entry, or null when the id has no entry, so callers must check for null.
 * Nothing here adds or removes entries after the static block.
 */
package unnamed;

import android.annotation.SuppressLint;

import java.util.HashMap;

public class AdSlotRegistry {

    /**
     * The lint check that would suggest a SparseArray for integer keys is suppressed; the map is
     * only read after the static block fills it.
     */
    @SuppressLint("UseSparseArrays")
    private static HashMap<Integer, SlotInfo> slots = new HashMap<Integer, SlotInfo>();

    static {
        // Id -1 is a real entry, so getSlotName(-1) returns "unknown" rather than null; ids with
        // no entry, such as 0 or 23, still give null.
        slots.put(Integer.valueOf(-1), new SlotInfo(-1, "unknown", "unknown", new SlotConfigBuilder().build()));
        // Slots 1 and 11 pass two code strings after the name, the only entries built with the
        // five-argument SlotInfo constructor; all the others pass one.
        slots.put(Integer.valueOf(1), new SlotInfo(1, "splash", "0cad", "df5c", new SlotConfigBuilder().build()));
        // List-type slots put a "torch" value, read through SlotConfig.getValue("torch"); for slot
        // 2 that yields "torch_news_list".
        slots.put(Integer.valueOf(2), new SlotInfo(2, "chl_youlike", "643c", new SlotConfigBuilder().putValue("torch", "torch_news_list").build()));
        slots.put(Integer.valueOf(3), new SlotInfo(3, "chl_youlike_first_action", "4396", new SlotConfigBuilder().putValue("torch", "torch_news_list").build()));
        slots.put(Integer.valueOf(4), new SlotInfo(4, "chl_other", "3d55", new SlotConfigBuilder().putValue("torch", "torch_news_list").build()));
        // Slot 5 lists seven "torch" sizes in call order, so
        // getSlotConfig(5).getSizes("torch").get(0) is 720x405 and the last is 200x150; its
        // getValue("torch") is null because no value is put.
        slots.put(Integer.valueOf(5), new SlotInfo(5, "charge", "f3c3", new SlotConfigBuilder().addSize("torch", new AdSize(720, 405)).addSize("torch", new AdSize(720, 360)).addSize("torch", new AdSize(1200, 627)).addSize("torch", new AdSize(720, 480)).addSize("torch", new AdSize(720, 240)).addSize("torch", new AdSize(300, 250)).addSize("torch", new AdSize(200, 150)).build()));
        // An empty config, so both getValue and getSizes return null for any key.
        slots.put(Integer.valueOf(6), new SlotInfo(6, "charge_portal", "d3fb", new SlotConfigBuilder().build()));
        slots.put(Integer.valueOf(7), new SlotInfo(7, "video_cover", "29b5", new SlotConfigBuilder().addSize("torch", new AdSize(720, 405)).addSize("torch", new AdSize(720, 360)).addSize("torch", new AdSize(1200, 627)).addSize("torch", new AdSize(720, 480)).build()));
        slots.put(Integer.valueOf(8), new SlotInfo(8, "news_video_list", "8805", new SlotConfigBuilder().putValue("torch", "torch_big").build()));
        slots.put(Integer.valueOf(9), new SlotInfo(9, "video_detail", "f1fa", new SlotConfigBuilder().putValue("torch", "torch").build()));
        slots.put(Integer.valueOf(10), new SlotInfo(10, "video_detail_recommand", "6bf8", new SlotConfigBuilder().putValue("torch", "torch").build()));
        slots.put(Integer.valueOf(11), new SlotInfo(11, "banner", "a9b1", "a553", new SlotConfigBuilder().build()));
        slots.put(Integer.valueOf(12), new SlotInfo(12, "image_viewer", "8a40", new SlotConfigBuilder().putValue("torch", "torch_big").build()));
        slots.put(Integer.valueOf(13), new SlotInfo(13, "web_page_bottom", "05cc", new SlotConfigBuilder().putValue("torch", "torch").build()));
        slots.put(Integer.valueOf(14), new SlotInfo(14, "news_detail_recommand", "6fc6", new SlotConfigBuilder().putValue("torch", "torch").build()));
        slots.put(Integer.valueOf(15), new SlotInfo(15, "news_detail_article_bottom", "1401", new SlotConfigBuilder().putValue("torch", "torch_big").build()));
        slots.put(Integer.valueOf(16), new SlotInfo(16, "news_detail_comment_up", "d7fc", new SlotConfigBuilder().putValue("torch", "torch_big").build()));
        slots.put(Integer.valueOf(17), new SlotInfo(17, "web_page_bottom_suggest", "2063", new SlotConfigBuilder().putValue("torch", "torch").build()));
        slots.put(Integer.valueOf(18), new SlotInfo(18, "news_detail_bottom_float", "858d", new SlotConfigBuilder().putValue("torch", "torch").build()));
        slots.put(Integer.valueOf(19), new SlotInfo(19, "web_video_ad", "d9aa", new SlotConfigBuilder().putValue("torch", "torch").build()));
        slots.put(Integer.valueOf(20), new SlotInfo(20, "self", "90ff", new SlotConfigBuilder().build()));
        slots.put(Integer.valueOf(21), new SlotInfo(21, "download_suggestion_ad", "15f3", new SlotConfigBuilder().putValue("torch", "torch").build()));
        slots.put(Integer.valueOf(22), new SlotInfo(22, "screen_lock_news_ad", "b29e", new SlotConfigBuilder().putValue("torch", "torch").build()));
        // Ids jump from 22 to 100 and then 1001; lookup needs the exact key, so no id in between
        // resolves.
        slots.put(Integer.valueOf(100), new SlotInfo(100, "cleaner_clean_result", "fb6f", new SlotConfigBuilder().addSize("torch", new AdSize(720, 405)).addSize("torch", new AdSize(720, 360)).addSize("torch", new AdSize(1200, 627)).addSize("torch", new AdSize(720, 480)).addSize("torch", new AdSize(720, 240)).build()));
        slots.put(Integer.valueOf(1001), new SlotInfo(1001, "quick_video_list", "2c37", new SlotConfigBuilder().putValue("torch", "torch_big").build()));
    }

    /**
     * Returns the slot's name, for example 8 gives "news_video_list", or null for an id not in the
     * table.
     */
    public static String getSlotName(int slot) {
        SlotInfo slotInfo = slots.get(Integer.valueOf(slot));
        if (slotInfo == null) {
            return null;
        }
        return slotInfo.name;
    }

    /**
     * Returns the entry's code field, or null for an id not in the table.
     */
    public static String getSlotCode(int slot) {
        SlotInfo slotInfo = slots.get(Integer.valueOf(slot));
        if (slotInfo == null) {
            return null;
        }
        return slotInfo.code;
    }

    /**
     * Returns the entry's token field, or null for an id not in the table.
     */
    public static String getSlotToken(int slot) {
        SlotInfo slotInfo = slots.get(Integer.valueOf(slot));
        if (slotInfo == null) {
            return null;
        }
        return slotInfo.token;
    }

    /**
     * Returns the stored SlotConfig instance itself, so changes made through its maps affect every
     * later lookup of that slot.
     */
    public static SlotConfig getSlotConfig(int slot) {
        SlotInfo slotInfo = slots.get(Integer.valueOf(slot));
        if (slotInfo == null) {
            return null;
        }
        return slotInfo.config;
    }
}
