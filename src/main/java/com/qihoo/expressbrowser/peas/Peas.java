/*
 * Loads the native library "peas" once, through a lazily created singleton, and exposes its native
 * sign method. signRequest calls that method only if the load succeeded, and turns any failure
 * into an empty string.
 */
package com.qihoo.expressbrowser.peas;

import android.content.Context;

import unnamed.AppLogger;

/**
 * Peas 请求签名类
 * 
 */
public class Peas {
    /**
     * 单例模式
     */
    private static volatile Peas instance;
    
    /**
     * Set only when System.loadLibrary returned without throwing; while false, every signRequest
     * call returns an empty string.
     */
    private boolean loaded;

    private Peas() {
        loaded = false;
        try {
            System.loadLibrary("peas");
            loaded = true;
        } catch (Throwable e) {
            AppLogger.error("Peas", e.getMessage());
        }
    }

    public static Peas getInstance() {
        if (instance == null) {
            synchronized (Peas.class) {
                if (instance == null) {
                    instance = new Peas();
                }
            }
        }

        return instance;
    }

    /**
     * 根据请求参数生成签名
     * 
     * @param info
     *            请求信息
     * @return 请求的签名参数
     */
    public String signRequest(Context ctx, SignReqInfo info) {
        try {
            // Any Throwable from the native call is logged and falls through to the empty string
            // below.
            if (loaded) {
                return sign(ctx, info);
            }
        } catch (Throwable e) {
            AppLogger.error("Peas", e.getMessage());
        }

        return "";
    }

    /**
     * 根据请求参数生成签名
     * 
     * @param info
     *            请求信息
     * @return 请求的签名参数
     */
    private native String sign(Context ctx, SignReqInfo info);
}
