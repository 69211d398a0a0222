/*
 * Shared constants for news actions: integer codes for four kinds of jump, string action names for
 * each step of the download and install lifecycle and for clicks on the download and install
 * notifications, and the string keys under which a download result carries its install type,
 * download id, progress, error code and file Uri.
 */
package com.qihoo360.newssdk.view.action;

public class ActionConst {
    /**
     * The jump type codes are the distinct values 1 to 4: normal news, image news, video news and
     * a plain url.
     */
    public static final int TYPE_ACTION_JUMP_NEWS_NORMAL = 1;
    public static final int TYPE_ACTION_JUMP_NEWS_IMAGE  = 2;
    public static final int TYPE_ACTION_JUMP_NEWS_VIDEO  = 3;
    public static final int TYPE_ACTION_JUMP_URL         = 4;

    /**
     * Each action string equals its own constant name, so matching on the constant or on the
     * literal text gives the same result.
     */
    public static final String ACTION_QIHOO_NEWSDK_DOWNLOAD_ONSTARTINSTALLAPK = "ACTION_QIHOO_NEWSDK_DOWNLOAD_ONSTARTINSTALLAPK";//开始安装apk
    public static final String ACTION_QIHOO_NEWSDK_DOWNLOAD_ONINSTALLINGAPK = "ACTION_QIHOO_NEWSDK_DOWNLOAD_ONINSTALLINGAPK";//正在安装apk
    public static final String ACTION_QIHOO_NEWSDK_DOWNLOAD_ONAPKINSTALLED = "ACTION_QIHOO_NEWSDK_DOWNLOAD_ONAPKINSTALLED";//apk安装完成
    public static final String ACTION_QIHOO_NEWSDK_DOWNLOAD_ONAPKINSTALLFAILED = "ACTION_QIHOO_NEWSDK_DOWNLOAD_ONAPKINSTALLFAILED";//apk安装失败
    public static final String ACTION_QIHOO_NEWSDK_DOWNLOAD_ONDOWNLOAD = "ACTION_QIHOO_NEWSDK_DOWNLOAD_ONDOWNLOAD";//开始下载
    public static final String ACTION_QIHOO_NEWSDK_DOWNLOAD_ONDOWNLOADFINISHED = "ACTION_QIHOO_NEWSDK_DOWNLOAD_ONDOWNLOADFINISHED";//下载完成
    public static final String ACTION_QIHOO_NEWSDK_DOWNLOAD_ONDOWNLOADCANCELED = "ACTION_QIHOO_NEWSDK_DOWNLOAD_ONDOWNLOADCANCELED";//下载取消
    public static final String ACTION_QIHOO_NEWSDK_DOWNLOAD_ONDOWNLOADFAILED = "ACTION_QIHOO_NEWSDK_DOWNLOAD_ONDOWNLOADFAILED";//下载失败
    public static final String ACTION_QIHOO_NEWSDK_DOWNLOAD_ONDOWNLOADPAUSEED = "ACTION_QIHOO_NEWSDK_DOWNLOAD_ONDOWNLOADPAUSEED";//下载暂停
    public static final String ACTION_QIHOO_NEWSDK_DOWNLOAD_ONDOWNLOADRESUMEED = "ACTION_QIHOO_NEWSDK_DOWNLOAD_ONDOWNLOADRESUMEED";//下载恢复
    public static final String ACTION_QIHOO_NEWSDK_DOWNLOAD_ONPROGRESSUPDATE = "ACTION_QIHOO_NEWSDK_DOWNLOAD_ONPROGRESSUPDATE";//下载更新
    public static final String ACTION_QIHOO_NEWSDK_DOWNLOADED_NOTIFY_CLICKED = "ACTION_QIHOO_NEWSDK_DOWNLOADED_NOTIFY_CLICKED";//点击下载完成通知
    public static final String ACTION_QIHOO_NEWSDK_INSTALLED_NOTIFY_CLICKED = "ACTION_QIHOO_NEWSDK_INSTALLED_NOTIFY_CLICKED";//点击安装完成通知

    /**
     * 下载的返回值
     */
    public static final String KEY_RESULT_INSTALL_TYPE = "KEY_INSTALL_TYPE";//安装类型
    /**
     * The result key values drop the RESULT_ part of the constant name, so the text stored is, for
     * example, KEY_DOWNLOAD_ID and not KEY_RESULT_DOWNLOAD_ID.
     */
    public static final String KEY_RESULT_DOWNLOAD_ID = "KEY_DOWNLOAD_ID";//下载ID
    public static final String KEY_RESULT_PROGRESS = "KEY_PROGRESS";//进度
    public static final String KEY_RESULT_ERROR_CODE = "KEY_ERROR_CODE";//错误码
    public static final String KEY_RESULT_DOWNLOADFILE_URI = "KEY_DOWNLOADFILE_URI";//下载文件Uri
}
