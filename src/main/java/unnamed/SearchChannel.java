/*
 * Channel prefixes for the first half of the srcg parameter: appendSrcTags joins a channel's text
 * with a SearchScene's, so ASSOCIATE with MAIN gives "360aphone_associate_main". SCAN carries no
 * trailing underscore, so its text runs straight into the scene text.
 */
package unnamed;

public enum SearchChannel {
    LEANINGWORD("360aphone_leakingword_"),
    HISTORY("360aphone_history_"), //搜索历史
    HOT("360aphone_hot_"),               //热点
    ASSOCIATE("360aphone_associate_"),         //联想词
    ICON("360aphone_icon_"),
    ACT("360aphone_act_"),               //活动
    CHANNEL("360aphone_channel_"),
    URLBAR("360aphone_urlbar_"),
    APHONE("360aphone_"),
    QUICKSEARCH("360aphone_quicksearch_"),
    INPUT("360aphone_input_"),
    SCAN("scan");

    @SuppressWarnings("FieldCanBeLocal")
    private final String prefix;

    SearchChannel(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public String toString() {
        return prefix;
    }
}
