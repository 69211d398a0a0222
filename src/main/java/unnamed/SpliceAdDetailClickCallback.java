/*
 * Extra-data provider that is passed along with an ad click from the detail view. It supplies no
 * bundle and adds nothing to the JSON.
 */
package unnamed;

import android.os.Bundle;

import org.json.JSONObject;

/**
 * 点击回调类
 */
class SpliceAdDetailClickCallback implements ExtraDataProvider {
    final SpliceAdDetailClickListener listener;

    SpliceAdDetailClickCallback(SpliceAdDetailClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Bundle getExtras() {
        return null;
    }

    @Override
    public void fillJson(JSONObject json) {

    }
}
