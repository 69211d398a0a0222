package com.qihoo.expressbrowser.cloudconfig.items;

import com.google.gson.annotations.Expose;

/**
 * findValidIcon ignores any entry whose splash is set.
 */
public class SplashAdModel$ModelData {
    @Expose
    SplashAdModel$IconModelData iconV1;
    @Expose
    SplashAdModel$IconModelData splash;
}
