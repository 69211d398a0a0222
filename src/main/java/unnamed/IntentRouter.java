/*
 * Classifies a launch intent by its action and extras and records where the launch came from as a
 * refer scene and subscene in ReferInfo, then pushes those values to the tab wrappers. routeIntent
 * tests its branches in a fixed order and the first match wins, so an intent that passes several
 * tests takes the earliest. The two news-detail branches instead open a page through
 * NewsExportHelper. They remember the last template so that a repeated intent is skipped.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

/**
 * Maps launch intents to a refer scene and subscene.
 */
public class IntentRouter {
    /**
     * Shared by both detail branches, so a video intent whose template equals the last article's
     * template is also skipped.
     */
    private static String lastTemplate = null;
    private static boolean permanentNotifyPending = false;

    public static void markPermanentNotify() {
        permanentNotifyPending = true;
    }

    public static void onSessionStart() {
    }

    public static void onSessionPause() {
    }

    public static void onSessionStop() {
    }

    public static void routeIntent(Intent intent) {
        // A null intent changes nothing and refreshes no tabs.
        if (intent != null) {
            String action = intent.getAction();

            try {
                // The push-url shortcut is tested first. The plain test needs both extras empty,
                // so a SHORTCUT2 intent with only news_flow falls through to the jump-news branch.
                if (isShortcutWithPush(intent)) {
                    ReferInfo.referScene = 0;
                    ReferInfo.referSubScene = 7;
                } else if (isShortcutPlain(intent)) {
                    ReferInfo.referScene = 0;
                    ReferInfo.referSubScene = 1;
                } else if (isJumpNewsIntent(intent)) {
                    // A missing type reads as -1 and takes the default 0/7; for example, type 300
                    // gives scene 9005, subscene 2.
                    int newsType = intent.getIntExtra("ACTION_JUMP_NEWS_TYPE", -1);
                    switch (newsType) {
                        case 100:
                            ReferInfo.referScene = 9005;
                            ReferInfo.referSubScene = 1;
                            break;

                        case 200:
                            ReferInfo.referScene = 9004;
                            ReferInfo.referSubScene = 1;
                            break;

                        case 300:
                            ReferInfo.referScene = 9005;
                            ReferInfo.referSubScene = 2;
                            break;

                        case 400:
                            ReferInfo.referScene = 9006;
                            ReferInfo.referSubScene = 1;
                            break;

                        default:
                            ReferInfo.referScene = 0;
                            ReferInfo.referSubScene = 7;
                            break;
                    }
                } else if (isMainAction(action) && intent.getData() == null) {
                    ReferInfo.referScene = 0;
                    ReferInfo.referSubScene = 14;
                } else if (isPermanentNotifyAction(action)){
                    ReferInfo.referScene = 0;
                    ReferInfo.referSubScene = 15;
                } else if (isWifiHintAction(action)) {
                    ReferInfo.referScene = 0;
                    ReferInfo.referSubScene = 16;
                } else if ("com.qihoo.browser.action.JUMP_NEWS".equals(action)
                        && !TextUtils.equals("com.qihoo360.newssdk.page.NewsVideoPage", intent.getStringExtra("S1"))) {
                    // A news detail (S1 names its page class). The refer values are left
                    // unchanged, but the tabs are still refreshed after the web view starts.
                    String startTemplate = intent.getStringExtra("extra_key_initial_template");
                    // A missing or repeated template is ignored and the tabs are not refreshed.
                    if (startTemplate == null || startTemplate.equals(lastTemplate)) {
                        return;
                    }
                    // The template is stored before the web view is started, so an identical
                    // follow-up intent returns early.
                    lastTemplate = startTemplate;
                    NewsExportHelper.startWebView(intent.getExtras(),
                            AppInitializer.primaryScene, AppInitializer.primarySubScene);
                } else if("com.qihoo.browser.action.JUMP_NEWS".equals(action)){
                    // A video detail: the same action, with S1 naming the video page.
                    String startTemplate = intent.getStringExtra("extra_key_initial_template");
                    if (startTemplate == null || startTemplate.equals(lastTemplate)) {
                        return;
                    }
                    lastTemplate = startTemplate;
                    NewsExportHelper.startVideoPage(intent.getExtras(),
                            AppInitializer.secondaryScene, AppInitializer.secondaryNewsSubScene);
                } else if (isSearchOrViewIntent(intent)) {
                    // View type 100 keeps the previous refer values, but the tabs are still
                    // refreshed.
                    if (intent.getIntExtra("ACTION_VIEW_TYPE", -1) != 100) {
                        ReferInfo.referScene = 0;
                        ReferInfo.referSubScene = 25;
                    }
                } else if (!TextUtils.isEmpty(action) && action.contains("com.qihoo.expressbrowser.threetouch")) {
                    // The shortcut manager handles the intent and the refer values are left
                    // unchanged.
                    AppShortcutManager.getInstance().handleShortcut(intent, action);
                } else {
                    ReferInfo.referScene = 0;
                    ReferInfo.referSubScene = 17;
                }

                // Reached by every branch except the early returns; an exception thrown before it
                // skips the refresh.
                ReferInfo.refreshReferTabs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static boolean isMainAction(String action) {
        return "android.intent.action.MAIN".equalsIgnoreCase(action);
    }

    private static boolean isShortcutPlain(Intent intent) {
        return intent != null
                && "com.qihoo.expressbrowser.action.SHORTCUT2".equalsIgnoreCase(intent.getAction())
                && TextUtils.isEmpty(intent.getStringExtra("flag_push_url"))
                && TextUtils.isEmpty(intent.getStringExtra("news_flow"));
    }

    private static boolean isShortcutWithPush(Intent intent) {
        return intent != null
                && "com.qihoo.expressbrowser.action.SHORTCUT2".equalsIgnoreCase(intent.getAction())
                && !TextUtils.isEmpty(intent.getStringExtra("flag_push_url"));
    }

    /**
     * Compares with a different action string from the detail branches, so detail intents reach
     * this branch only when they carry news_flow.
     */
    private static boolean isJumpNewsIntent(Intent intent) {
        return intent != null
                && ("com.qihoo.expressbrowser.action.JUMP_NEWS".equalsIgnoreCase(intent.getAction())
                || !TextUtils.isEmpty(intent.getStringExtra("news_flow")));
    }

    private static boolean isPermanentNotifyAction(String action) {
        if (DialogUtil.currentDialog != null && DialogUtil.currentDialog.isShowing()) {
            DialogUtil.currentDialog.dismiss();
        }

        // Matches any of three actions, ignoring case.
        return "show_permanent_notify".equalsIgnoreCase(action)||"permanent_weather_click".equalsIgnoreCase(action)||"show_search_action".equalsIgnoreCase(action);
    }

    private static boolean isWifiHintAction(String action) {
        // Exact, case-sensitive match, unlike the other action tests.
        return "com.qihoo.browser.pushmanager.WifiHintNotifyView".equals(action);
    }

    private static boolean isSearchOrViewIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            // Any SEARCH intent matches; MAIN or VIEW match only when they carry data.
            return "android.intent.action.SEARCH".equalsIgnoreCase(action)
                    || ("android.intent.action.MAIN".equalsIgnoreCase(action) && intent.getData() != null)
                    || ("android.intent.action.VIEW".equalsIgnoreCase(action) && intent.getData() != null);
        }
        return false;
    }

}
