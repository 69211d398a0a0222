// Stand-in for com.qihoo.webkit.DownloadListener: told when a page starts a download.
package com.qihoo.webkit;

public interface DownloadListener extends android.webkit.DownloadListener {
}
