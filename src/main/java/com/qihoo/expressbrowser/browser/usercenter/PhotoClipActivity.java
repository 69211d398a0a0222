/*
 * Crops an avatar image shared through the static UserCenterActivity.clipBitmap. onCreate shows
 * that bitmap in a ClipImageView, and OK replaces the static field with the clipped bitmap and
 * reports RESULT_OK. If no bitmap is present, an error toast appears and the screen closes at
 * once.
 */
package com.qihoo.expressbrowser.browser.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.browser.usercenter.view.ClipImageView;

import unnamed.BaseActivity2;
import unnamed.ToastManager;

/**
 * 修改头像Activity
 */
public class PhotoClipActivity extends BaseActivity2 implements View.OnClickListener {
    private ClipImageView clipImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_photo);

        // Scrolling on the inherited frame layout is turned off while cropping.
        mScrollFrameLayout.setScrollEnable(false);
        if (UserCenterActivity.clipBitmap != null) {
            clipImageView = (ClipImageView) findViewById(R.id.clip_image);
            clipImageView.setImageBitmap(UserCenterActivity.clipBitmap);
            findViewById(R.id.back_btn).setOnClickListener(this);
            findViewById(R.id.ok_btn).setOnClickListener(this);
        } else {
            ToastManager.getInstance().show(this, "图片选择出错，请重试");
            finish();
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ok_btn:
                // There is no break, so after the crop is stored, OK falls through to finish; back
                // only finishes, leaving clipBitmap as it was and setting no result.
                UserCenterActivity.clipBitmap = clipImageView.clip();
                setResult(RESULT_OK, new Intent());
            default:
                finish();
        }
    }
}
