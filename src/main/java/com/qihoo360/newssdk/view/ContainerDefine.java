package com.qihoo360.newssdk.view;

import java.util.HashMap;
import java.util.Map;

/**
 * Which container (card view) shows which template type, and the list view type of each.
 */
public class ContainerDefine {

    private static final String IMPL = "com.qihoo360.newssdk.view.impl.";

    public enum ContainerType {
        NEWS_NO_IMAGE(ContainerConst.TYPE_NEWS_1, IMPL + "ContainerNoImageBasics"),
        NEWS_RIGHT_IMAGE(ContainerConst.TYPE_NEWS_2, IMPL + "ContainerRightImageBasics"),
        NEWS_TRIPLE_IMAGE(ContainerConst.TYPE_NEWS_3, IMPL + "ContainerTripleImageBasics"),
        NEWS_BIG_IMAGE(ContainerConst.TYPE_NEWS_4, IMPL + "ContainerBigImageBasics"),
        TUJI_RIGHT_IMAGE(ContainerConst.TYPE_NEWS_5, IMPL + "ContainerRightImageTuji"),
        TUJI_TRIPLE_IMAGE(ContainerConst.TYPE_NEWS_6, IMPL + "ContainerTripleImageTuji"),
        TUJI_BIG_IMAGE(ContainerConst.TYPE_NEWS_7, IMPL + "ContainerBigImageTuji"),
        VIDEO_RIGHT_IMAGE(ContainerConst.TYPE_NEWS_8, IMPL + "ContainerRightImageVideo"),
        VIDEO_BIG_IMAGE(ContainerConst.TYPE_NEWS_9, IMPL + "ContainerBigImageVideo"),
        ZHUANTI(ContainerConst.TYPE_NEWS_10, IMPL + "ContainerZhuanti"),
        KUAIBAO(ContainerConst.TYPE_NEWS_11, IMPL + "ContainerKuaiBao"),
        INTEREST_CARD(ContainerConst.TYPE_NEWS_12, IMPL + "ContainerNews12"),
        INTEREST_NEWS(ContainerConst.TYPE_NEWS_13, IMPL + "ContainerNews13"),
        DUANZI(ContainerConst.TYPE_NEWS_14, IMPL + "ContainerChannelDuanZi"),
        QUTU(ContainerConst.TYPE_NEWS_15, IMPL + "ContainerChannelQuTu"),
        MEINV(ContainerConst.TYPE_NEWS_16, IMPL + "ContainerChannelMeiNv"),
        LIVE(ContainerConst.TYPE_NEWS_17, IMPL + "ContainerLive"),
        MEDIA(ContainerConst.TYPE_NEWS_18, IMPL + "ContainerMedia"),
        MEDIA_TOP(ContainerConst.TYPE_NEWS_19, IMPL + "ContainerMediaTop"),
        RELATE_IMAGE(ContainerConst.TYPE_NEWS_20, IMPL + "ContainerRelateImage"),
        CHANNEL_VIDEO(ContainerConst.TYPE_NEWS_21, IMPL + "ContainerChannelVideo"),
        FOLLOW_CARD(ContainerConst.TYPE_NEWS_22, IMPL + "ContainerNews22"),
        FOLLOW_NEWS(ContainerConst.TYPE_NEWS_23, IMPL + "ContainerNews23"),
        LIVE_RIGHT_IMAGE(ContainerConst.TYPE_NEWS_24, IMPL + "ContainerRightImageBeijingNews"),
        LIVE_BIG_IMAGE(ContainerConst.TYPE_NEWS_25, IMPL + "ContainerBigImageBeijingNews"),
        CHANNEL_IMAGE(ContainerConst.TYPE_NEWS_26, IMPL + "ContainerChannelImage"),
        VIDEO_ZHUANTI(ContainerConst.TYPE_NEWS_29, IMPL + "ContainerChannelVideoTop"),
        FAQ_NO_IMAGE(ContainerConst.TYPE_NEWS_30, IMPL + "ContainerNoImageFAQ"),
        FAQ_RIGHT_IMAGE(ContainerConst.TYPE_NEWS_31, IMPL + "ContainerRightImageFAQ"),
        FAQ_TRIPLE_IMAGE(ContainerConst.TYPE_NEWS_32, IMPL + "ContainerTripleImageFAQ"),
        FAQ_BIG_IMAGE(ContainerConst.TYPE_NEWS_33, IMPL + "ContainerBigImageFAQ"),
        ABSTRACT(ContainerConst.TYPE_NEWS_ABSTRACT, IMPL + "ContainerAbstractBasics"),
        NEW_ZHUANTI(ContainerConst.TYPE_NEW_ZHUAN_TI, IMPL + "ContainerNewZhuanti"),
        INTEREST(ContainerConst.TYPE_INTEREST, IMPL + "ContainerInterest"),
        CARD_PIC(ContainerConst.TYPE_CARD_PIC, IMPL + "ContainerCardPic"),
        CARD_GALLERY(ContainerConst.TYPE_CARD_GALLERY, IMPL + "ContainerCardPic"),
        TOP_SPORT(ContainerConst.TYPE_TOP_SPORT_8001, IMPL + "ContainerTop8001"),
        TOP_5BTN(ContainerConst.TYPE_TOP_5BTN_8002, IMPL + "ContainerTop8002"),
        TOP_MINI_ICON(ContainerConst.TYPE_TOP_MINI_ICON_8003, IMPL + "ContainerTop8003"),
        TOP_PUSH(ContainerConst.TYPE_TOP_PUSH_8004, IMPL + "ContainerAbstractPushTop"),
        NOVEL(ContainerConst.TYPE_NOVEL_3001, IMPL + "ContainerNovel3001"),
        NOVEL_CARD(ContainerConst.TYPE_NOVEL_3002, IMPL + "ContainerNovel3002"),
        /** A related news item (NewsItem3, the relate server's raw "type" 1) under a detail page. */
        RELATE_NEWS(1, IMPL + "ContainerRelateNews");

        /** Template type to the class name of its container. */
        public static final Map<Integer, String> TYPE_2_CLASS_NAME = new HashMap<Integer, String>();
        /** Template type to the list view type of its container. */
        public static final Map<Integer, Integer> TYPE_2_VIEW_TYPE = new HashMap<Integer, Integer>();

        static {
            for (ContainerType type : values()) {
                TYPE_2_CLASS_NAME.put(type.type, type.className);
                TYPE_2_VIEW_TYPE.put(type.type, type.ordinal());
            }
        }

        public final int type;
        public final String className;

        ContainerType(int type, String className) {
            this.type = type;
            this.className = className;
        }
    }
}
