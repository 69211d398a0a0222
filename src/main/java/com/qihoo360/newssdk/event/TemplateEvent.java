package com.qihoo360.newssdk.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import unnamed.SdkParams;

/**
 * Local broadcast telling that a template changed: a field named by key (e.g. "attrtag"), or the
 * template was added to or removed from the favourites.
 */
public class TemplateEvent extends BroadcastReceiver {

    public static final String ACTION = "com.qihoo.newssdk.action.template";

    public static final String KEY_FAV_ADD = "fav_add";
    public static final String KEY_FAV_DEL = "fav_del";

    private static final String EXTRA_ID = "uniqueid";
    private static final String EXTRA_KEY = "key";
    private static final String EXTRA_TEMPLATE = "template";

    public static void sendEvent(String uniqueId, String key) {
        send(uniqueId, key, null);
    }

    /** key is KEY_FAV_ADD or KEY_FAV_DEL. */
    public static void sendFavEvent(TemplateBase template, String key) {
        if (template != null) {
            send(template.uniqueid, key, template.toJsonString());
        }
    }

    private static void send(String uniqueId, String key, String templateJson) {
        Context context = SdkParams.getContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ACTION);
        intent.putExtra(EXTRA_ID, uniqueId);
        intent.putExtra(EXTRA_KEY, key);
        if (templateJson != null) {
            intent.putExtra(EXTRA_TEMPLATE, templateJson);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION.equals(intent.getAction())) {
            return;
        }
        String uniqueId = intent.getStringExtra(EXTRA_ID);
        String key = intent.getStringExtra(EXTRA_KEY);
        String templateJson = intent.getStringExtra(EXTRA_TEMPLATE);
        if (templateJson != null && (KEY_FAV_ADD.equals(key) || KEY_FAV_DEL.equals(key))) {
            TemplateBase template = TemplateBase.createFromJsonString(templateJson);
            if (KEY_FAV_ADD.equals(key)) {
                onFavAdd(template);
            } else {
                onFavDel(template);
            }
            return;
        }
        onTemplateChanged(uniqueId, key);
    }

    public void onTemplateChanged(String uniqueId, String key) {
    }

    public void onFavAdd(TemplateBase template) {
    }

    public void onFavDel(TemplateBase template) {
    }
}
