/*
 * Stores small per-item counters and flags as strings in LiteObjectCache, each keyed by an id plus
 * a fixed suffix. Most keys use KeyHasher.hash of the id; the reply-number and commit-text keys
 * use the raw id. With a null or empty id every method stores nothing or returns a default (0 or
 * null), and all exceptions are caught, so an absent or non-numeric value reads as 0. Writes are
 * queued, so a read right after a write can still see the old value.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class ReactionCountStore {

    /**
     * Each suffix names one stored value; two setters that share a suffix would overwrite each
     * other's entry for the same id.
     */
    private static String ZAN_SUFFIX = "_zan";
    private static String CAI_SUFFIX = "_cai";
    private static String COMMIT_SUFFIX = "_commit";
    private static String LIKE_SUFFIX = "_like";
    private static String ZAN_NUM_SUFFIX = "_zannum";
    private static String CAI_NUM_SUFFIX = "_cainum";
    private static String REPLY_NUM_KEY = "replynum";
    private static String COMMENT_NUM_SUFFIX = "_commentnum";
    private static String SPLASH_SHOW_TIMES_SUFFIX = "_splash_show_times";

    /**
     * Stores count as text under hash(id) + "_zan"; a null or empty id stores nothing.
     */
    public static void setZanCount(String uniqueid, int count) {

        try {
            if (!TextUtils.isEmpty(uniqueid)) {
                LiteObjectCache.put(KeyHasher.hash(uniqueid) + ZAN_SUFFIX, String.valueOf(count));
            }
        } catch (Exception ignored) {
        }
    }

    public static int getZanCount(String uniqueid) {

        try {
            if (!TextUtils.isEmpty(uniqueid)) {
                // Integer.valueOf throws on null or on text such as "x", and the catch turns that
                // into 0, so a missing entry and a stored 0 read the same.
                return Integer.valueOf(LiteObjectCache.get(KeyHasher.hash(uniqueid) + ZAN_SUFFIX));
            }
        } catch (Exception ignored) {
        }
        return 0;
    }


    public static int getReplyNum(String uniqueid) {

        try {
            if (!TextUtils.isEmpty(uniqueid)) {
                // The key is the raw id with no separator: id "a1" gives the key "a1replynum".
                String rep = LiteObjectCache.get(uniqueid + REPLY_NUM_KEY);
                // Empty text and the literal "null" skip parsing. Other non-numbers still throw,
                // are printed, and give 0.
                if (!TextUtils.isEmpty(rep) && !"null".equals(rep)) {
                    return Integer.valueOf(rep);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static void setReplyNum(String uniqueid, int num) {

        try {
            if (!TextUtils.isEmpty(uniqueid)) {
                // "" + num turns, for example, -5 into "-5", which getReplyNum parses back.
                LiteObjectCache.put(uniqueid + REPLY_NUM_KEY, "" + num);
            }
        } catch (Exception e) {
        }

    }

    public static void setLikeCount(String uniqueid, int count) {

        try {
            if (!TextUtils.isEmpty(uniqueid)) {
                // Stores count as text under hash(id) + "_like". Favorite and like-state writes
                // for the same string go to this one entry.
                LiteObjectCache.put(KeyHasher.hash(uniqueid) + LIKE_SUFFIX, String.valueOf(count));
            }
        } catch (Exception ignored) {
        }
    }

    public static int getLikeCount(String uniqueid) {

        try {
            if (!TextUtils.isEmpty(uniqueid)) {
                // Returns 0 for a missing entry, non-numeric text or a failed read.
                return Integer.valueOf(LiteObjectCache.get(KeyHasher.hash(uniqueid) + LIKE_SUFFIX));
            }
        } catch (Exception ignored) {
        }

        return 0;
    }

    public static void setCommitText(String uniqueid, String commitText) {
        try {
            if (!TextUtils.isEmpty(uniqueid)) {
                // The key is the raw id plus "_commit", and the text is passed to the cache as
                // given.
                LiteObjectCache.put(uniqueid + COMMIT_SUFFIX, commitText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getCommitText(String uniqueid) {
        try {
            if (!TextUtils.isEmpty(uniqueid)) {
                // Returns null when the id is empty, no entry exists or the read fails.
                return LiteObjectCache.get(uniqueid + COMMIT_SUFFIX);
            }
        } catch (Exception ignored) {
        }

        return null;
    }

    public static void setZanNum(String uniqueid, int zanNum) {
        try {
            if (!TextUtils.isEmpty(uniqueid)) {
                // Stores the count under hash(id) + "_zannum", a key separate from the "_zan"
                // reaction entry.
                LiteObjectCache.put(KeyHasher.hash(uniqueid) + ZAN_NUM_SUFFIX, String.valueOf(zanNum));
            }
        } catch (Exception ignored) {
        }
    }

    public static int getZanNum(String uniqueid) {

        try {
            if (!TextUtils.isEmpty(uniqueid)) {
                // Missing or non-numeric text gives 0 through the catch below.
                return Integer.valueOf(LiteObjectCache.get(KeyHasher.hash(uniqueid) + ZAN_NUM_SUFFIX));
            }
        } catch (Exception ignored) {
        }

        return 0;
    }

    public static void setCaiNum(String uniqueid, int caiNum) {
        try {
            if (!TextUtils.isEmpty(uniqueid)) {
                // Stores the count under hash(id) + "_cainum".
                LiteObjectCache.put(KeyHasher.hash(uniqueid) + CAI_NUM_SUFFIX, String.valueOf(caiNum));
            }
        } catch (Exception ignored) {
        }
    }

    public static void setCommentNum(String uniqueid, int commentNum) {
        try {
            if (!TextUtils.isEmpty(uniqueid)) {
                // Stores the count under hash(id) + "_commentnum".
                LiteObjectCache.put(KeyHasher.hash(uniqueid) + COMMENT_NUM_SUFFIX, String.valueOf(commentNum));
            }
        } catch (Exception ignored) {
        }
    }

    public static int getCommentNum(String uniqueid) {
        try {
            if (!TextUtils.isEmpty(uniqueid)) {
                // Returns 0 when the entry is missing or unparsable, so the caller cannot tell "no
                // data" from zero comments.
                return Integer.valueOf(LiteObjectCache.get(KeyHasher.hash(uniqueid) + COMMENT_NUM_SUFFIX));
            }
        } catch (Exception ignored) {
        }

        return 0;
    }

    // The pages use these names for the values above: the zan value holds the item's reaction
    // (1 up, 2 down), the like value the favorite or like state of an item or url (1 on, 0 off).

    public static int getReaction(String uniqueid) {
        // Reads the same "_zan" entry that setReaction and saveZanState write, so all three share
        // one value.
        return getZanCount(uniqueid);
    }

    public static void setReaction(String uniqueid, int state) {
        // Overwrites the "_zan" entry, for example with 1 or 2.
        setZanCount(uniqueid, state);
    }

    /** The second value is 0 at every caller and is not stored. */
    public static void saveZanState(String uniqueid, int unused, int state) {
        setZanCount(uniqueid, state);
    }

    public static void setLikesNum(String uniqueid, int zanNum) {
        // Writes the "_zannum" count and leaves the "_zan" reaction state unchanged.
        setZanNum(uniqueid, zanNum);
    }

    public static void setBuryNum(String uniqueid, int caiNum) {
        // Writes the "_cainum" count through setCaiNum.
        setCaiNum(uniqueid, caiNum);
    }

    public static int getLikeState(String uniqueid) {
        // getLikeState, getFavorite and getLikeCount all read the one "_like" entry for the string
        // they are given. Passing an item id or a url therefore chooses which entry is read.
        return getLikeCount(uniqueid);
    }

    public static void setLikeState(String uniqueid, int state) {
        setLikeCount(uniqueid, state);
    }

    public static int getFavorite(String url) {
        // The url is hashed like an id, so it gets its own "_like" entry.
        return getLikeCount(url);
    }

    public static void setFavorite(String url, int state) {
        setLikeCount(url, state);
    }

    public static void saveLikeCount(Context context, String url, boolean on) {
        // The context is not used; true stores 1 and false stores 0.
        setLikeCount(url, on ? 1 : 0);
    }

    public static int getCommentCount(String uniqueid) {
        // Same lookup as getCommentNum, and 0 when nothing is stored.
        return getCommentNum(uniqueid);
    }

    /** Whether the item was marked down ("cai"). */
    public static void setCaiState(String uniqueid, boolean on) {
        try {
            if (!TextUtils.isEmpty(uniqueid)) {
                // Stores the text "1" for true and "0" for false under hash(id) + "_cai", a key
                // separate from the "_cainum" count.
                LiteObjectCache.put(KeyHasher.hash(uniqueid) + CAI_SUFFIX, on ? "1" : "0");
            }
        } catch (Exception ignored) {
        }
    }
}
