/*
 * Reads back the extras that the launch helpers put into an Intent, returning null whenever the
 * intent, its extras or the wanted entry is missing. Key lookups go through SceneArgs.
 * getTemplateWithIntent rebuilds a TemplateBase from JSON and, for news templates, applies refer
 * scene values, which also updates the navigation modes held in SdkParams.
 */
package com.qihoo360.newssdk.view.action;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;

import unnamed.SdkParams;
import unnamed.SceneArgs;
import unnamed.SceneConfig;

public class ActivityParamUtil {

    public static String getUrlWithIntent(Intent intent) {
        String url = null;
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                url = SceneArgs.getInitialUrl(bundle);
            }
        }
        return url;
    }

    public static String getStringWithIntent(Intent intent) {
        String initialString = null;
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                initialString = SceneArgs.getInitialString(bundle);
            }
        }
        return initialString;
    }

    public static TemplateBase getTemplateWithIntent(Intent intent) {
        TemplateBase template = null;
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String templateJson = SceneArgs.getInitialTemplate(bundle);
                if (!TextUtils.isEmpty(templateJson)) {
                    template = TemplateBase.createFromJsonString(templateJson);
                    referFilter(template, bundle);
                }
            }
        }
        return template;
    }

    /**
     * The refer values are copied only when at least one is non-zero, so a bundle without them
     * leaves both the template and the SdkParams navigation modes unchanged.
     */
    private static void referFilter(TemplateBase template, Bundle bundle) {
        if (template instanceof TemplateNews) {
            int referScene = SceneArgs.getReferScene(bundle);
            int referSubscene = SceneArgs.getReferSubscene(bundle);
            if (referScene != 0 || referSubscene != 0) {
                template.referScene = referScene;
                template.referSubscene = referSubscene;
                SdkParams.setNavigationMode(referScene);
                SdkParams.setNavigationSubMode(referSubscene);
            }
        }
    }

    public static SceneConfig getSceneCommDataWithIntent(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // An explicit scene-data string wins. Otherwise the scene data of a news template
                // in the same intent is used, and that path also runs referFilter through
                // getTemplateWithIntent.
                String sceneCommData = SceneArgs.getSceneCommData(bundle);
                if (!TextUtils.isEmpty(sceneCommData)) {
                    return SceneConfig.fromJsonString(sceneCommData);
                } else {
                    TemplateBase template = getTemplateWithIntent(intent);
                    if (template != null && template instanceof TemplateNews) {
                        return template.getSceneCommData();
                    }
                }
            }
        }
        return null;
    }

    public static Bundle getExtrasWithIntent(Intent intent) {
        return intent != null ? intent.getExtras() : null;
    }
}
