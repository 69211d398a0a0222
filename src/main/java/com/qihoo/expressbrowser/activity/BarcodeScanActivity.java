package com.qihoo.expressbrowser.activity;

import unnamed.BaseActivity2;

/**
 * The barcode scanner screen, opened by the home search bar's scan icon and by a
 * qihoobrowser: link with jump_action=barcode; nothing is returned to the caller. Its camera
 * view (barcodescanner.BarcodeScanView) and the decoder it loads are not in this program, so the
 * screen stays plain: nothing is decoded, and back closes it.
 */
public class BarcodeScanActivity extends BaseActivity2 {
}
