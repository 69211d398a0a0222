// Stand-in for com.qihoo.webkit.PermissionRequest: a page asking for a resource (camera, ...).
package com.qihoo.webkit;

import android.net.Uri;

public class PermissionRequest {
    private final android.webkit.PermissionRequest mRequest;

    PermissionRequest(android.webkit.PermissionRequest request) {
        mRequest = request;
    }

    public Uri getOrigin() {
        return mRequest.getOrigin();
    }

    public String[] getResources() {
        return mRequest.getResources();
    }

    public void grant(String[] resources) {
        mRequest.grant(resources);
    }

    public void deny() {
        mRequest.deny();
    }
}
