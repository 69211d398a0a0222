/*
 * Background task that takes one row handed to the content provider, reads its app key from field
 * K, routes it to ContentStorer by the data type at the given index, then records the app key in
 * the provider's cache.
 */
package unnamed;

import android.content.ContentValues;

import com.qihoo.sdk.report.host.QHAContentProvider;

import net.qihoo.dc.analytics.DataType;

public class InsertTask extends BaseTask {
    final ContentValues values;
    final int typeIndex;
    final QHAContentProvider provider;

    public InsertTask(QHAContentProvider provider, boolean inMainThread, ContentValues values, int typeIndex) {
        super(inMainThread);
        this.provider = provider;
        this.values = values;
        this.typeIndex = typeIndex;
    }

    @Override
    public void runTask() {
        try {
            String appkey = values.getAsString("K");
            // An out-of-range typeIndex throws here, so the key is not cached and the catch below
            // only logs the error.
            ContentStorer.getInstance().store(provider.getContext(), appkey, DataType.values()[typeIndex], values);
            // 缓存appkey
            QHAContentProvider.getAppKeyCache().put(appkey, appkey);
        } catch (Throwable t) {
            CommonUtil.logError("QHAContentProvider", "insert", t);
        }
    }
}
