/*
 * Forwards every ContentProvider call to a TTMultiProviderProxy that the ad manager from
 * CsjInitHelper creates on first use. Each call first runs initProxy, which builds the proxy once
 * the manager exists and calls its onCreate; until then query, getType and insert return null, and
 * delete and update return 0.
 */
package com.qihoo360.newssdkad.internal.csj;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.qihoo360.csj.TTMultiProviderProxy;

import unnamed.CsjInitHelper;

public class TTMultiProviderDelegate extends ContentProvider {
    private TTMultiProviderProxy proxy;
    private boolean initialized = false;

    private synchronized TTMultiProviderProxy getProxy() {
        if (proxy == null && CsjInitHelper.getTtAdManager() != null) {
            proxy = CsjInitHelper.getTtAdManager().createTTMultiProvider();
        }
        return proxy;
    }

    /**
     * initialized is set before the proxy's onCreate runs, so onCreate is invoked at most once and
     * later calls return true without consulting it; both methods lock this provider, and the
     * nested call is fine because Java locks are reentrant.
     */
    private synchronized boolean initProxy() {
        if (getProxy() == null) {
            return false;
        } else if (!initialized) {
            initialized = true;
            return getProxy().onCreate();
        } else {
            return true;
        }
    }

    @Override
    public boolean onCreate() {
        return initProxy();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return !initProxy() ? null : getProxy().query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return !initProxy() ? null : getProxy().getType(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return !initProxy() ? null : getProxy().insert(uri, values);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return !initProxy() ? 0 : getProxy().delete(uri, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return !initProxy() ? 0 : getProxy().update(uri, values, selection, selectionArgs);
    }
}
