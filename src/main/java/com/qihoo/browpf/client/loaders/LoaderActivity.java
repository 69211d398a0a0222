/*
 * Base activity that seals onNewIntent so the parent handling always runs first, then passes the
 * intent to the overridable onNewIntentImpl hook.
 */
package com.qihoo.browpf.client.loaders;

import android.content.Intent;

import unnamed.BaseActivity2;

/**
 * 为Activity类统一继承的祖先类
 */
public abstract class LoaderActivity extends BaseActivity2 {
    @Override
    protected final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onNewIntentImpl(intent);
    }

    /**
     * 执行子类的onNewIntent方法，以实现对宿主的onNewIntent流程的改写
     */
    protected void onNewIntentImpl(Intent intent) {

    }
}
