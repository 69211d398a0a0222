package com.qihoo360.newssdkad.splash.model;

import android.text.TextUtils;

import unnamed.ActionType;
import unnamed.AdLog;
import unnamed.AdReporter;
import unnamed.AdSpaceManager;
import unnamed.AdTemplateCache;
import unnamed.AppContextHolder;
import unnamed.DownloadListener;
import unnamed.DownloadListener4;
import unnamed.SplashDownloadHelper;
import unnamed.ThreadHelper;
import unnamed.TorchManager;

/**
 * Relays download and install events to the owner's torchSplashModel. Events whose id differs from
 * the model's downloadid are ignored, and each accepted event ends with
 * notifyDownloadStatusChanged.
 */
class TorchSplashDownloadHandler$SplashDownloadInterface implements DownloadListener4, DownloadListener {
   final TorchSplashDownloadHandler owner;

   TorchSplashDownloadHandler$SplashDownloadInterface(TorchSplashDownloadHandler owner) {
       super();
       this.owner = owner;
   }

   @Override
   public String getDownloadId() {
      // Stays null while the owner has no model.
      String downloadId = null;

      if (this.owner.torchSplashModel != null) {
         downloadId = this.owner.torchSplashModel.downloadid;
      }

      return downloadId;
   }

   @Override
   public void onDownload(String id) {
      AdLog.printError("adsdk-splash", "splash onDownload");
      if (this.owner.torchSplashModel != null && this.owner.torchSplashModel.downloadid.equals(id)) {
         this.owner.torchSplashModel.status = 2;
         this.owner.notifyDownloadStatusChanged();
      }
   }

   @Override
   public void onProgressUpdate(String id, int pro) {
      AdLog.printError("adsdk-splash", "splash onDownloadProgress " + pro);
      if (this.owner.torchSplashModel != null && this.owner.torchSplashModel.downloadid.equals(id)) {
         this.owner.torchSplashModel.status = 3;
         this.owner.torchSplashModel.progress = pro;
         // TorchManager is only told about progress when the owner is not using the torch
         // downloader. The same check guards the other TorchManager calls.
         if (!this.owner.mUseTorchDownloader) {
            try {
               TorchManager.getInstance().onDownloadProgress(AppContextHolder.getContext(), AdSpaceManager.getInstance().getAppId("torch"), this.owner.torchSplashModel.getTorchNativeAd().getTorchKey(), pro);
            } catch (Throwable e) {
               e.printStackTrace();
            }
         }

         this.owner.notifyDownloadStatusChanged();
      }
   }

   @Override
   public void onDownloadFinished(String id) {
      AdLog.printError("adsdk-splash", "splash onDownloadFinished");
      // Forwards a null path, so a download finished this way stores a null downloadPath.
      this.onDownloadFinished(id, (String)null);
   }

   @Override
   public void onDownloadFinished(String id, String downloadPath) {
      AdLog.printError("adsdk-splash", "splash onDownloadFinished path: " + downloadPath);
      if (this.owner.torchSplashModel != null && this.owner.torchSplashModel.downloadid.equals(id)) {
         this.owner.torchSplashModel.status = 8;
         // The flag limits the cache write, TorchManager call and DOWNLOAD_FINISH report to one
         // time per model. Status and notification still update on every repeat.
         if (!this.owner.torchSplashModel.reportDownloadFinished) {
            this.owner.torchSplashModel.reportDownloadFinished = true;

            try {
               if (!this.owner.mUseTorchDownloader) {
                  // The path is stored before toJsonString so the cached template includes it, and
                  // before the hashing task below reads it.
                  this.owner.torchSplashModel.downloadPath = downloadPath;
                  AdTemplateCache.put(id, this.owner.torchSplashModel.toJsonString());
                  TorchManager.getInstance().onDownloadCompleted(AppContextHolder.getContext(), AdSpaceManager.getInstance().getAppId("torch"), this.owner.torchSplashModel.getTorchNativeAd().getTorchKey());
                  if (!TextUtils.isEmpty(this.owner.torchSplashModel.app_md5)) {
                     this.owner.torchSplashModel.download_path_md5 = this.owner.torchSplashModel.app_md5;
                  } else {
                     // no md5 supplied with the ad, so compute it from the downloaded file
                     ThreadHelper.runOnDaemon(new Runnable() {
                    public void run() {
                        String md5 = PackUtils.getAppMd5(AppContextHolder.getContext(), TorchSplashDownloadHandler$SplashDownloadInterface.this.owner.torchSplashModel.downloadPath);
                        TorchSplashDownloadHandler$SplashDownloadInterface.this.owner.torchSplashModel.download_path_md5 = md5;
                     }
                  });
                  }
               }

               AdReporter.reportSplash(this.owner.torchSplashModel.getDownloadSplashReportInfo().setState(ActionType.DOWNLOAD_FINISH));
            } catch (Throwable e) {
               e.printStackTrace();
            }
         }

         this.owner.notifyDownloadStatusChanged();
      }
   }

   @Override
   public void onDownloadFailed(String id, int errorCode) {
      AdLog.printError("adsdk-splash", "splash onDownloadError");
      if (this.owner.torchSplashModel != null && this.owner.torchSplashModel.downloadid.equals(id)) {
         this.owner.torchSplashModel.status = 7;

         try {
            if (!this.owner.mUseTorchDownloader) {
               TorchManager.getInstance().onDownloadError(AppContextHolder.getContext(), AdSpaceManager.getInstance().getAppId("torch"), this.owner.torchSplashModel.getTorchNativeAd().getTorchKey(), errorCode, "");
            }

            AdReporter.reportSplash(this.owner.torchSplashModel.getDownloadSplashReportInfo().setStateWithCode(ActionType.DOWNLOAD_FAILED, errorCode));
         } catch (Throwable e) {
            e.printStackTrace();
         }

         this.owner.notifyDownloadStatusChanged();
      }
   }

   @Override
   public void onDownloadPaused(String id) {
      AdLog.printError("adsdk-splash", "splash onDownloadPaused");
      if (this.owner.torchSplashModel != null && this.owner.torchSplashModel.downloadid.equals(id)) {
         this.owner.torchSplashModel.status = 4;
         this.owner.notifyDownloadStatusChanged();
      }
   }

   @Override
   public void onDownloadResumed(String id) {
      AdLog.printError("adsdk-splash", "splash onDownloadResumed");
      if (this.owner.torchSplashModel != null && this.owner.torchSplashModel.downloadid.equals(id)) {
         // Resume sets the same status as onDownload.
         this.owner.torchSplashModel.status = 2;
         this.owner.notifyDownloadStatusChanged();
      }
   }

   @Override
   public void onDownloadCanceled(String id) {
      AdLog.printError("adsdk-splash", "splash onDownloadCanceled");
      if (this.owner.torchSplashModel != null && this.owner.torchSplashModel.downloadid.equals(id)) {
         this.owner.torchSplashModel.status = 5;
         this.owner.notifyDownloadStatusChanged();
      }
   }

   @Override
   public void onStartInstallApk(String id) {
      AdLog.printError("adsdk-splash", "splash onStartInstallApk");
      if (this.owner.torchSplashModel != null && this.owner.torchSplashModel.downloadid.equals(id)) {
         this.owner.torchSplashModel.status = 9;
         this.owner.notifyDownloadStatusChanged();
      }
   }

   @Override
   public void onInstallingApk(String path) {
      AdLog.printError("adsdk-splash", "splash onInstallingApk");
      // The path argument is compared with downloadid, so callers pass the download id here.
      if (this.owner.torchSplashModel != null && this.owner.torchSplashModel.downloadid.equals(path)) {
         this.owner.torchSplashModel.status = 10;
         this.owner.notifyDownloadStatusChanged();
      }
   }

   @Override
   public void onApkInstalled(String path, int status) {
      AdLog.printError("adsdk-splash", "splash onApkInstalled");
      if (this.owner.torchSplashModel != null && this.owner.torchSplashModel.downloadid.equals(path)) {
         this.owner.torchSplashModel.status = 12;
         // INSTALL_COMPLETE and checkInstalledApk run once per model, even if the installed
         // callback repeats.
         if (!this.owner.torchSplashModel.reportInstalled) {
            AdReporter.reportSplash(this.owner.torchSplashModel.getDownloadSplashReportInfo().setState(ActionType.INSTALL_COMPLETE));
            this.owner.torchSplashModel.reportInstalled = true;

            try {
               if (!this.owner.mUseTorchDownloader) {
                  AdTemplateCache.put(path, this.owner.torchSplashModel.toJsonString());
                  TorchManager.getInstance().onApkInstalled(AppContextHolder.getContext(), AdSpaceManager.getInstance().getAppId("torch"), this.owner.torchSplashModel.getTorchNativeAd().getTorchKey());
               }

               // Uses the md5 known at this point. If the background hash has not finished, this
               // is the earlier value.
               this.owner.checkInstalledApk(this.owner.torchSplashModel.download_path_md5, AppContextHolder.getContext());
            } catch (Throwable e) {
               e.printStackTrace();
            }
         }

         // Unlike the reporting above, this runs on every installed callback, but only when open
         // is set.
         if (this.owner.torchSplashModel.open) {
            SplashDownloadHelper.handleInstalledModel(AppContextHolder.getContext(), this.owner.torchSplashModel, path, status);
         }

         this.owner.notifyDownloadStatusChanged();
      }

   }

   @Override
   public void onApkInstallFailed(String path) {
      AdLog.printError("adsdk-splash", "splash onApkInstallFailed");
      if (this.owner.torchSplashModel != null && this.owner.torchSplashModel.downloadid.equals(path)) {
         // An install failure does not overwrite status 2 or 3, so a download that has started
         // again keeps its downloading state.
         if (this.owner.torchSplashModel.status != 2 && this.owner.torchSplashModel.status != 3) {
            this.owner.torchSplashModel.status = 11;
            this.owner.notifyDownloadStatusChanged();
         }

      }
   }

   @Override
   public void onNoApk(String path) {
      // There is no id check and no status change here. Listeners are only told to refresh.
      AdLog.printError("adsdk-splash", "splash onNoApk");
      this.owner.notifyDownloadStatusChanged();
   }
}
