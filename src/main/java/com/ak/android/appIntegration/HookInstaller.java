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

    public static final void install(String s[]){
        String s1 = null;
        String s2 = null;
        if(s.length > 1)
        {
            s1 = s[0];
            s2 = s[1];
        }
        if(!TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2))
        {
            Intent intent = new Intent("com.qihoo360.newssdkad.internal.torch.templates.hook_install");
            intent.putExtra("path", s2);
            intent.putExtra("downloadID", s1);
            LocalBroadcaster.getInstance(AppContextHolder.getContext()).sendBroadcast(intent);
        }
    }

    private static boolean hookInstall = false;
}
