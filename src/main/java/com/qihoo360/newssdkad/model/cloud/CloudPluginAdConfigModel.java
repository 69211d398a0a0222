package com.qihoo360.newssdkad.model.cloud;

/**
 * The ad config of the plugin, kept as the stored JSON.
 */
public class CloudPluginAdConfigModel {
    public String data;
}
