/*
 * Variant of the parent page that allows scroll-to-finish and skips relaunching.
 */
package com.qihoo.expressbrowser.activity;

public class AddShortCutTransActivity extends AddShortCutActivity {
    @Override
    public boolean isScrollFinishEnable() {
        return true;
    }
}
