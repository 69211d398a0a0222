/*
 * Wraps a database built by a SQLiteOpenHelper so that each insert, update and delete from a
 * ContentResolver runs inside a transaction, while subclasses supply the row logic through the
 * three abstract *Internal methods. While they work, subclasses record changed URIs with
 * addPendingUri, and after the transaction ends flushPendingUris notifies observers once per
 * collected URI. applyBatch opens one transaction for all its operations and sets a per-thread
 * flag. Each operation calls back into insert, update or delete, which see that flag and skip
 * their own transaction and flush. onCreate must run first, since it creates the helper and the
 * pending set.
 */
package com.qihoo.expressbrowser.db;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.ContentObserver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * A ContentProvider backed by a SQLiteDatabase. This class allows subclasses to use
 * SQLiteDatabase in the contract defined by ContentProvider.
 */
public abstract class SQLiteContentProvider extends ContentProvider {
    /**
     * Per-thread marker for applyBatch. It is null on a thread that has never run a batch, and
     * isApplyingBatch treats null as false.
     */
    private final ThreadLocal<Boolean> applyingBatch = new ThreadLocal<Boolean>();

    private SQLiteOpenHelper dbHelper;
    /**
     * Reassigned from the helper at the start of each write path, and left protected for
     * subclasses to use inside the *Internal methods.
     */
    protected SQLiteDatabase database;

    /**
     * URIs waiting for a change notification, guarded by its own monitor. Because it is a set, a
     * URI added several times before a flush is notified only once.
     */
    private Set<Uri> pendingUris;

    /**
     * Provide the means of creating the SQLiteOpenHelper
     */
    public abstract SQLiteOpenHelper createDatabaseHelper(Context context);

    public abstract Uri insertInternal(Uri uri, ContentValues values,boolean callerIsSyncAdapter);

    public abstract int updateInternal(Uri uri, ContentValues values, String selection, String[] selectionArgs,boolean callerIsSyncAdapter);

    public abstract int deleteInternal(Uri uri, String selection, String[] selectionArgs, boolean callerIsSyncAdapter);

    /**
     * flushPendingUris uses this to pick the sync-to-network flag for each URI; this default never
     * asks for a sync.
     */
    protected boolean shouldSyncToNetwork(Uri uri) {
        return false;
    }

    @Override
    public boolean onCreate() {
        dbHelper = createDatabaseHelper(getContext());
        pendingUris = new HashSet<Uri>();
        return true;
    }

    protected void addPendingUri(Uri uri){
        synchronized (pendingUris) {
            pendingUris.add(uri);
        }
    }

    /**
     * The result is passed to the *Internal methods as their last argument and to
     * flushPendingUris, where true turns off the network sync request.
     */
    public boolean shouldDeferNotify(Uri uri) {
        return false;
    }

    private boolean isApplyingBatch() {
        return applyingBatch.get() != null && applyingBatch.get();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {

        boolean deferNotify = shouldDeferNotify(uri);

        // Inside applyBatch the caller already holds the transaction, so the else branch only runs
        // the subclass insert and leaves notification to the batch's own flush.
        if (!isApplyingBatch()){
            database = dbHelper.getWritableDatabase();

            Uri result = null;
            database.beginTransaction();
            try{
                result = insertInternal(uri, values, deferNotify);
                database.setTransactionSuccessful();
            }finally{
                try {
                    database.endTransaction();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    throw e;
                }
            }
            // Reached only when no exception escaped, so observers hear about the change after the
            // transaction has ended.
            flushPendingUris(deferNotify);
            return result;

        }else{
            return insertInternal(uri, values, deferNotify);
        }
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] inserts) {
        int insertCount = inserts.length;
        boolean deferNotify = shouldDeferNotify(uri);
        // bulkInsert does not check the batch flag, so it always opens its own transaction.
        database = dbHelper.getWritableDatabase();
        database.beginTransaction();
        try {
            for (int i = 0; i < insertCount; i++) {
                insertInternal(uri, inserts[i], deferNotify);
                // When another thread is waiting, this commits the rows so far and starts a new
                // transaction. The array is then not one atomic unit, and a later failure rolls
                // back only the rows since the last yield.
                database.yieldIfContendedSafely();
            }
            database.setTransactionSuccessful();
        } finally {
            try {
                database.endTransaction();
            } catch (RuntimeException e) {
                e.printStackTrace();
                throw e;
            }
        }

        flushPendingUris(deferNotify);
        // Returns the array length, not a count reported by insertInternal.
        return insertCount;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        boolean deferNotify = shouldDeferNotify(uri);
        int affectedRows = 0;
        if (!isApplyingBatch()){
            database = dbHelper.getWritableDatabase();
            database.beginTransaction();
            try {
                affectedRows = updateInternal(uri, values, selection,selectionArgs, deferNotify);
                database.setTransactionSuccessful();
            } finally {
                try{
                    database.endTransaction();
                }catch (RuntimeException e){
                    e.printStackTrace();
                    throw e;
                }
            }
            flushPendingUris(deferNotify);
        }else{
            affectedRows = updateInternal(uri, values, selection,selectionArgs, deferNotify);
        }

        return affectedRows;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        boolean deferNotify = shouldDeferNotify(uri);
        int deleteCount = 0;
        if (!isApplyingBatch()){
            database = dbHelper.getWritableDatabase();
            database.beginTransaction();
            try {
                deleteCount = deleteInternal(uri, selection, selectionArgs, deferNotify);
                database.setTransactionSuccessful();
            } catch (RuntimeException e) {
                e.printStackTrace();
                throw e;
            } finally {
                try{
                    database.endTransaction();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            flushPendingUris(deferNotify);
        }else{
            deleteCount = deleteInternal(uri, selection, selectionArgs, deferNotify);
        }

        return deleteCount;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        database = dbHelper.getWritableDatabase();
        database.beginTransaction();
        // Turns true if any operation's URI asks to defer, and then governs the single flush for
        // the whole batch.
        boolean deferNotify = false;

        try {
            applyingBatch.set(true);
            final int numOperations = operations.size();
            final ContentProviderResult[] results = new ContentProviderResult[numOperations];
            int numYields = 0;
            int opsSinceYield = 0;
            for (int i = 0; i < numOperations; i++){
                // Counts operations since the last yield point. With no yield-allowed operation,
                // the 500th operation (index 499) raises the count to 500 and aborts the batch,
                // which rolls everything back.
                if (++opsSinceYield >= 500) {
                    throw new OperationApplicationException("Too many content provider operations between yield points. "
                            + "The maximum number of operations per yield point is 500", numYields);
                }
                final ContentProviderOperation operation = operations.get(i);
                if (!deferNotify && shouldDeferNotify(operation.getUri())){
                    deferNotify = true;
                }
                // The first operation never yields. A yield-allowed operation waits up to 4000 ms
                // for a contended lock and resets the counter whether or not a yield actually
                // happened.
                if (i > 0 && operation.isYieldAllowed()){
                    if (database.yieldIfContendedSafely(4000L)) {
                        numYields++;
                    }
                    opsSinceYield = 0;
                }
                // apply calls back into insert, update or delete on this provider, which run
                // inside this transaction. The earlier results are passed along so that
                // back-references can resolve.
                results[i] = operation.apply(this, results, i);// 执行批处理请求

            }
            database.setTransactionSuccessful();
            return results;
        } finally {
            try{
                // The flag is cleared before the transaction ends. Errors here are logged and
                // rethrown, and if endTransaction throws, the flush is skipped.
                applyingBatch.set(false);
                database.endTransaction();
                flushPendingUris(deferNotify);
            }catch(RuntimeException e){
                e.printStackTrace();
                throw e;
            }

        }
    }

    protected void flushPendingUris(boolean defer) {
        Set<Uri> uris;
        synchronized(pendingUris) {
            // Copies and clears under the lock, then notifies outside it, so URIs added during
            // notification wait for the next flush.
            uris = new HashSet<Uri>(pendingUris);
            pendingUris.clear();
        }

        final ContentResolver contentResolver = getContext().getContentResolver();
        for (Uri uri : uris) {
            // Sync to network is requested only when the flush was not deferred and the subclass
            // allows it for that URI.
            notifyUri(contentResolver, uri,null,!defer && shouldSyncToNetwork(uri));
        }
    }

    protected void notifyUri(ContentResolver contentResolver,Uri uri,ContentObserver observer,boolean flag) {

        contentResolver.notifyChange(uri, null,flag);
    }
}
