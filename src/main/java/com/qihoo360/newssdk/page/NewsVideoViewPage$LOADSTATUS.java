package com.qihoo360.newssdk.page;

/**
 * 新闻视屏列表加载状态
 *
 */
enum NewsVideoViewPage$LOADSTATUS
{
    /**
     * The emptycomment.
     */
    EMPTYCOMMENT, 
 /** The morecomment. */
 MORECOMMENT, 
 /** The nomorecomment. */
 NOMORECOMMENT, NOMORERELATE;
}
