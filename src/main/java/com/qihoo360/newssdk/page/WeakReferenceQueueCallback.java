package com.qihoo360.newssdk.page;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.TagListListener;

/**
 * A request callback that holds its page only weakly, so a pending request does not keep a
 * closed page alive; the page checks the context before touching its views.
 */
public abstract class WeakReferenceQueueCallback implements TagListListener {

    private final WeakReference<Object> ownerRef;

    public WeakReferenceQueueCallback(Object owner) {
        ownerRef = new WeakReference<Object>(owner);
    }

    public abstract void callbackInner(WeakReferenceQueueCallbackContext context);

    @Override
    public void onSuccess(ArrayList<String> result) {
        callbackInner(new WeakReferenceQueueCallbackContext(ownerRef, true, result, 0));
    }

    @Override
    public void onFailure(int errno) {
        callbackInner(new WeakReferenceQueueCallbackContext(ownerRef, false, null, errno));
    }
}
