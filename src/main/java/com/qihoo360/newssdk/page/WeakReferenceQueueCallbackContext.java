package com.qihoo360.newssdk.page;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * What a WeakReferenceQueueCallback hands on: whether its page is still there, and the outcome
 * of the request.
 */
public class WeakReferenceQueueCallbackContext {
    private final WeakReference<Object> ownerRef;
    private final boolean taskResult;
    private final ArrayList<String> result;
    private final int errno;

    WeakReferenceQueueCallbackContext(WeakReference<Object> ownerRef, boolean taskResult, ArrayList<String> result, int errno) {
        this.ownerRef = ownerRef;
        this.taskResult = taskResult;
        this.result = result;
        this.errno = errno;
    }

    /** The page is still alive (and, for an activity, not finishing). */
    public boolean isValid() {
        Object owner = ownerRef.get();
        if (owner == null) {
            return false;
        }
        return !(owner instanceof Activity) || !((Activity) owner).isFinishing();
    }

    public boolean getTaskResult() {
        return taskResult;
    }

    public ArrayList<String> getResult() {
        return result;
    }

    public int getErrno() {
        return errno;
    }
}
