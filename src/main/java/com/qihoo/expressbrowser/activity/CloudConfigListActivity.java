package com.qihoo.expressbrowser.activity;

import android.app.ListActivity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;

import com.qihoo.expressbrowser.cloudconfig.items.IndexVersion;

import java.util.ArrayList;
import java.util.List;

/**
 * Opened from the about screen: lists the cloud config modules the browser asks for, each with
 * the model its data is read into.
 */
public class CloudConfigListActivity extends ListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("云控配置");
        List<String> rows = new ArrayList<String>();
        String keys = IndexVersion.getExposedKeys();
        if (!TextUtils.isEmpty(keys)) {
            for (String key : keys.split(",")) {
                Class model = IndexVersion.getModelClass(key);
                rows.add(model != null ? key + "\n" + model.getSimpleName() : key);
            }
        }
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }
}
