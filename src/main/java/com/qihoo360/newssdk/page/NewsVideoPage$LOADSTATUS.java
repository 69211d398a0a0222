package com.qihoo360.newssdk.page;

/**
 * Load state of the comment list of the video page.
 */
enum NewsVideoPage$LOADSTATUS {
    EMPTYCOMMENT, MORECOMMENT, NOMORECOMMENT, NOMORERELATE
}
