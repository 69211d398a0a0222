/*
 * Routes the service's download requests to one of two handlers, chosen by the downloader_type
 * value in the params. Type 1 goes to DownloadAdDelegate (open, click, close, app detail), and any
 * other value goes to DownloadDelegate (start, pause, cancel, app detail). Every call passes the
 * service's base context.
 */
package unnamed;

import android.os.Bundle;

import com.qihoo.expressbrowser.homepage.news.DownloadDelegateService;

public class ServiceDownloadDelegate extends DownloadDelegateStub {
    final DownloadDelegateService service;

    public ServiceDownloadDelegate(DownloadDelegateService service) {
        this.service = service;
    }

    @Override
    public void sendStart(String url, Bundle params) {
        if(isNewDownloader(params)) {
            DownloadAdDelegate.getInstance().onOpen(service.getBaseContext(), url, params);
        } else {
            DownloadDelegate.getInstance().startDownload(service.getBaseContext(), url, params);
        }
    }

    @Override
    public void sendUpdate(String url, Bundle params) {
        if(isNewDownloader(params)) {
            DownloadAdDelegate.getInstance().onClick(service.getBaseContext(), url, params);
        } else {
            // An update for the other downloader pauses the download.
            DownloadDelegate.getInstance().pauseDownload(service.getBaseContext(), url, params);
        }
    }

    @Override
    public void sendFinish(String url, Bundle params) {
        if(isNewDownloader(params)) {
            DownloadAdDelegate.getInstance().onClose(service.getBaseContext(), url, params);
        } else {
            DownloadDelegate.getInstance().cancelDownload(service.getBaseContext(), url, params);
        }
    }

    @Override
    public boolean handleRequest(String url, Bundle params) {
        if(isNewDownloader(params)) {
            return DownloadAdDelegate.getInstance().openAppDetail(service.getBaseContext(), url, params);
        }else {
            return DownloadDelegate.getInstance().openAppDetail(service.getBaseContext(), url, params);
        }
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so params without downloader_type take the
     * DownloadDelegate path; params itself must not be null.
     */
    private boolean isNewDownloader(Bundle params) {
        return params.getInt("downloader_type") == 1;
    }
}
