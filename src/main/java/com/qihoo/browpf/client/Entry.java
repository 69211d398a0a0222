package com.qihoo.browpf.client;

import android.content.Context;

import unnamed.AppContext;

public class Entry {

    /**
     * 获取Plugin环境的App Context
     *
     * @return Plugin environment's app context
     */
    public static Context getPluginContext() {
        return AppContext.appContext;
    }
}
