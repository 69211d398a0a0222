/*
 * Removes an ad item from the detail page's item list when its template reports removal, matching
 * by unique id, and redraws the list only if an item was actually removed.
 */
package com.qihoo360.newssdk.page;

import android.os.Bundle;

import java.util.Iterator;

import unnamed.TemplateAd;
import unnamed.AdTemplateBase;
import unnamed.AdTemplateListener;

class AdTemplateRemoveListener implements AdTemplateListener {
    final com.qihoo360.newssdk.page.NewsDetailViewPage page;

    AdTemplateRemoveListener(com.qihoo360.newssdk.page.NewsDetailViewPage page) {
        this.page = page;
    }

    @Override
    public void onAdTemplateRemove(AdTemplateBase adTemplate, Bundle bundle) {
        boolean removed = false;
        Iterator it = this.page.mItems.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            // Only the first TemplateAd whose uniqueid equals the template's id is removed, and
            // the loop stops right after the list changes; other item types are skipped.
            if ((next instanceof TemplateAd) && adTemplate.getUniqueId().equals(((TemplateAd) next).uniqueid)) {
                this.page.mItems.remove(next);
                removed = true;
                break;
            }
        }
        // When nothing matched, no redraw happens, so a repeated removal does no extra work.
        if (removed) {
            this.page.notifyDataSetChanged();
        }
    }
}
