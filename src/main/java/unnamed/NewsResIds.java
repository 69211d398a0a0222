/*
 * Holds int constants named for news and ignore lists, with values rising by one from 2131689480
 * to 2131689492 in the listed order; as static final primitives they are inlined into each class
 * that reads them.
 */
package unnamed;

public final class NewsResIds
{
    public static final int ignore_app_array = 2131689480;
    public static final int ignore_apull_news_array = 2131689481;
    public static final int ignore_mv_array = 2131689482;
    public static final int ignore_news_array = 2131689483;
    public static final int ignore_novel_array = 2131689484;
    public static final int news_font_size = 2131689485;
    public static final int news_main_city_c = 2131689486;
    public static final int news_main_city_index = 2131689487;
    public static final int news_main_city_name = 2131689488;
    public static final int news_type_c = 2131689489;
    public static final int news_type_c_optional = 2131689490;
    public static final int news_type_name = 2131689491;
    public static final int news_type_name_optional = 2131689492;
}
