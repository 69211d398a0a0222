// Stand-in for com.qihoo360.csj.TTMultiProviderProxy: the CSJ ad SDK's content provider.
package com.qihoo360.csj;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public interface TTMultiProviderProxy {
    boolean onCreate();

    Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder);

    String getType(Uri uri);

    Uri insert(Uri uri, ContentValues values);

    int delete(Uri uri, String selection, String[] selectionArgs);

    int update(Uri uri, ContentValues values, String selection, String[] selectionArgs);
}
