package com.qihoo.expressbrowser.lib.cloudsafe.db;

/**
 * The name the other version of the download screen uses for the browser's net shield results
 * (see com.qihoo.expressbrowser.browser.cloudsafe.db.NetShieldResultProvider).
 */
public class NetShieldResultProvider extends com.qihoo.expressbrowser.browser.cloudsafe.db.NetShieldResultProvider {
}
