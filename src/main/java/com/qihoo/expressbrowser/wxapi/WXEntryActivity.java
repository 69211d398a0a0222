package com.qihoo.expressbrowser.wxapi;

import unnamed.WeChatEntryActivity;

/**
 * WeChat answers a share or sign-in by starting "<package>.wxapi.WXEntryActivity"; under that
 * name this is the browser's WeChat entry screen.
 */
public class WXEntryActivity extends WeChatEntryActivity {
}
