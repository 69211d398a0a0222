/*
 * Constant table of the activity class names used to open pages and of the numeric template type
 * codes held in TemplateBase.type. Most news and card codes are TYPE_NEWS_BASE plus an offset,
 * giving 1201 to 1240. Other families use fixed codes: ads 100, novels 3001–3002, TT news
 * 1601–1604 and top items 8001–8004. Every type code in the class is distinct. ContainerFactory
 * compares template types with these constants. It keeps TYPE_AD templates even when no container
 * class is mapped, and it drops card-picture and gallery templates that have fewer than two items.
 */
package com.qihoo360.newssdk.view;

public class ContainerConst {
    /**
     * Activitiy names
     */
    public static final String ACTIVITY_CHANNEL_EDITOR_PAGE = "com.qihoo360.newssdk.page.ChannelEditorPage";

    /**
     * These values are full class names given as strings, so a renamed or moved page class breaks
     * the name without any compile error.
     */
    public static final String ACTIVITY_COMMENT_INFO_PAGE = "com.qihoo360.newssdk.page.CommentInfoPage";

    public static final String ACTIVITY_VIDEO_PAGE = "com.qihoo360.newssdk.page.NewsVideoPage";

    public static final String ACTIVITY_WEBVIEW_PAGE = "com.qihoo360.newssdk.page.NewsWebViewPage";

    public static final String ACTIVITY_SIMPLEWEBVIEW_PAGE = "com.qihoo360.newssdk.page.SimpleWebViewPage";

    public static final String ACTIVITY_NATIVE_WEBVIEW_PAGE = "com.qihoo360.newssdk.page.NewsNativeWebPage";

    public static final String ACTIVITY_IMAGE_PAGE = "com.qihoo360.newssdk.page.NewsImagePage";

    public static final String ACTIVITY_SUBCHANNEL_PAGE = "com.qihoo360.newssdk.page.SubChannelActivity";

    public static final String ACTIVITY_CITYLIST_PAGE = "com.qihoo360.newssdk.page.CityListActivity";

    /**
     * The three search activities live in a separate package from the other pages.
     */
    public static final String ACTIVITY_SEARCH_PAGE = "com.qihoo.haosou.msosdk.SearchActivity";

    public static final String ACTIVITY_SEARCHWEBVIEW_PAGE = "com.qihoo.haosou.msosdk.WebviewActivity";
    public static final String ACTIVITY_SEARCHRESULT_PAGE = "com.qihoo.haosou.msosdk.SearchResultActivity";


    /**
     * News types
     */
    public static final int TYPE_NEWS_BASE = 1200;

    /**
     * Each TYPE_NEWS_n equals 1200 + n, so TYPE_NEWS_1 is 1201 and TYPE_NEWS_17 is 1217.
     */
    public static final int TYPE_NEWS_1 = TYPE_NEWS_BASE + 1;

    public static final int TYPE_NEWS_2 = TYPE_NEWS_BASE + 2;

    public static final int TYPE_NEWS_3 = TYPE_NEWS_BASE + 3;


    public static final int TYPE_NEWS_4 = TYPE_NEWS_BASE + 4;

    public static final int TYPE_NEWS_5 = TYPE_NEWS_BASE + 5;

    public static final int TYPE_NEWS_6 = TYPE_NEWS_BASE + 6;

    public static final int TYPE_NEWS_7 = TYPE_NEWS_BASE + 7;

    public static final int TYPE_NEWS_8 = TYPE_NEWS_BASE + 8;

    public static final int TYPE_NEWS_9 = TYPE_NEWS_BASE + 9;

    public static final int TYPE_NEWS_10 = TYPE_NEWS_BASE + 10;

    public static final int TYPE_NEWS_11 = TYPE_NEWS_BASE + 11;

    public static final int TYPE_NEWS_12 = TYPE_NEWS_BASE + 12;

    public static final int TYPE_NEWS_13 = TYPE_NEWS_BASE + 13;

    public static final int TYPE_NEWS_14 = TYPE_NEWS_BASE + 14;

    public static final int TYPE_NEWS_15 = TYPE_NEWS_BASE + 15;

    public static final int TYPE_NEWS_16 = TYPE_NEWS_BASE + 16;

    public static final int TYPE_NEWS_17 = TYPE_NEWS_BASE + 17;


    /**
     * Card codes are 1237, 1238 and 1239. Picture and gallery cards need at least two parsed card
     * items to be shown.
     */
    public static final int TYPE_CARD_MEDIA = TYPE_NEWS_BASE + 37;

    public static final int TYPE_CARD_PIC = TYPE_NEWS_BASE + 38;

    public static final int TYPE_CARD_GALLERY = TYPE_NEWS_BASE + 39;


    /**
     * TYPE_NEWS_18 is 1218; the top-item codes that follow are fixed numbers outside the base
     * range.
     */
    public static final int TYPE_NEWS_18 = TYPE_NEWS_BASE + 18;
    public static final int TYPE_TOP_SPORT_8001 = 8001;
    public static final int TYPE_TOP_5BTN_8002 = 8002;
    public static final int TYPE_TOP_MINI_ICON_8003 = 8003;
    public static final int TYPE_TOP_PUSH_8004 = 8004;

    public static final int TYPE_NEWS_19 = TYPE_NEWS_BASE + 19;
    public static final int TYPE_NEWS_20 = TYPE_NEWS_BASE + 20;
    public static final int TYPE_NEWS_21 = TYPE_NEWS_BASE + 21;
    public static final int TYPE_NEWS_22 = TYPE_NEWS_BASE + 22;

    public static final int TYPE_NEWS_23 = TYPE_NEWS_BASE + 23;
    public static final int TYPE_NEWS_24 = TYPE_NEWS_BASE + 24;

    /**
     * Offset 35, so 1235; the novel codes that follow are fixed.
     */
    public static final int TYPE_NEW_ZHUAN_TI = TYPE_NEWS_BASE + 35;
    public static final int TYPE_NOVEL_3001 = 3001;
    public static final int TYPE_NOVEL_3002 = 3002;


    public static final int TYPE_NEWS_25 = TYPE_NEWS_BASE + 25;

    public static final int TYPE_NEWS_26 = TYPE_NEWS_BASE + 26;

    public static final int TYPE_NEWS_27 = TYPE_NEWS_BASE + 27;
    public static final int TYPE_NEWS_28 = TYPE_NEWS_BASE + 28;
    public static final int TYPE_NEWS_29 = TYPE_NEWS_BASE + 29;
    public static final int TYPE_NEWS_30 = TYPE_NEWS_BASE + 30;

    public static final int TYPE_NEWS_31 = TYPE_NEWS_BASE + 31;

    public static final int TYPE_NEWS_32 = TYPE_NEWS_BASE + 32;

    /**
     * Declared out of order: interest is 1236, TYPE_NEWS_33 is 1233 and the abstract type is 1234.
     */
    public static final int TYPE_INTEREST = TYPE_NEWS_BASE +  36;
    public static final int TYPE_NEWS_33 = TYPE_NEWS_BASE +  33;
    public static final int TYPE_NEWS_ABSTRACT = TYPE_NEWS_BASE +  34;


    /**
     * 1240, the highest offset from TYPE_NEWS_BASE.
     */
    public static final int TYPE_NEWS_40 = TYPE_NEWS_BASE + 40;


    /**
     * Ad types
     */
     public static final int TYPE_AD = 100;


    /**
     * TT news
     */
    public static final int TYPE_TT_NEWS_1601 = 1601;
    /**
     * TT news codes run from 1601 to 1604, with 1601 declared just above.
     */
    public static final int TYPE_TT_NEWS_1602 = 1602;
    public static final int TYPE_TT_NEWS_1603 = 1603;
    public static final int TYPE_TT_NEWS_1604 = 1604;


}
