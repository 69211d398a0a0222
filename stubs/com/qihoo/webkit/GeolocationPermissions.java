// Stand-in for com.qihoo.webkit.GeolocationPermissions: the origins allowed to read the location.
package com.qihoo.webkit;

public class GeolocationPermissions {
    public interface Callback extends android.webkit.GeolocationPermissions.Callback {
    }

    private static GeolocationPermissions sInstance;

    public static synchronized GeolocationPermissions getInstance() {
        if (sInstance == null) {
            sInstance = new GeolocationPermissions();
        }
        return sInstance;
    }

    public void clearAll() {
        android.webkit.GeolocationPermissions permissions = android.webkit.GeolocationPermissions.getInstance();
        if (permissions != null) {
            permissions.clearAll();
        }
    }
}
