/*
 * Computes the MD5 of the file named by the model's path field and stores it as download_path_md5,
 * reaching the model through the listener's owning handler.
 */
package com.qihoo360.newssdkad.splash.model;

import unnamed.FileHashUtil;

class SplashPathMd5Task implements Runnable {
    final TorchSplashDownloadHandler.SplashDownloadInterface owner;

    public SplashPathMd5Task(TorchSplashDownloadHandler.SplashDownloadInterface owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.torchSplashModel.download_path_md5 = FileHashUtil.getFileMd5(owner.owner.torchSplashModel.path);
    }
}
