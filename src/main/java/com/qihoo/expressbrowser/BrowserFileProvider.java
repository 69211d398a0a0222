/*
 * Supplies this provider's path table as a flat string array of six groups of three: a root kind,
 * a name and a relative path, such as files-path, files and share-files/.
 */
package com.qihoo.expressbrowser;

import com.renvaro.fastprovider.FileProviderWithBlocking;

public class BrowserFileProvider extends FileProviderWithBlocking {

    @Override
    protected String[] getPathEntries() {
        return new String[] {
                "files-path", "files",
                "share-files/", "cache-path",
                "cache", "share-cache/",
                "external-path", "external",
                "360Browser/external/",
                "external-path", "browser_files",
                ".", "external-files-path",
                "external-files", "ext-files/",
                "external-cache-path", "external-cache",
                "ext-cache/"
        };
    }
}
