/*
 * Runs on the UI thread after a successful interest submit. It shows a short toast, closes the
 * page, and reports back through ActivityResultSync with an interest_submit_success flag. The
 * result code is RESULT_FIRST_USER + 1, which is 2.
 */
package com.qihoo360.newssdk.page;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.qihoo360.newssdk.page.sync.ActivityResultSync;

class InterestSubscribeActivity$15$1 implements Runnable {
    final InterestSubscribeActivity$15 outer;

    InterestSubscribeActivity$15$1(InterestSubscribeActivity$15 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        Toast.makeText(outer.activity, "享受你喜欢的内容", Toast.LENGTH_SHORT).show();
        Bundle extra = new Bundle();
        extra.putBoolean("interest_submit_success", true);
        // 关闭此界面
        outer.activity.finish();
        // 通知界面刷新
        ActivityResultSync.notifyBack(InterestSubscribeActivity.class.getName(), Activity.RESULT_FIRST_USER + 1, extra);
    }
}
