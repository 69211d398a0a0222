// Stand-in for net.qihoo.dc.analytics.processing.storage.Storable: where collected data is kept.
package net.qihoo.dc.analytics.processing.storage;

import android.content.ContentValues;
import android.content.Context;

import net.qihoo.dc.analytics.DataType;
import net.qihoo.dc.analytics.acquisition.Acquirable;

public interface Storable {
    void store(Context context, String appKey, Acquirable acquirable, String hostAppKey);

    void store(Context context, String appKey, DataType dataType, ContentValues contentValues);
}
