/*
 * Keeps a process-wide hook flag that other code sets and reads, and turns an install request into
 * an in-app local broadcast that carries a download id and a file path.
 */
package com.ak.android.appIntegration;

import android.content.Intent;
import android.text.TextUtils;

import unnamed.AppContextHolder;
import unnamed.LocalBroadcaster;

/**
 * Hook外部apk安装
 */

public final class HookInstaller{

    public static boolean isHookInstall(){
        return hookInstall;
    }

    public static final void setHookInstall(boolean flag){
        hookInstall = flag;
    }

    public static final void install(String args[]){
        String downloadId = null;
        String path = null;
        // Arrays with fewer than two elements leave both values null, so nothing is broadcast.
        if(args.length > 1)
        {
            downloadId = args[0];
            path = args[1];
        }
        if(!TextUtils.isEmpty(downloadId) && !TextUtils.isEmpty(path))
        {
            Intent intent = new Intent("com.qihoo360.newssdkad.internal.torch.templates.hook_install");
            intent.putExtra("path", path);
            intent.putExtra("downloadID", downloadId);
            LocalBroadcaster.getInstance(AppContextHolder.getContext()).sendBroadcast(intent);
        }
    }

    /**
     * Starts out false until setHookInstall changes it.
     */
    private static boolean hookInstall = false;
}
