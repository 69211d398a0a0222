package com.qihoo.expressbrowser.browser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

/**
 * Receives barcode recognition results. The menu is held weakly, so a registered receiver does not
 * keep it alive.
 */
public class BrowserMenu$BarcodeCheckReceiver extends BroadcastReceiver {
    private WeakReference<BrowserMenu> menuRef;
    private String tag; // 二维码识别结果所属菜单的标识
    String barcodeType;
    String barcodeUrl;
    
    public void setMenu(BrowserMenu menu) {
        menuRef = new WeakReference<BrowserMenu>(menu);
    }
    
    @Override
    public void onReceive(Context c, Intent intent) {
        if (menuRef == null || menuRef.get() == null) {
            return;
        }
        if (intent == null) {
            return;
        }
        BrowserMenu menu = menuRef.get();
        if (menu == null) {
            return;
        }
        // Type and URL are stored even when the tag differs. onItemClick checks the tag again
        // before using them.
        tag = intent.getStringExtra("tag");
        barcodeUrl = intent
                .getStringExtra("barcode_url");
        barcodeType = intent
                .getStringExtra("barcode_type");
        if (menu.tag.equals(tag)) {
            menu.showQrcodeItem();
        }
        
    }
    
    public String getTag() {
        return tag;
    }
}
