/*
 * Decides how to open an external-app intent once deep-link rules load, with a load failure
 * treated as having no rules. A match in the host whitelist opens the app at once, and a match in
 * the package blacklist drops the request silently. Otherwise the user is asked: phone-number
 * intents get a call dialog, and other intents get a check-box dialog when PackageUtils2 accepts
 * the current host. The context and intent fields are shared with the listeners created here,
 * which launch or change the intent.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo.expressbrowser.cloudconfig.items.DeepLinkModel;

final class DeepLinkHandler extends JsonResponseHandler<DeepLinkModel> {
    /**
     * If this is null, openDeepLink does nothing. The dialog listeners also read it to start
     * activities and show toasts.
     */
    final Context context;

    /**
     * The listeners read this same object, and OpenAppCallback may add flags to it before starting
     * it.
     */
    final Intent intent;

    DeepLinkHandler(final Context context, final Intent intent) {


        this.context = context;
        this.intent = intent;

    }

    @Override
    public void onSuccess(String url, DeepLinkModel deepLinkModel) {
        openDeepLink(deepLinkModel);
    }

    @Override
    public void onFailure(String url, String reason) {
        // With a null model, both list checks are skipped, so the request always falls through to
        // the dialog path.
        openDeepLink(null);
    }

    void openDeepLink(final DeepLinkModel deepLinkModel) {
                if (context == null) {
                    return;
                }

                // The host of the active tab's page is the key matched against whitelist entries.
                String urlHost = UrlHelper.getHostFromUri(TabManager.getInstance().getCurrentUrl());

                /** 是否在白名单中 */
                boolean inWhiteList = false;
                // Matching uses exact string equality, so a sub-host does not match a parent-host
                // entry. Null entries and entries with empty hosts are skipped, and an empty
                // current host never matches.
                if (deepLinkModel != null
                        && deepLinkModel.getWhiteListData() != null
                        && deepLinkModel.getWhiteListData().size() > 0
                        && !TextUtils.isEmpty(urlHost)) {
                    for (int i = 0; i < deepLinkModel.getWhiteListData().size(); i++) {
                        if (deepLinkModel.getWhiteListData().get(i) != null
                                && !TextUtils.isEmpty(deepLinkModel.getWhiteListData().get(i).getUrlHost())
                                && urlHost.equals(deepLinkModel.getWhiteListData().get(i).getUrlHost())) {
                            inWhiteList = true;
                            break;
                        }
                    }
                }
                PackageManager pm = context.getPackageManager();
                // A null result means no activity resolves the intent. appName then stays empty
                // and the dialogs are still built.
                ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);
                String appName = "";
                if(resolveInfo != null){
                    // Only a nonzero match takes the list checks and uses the real app label. A
                    // zero match uses the generic some_application string instead.
                    if(resolveInfo.match != 0) {
                        // This runs for every nonzero match, before and regardless of the
                        // whitelist outcome.
                        DialogUtil.launchAppForUrl(context, resolveInfo, urlHost);
                        // 如果白名单添加的，直接打开，不弹窗
                        if (inWhiteList) {
                            // Whitelisted hosts skip all dialogs. A SecurityException shows a
                            // toast, other failures are logged, and the method returns either way.
                            try {
                                context.startActivity(intent);
                            } catch (Exception e) {
                                if (e instanceof SecurityException) {
                                    ToastManager.getInstance().showToast(context, "应用拒绝打开");
                                } else {
                                    Log.e("DeepLinkHandler", "Failed to open " + intent, e);
                                }
                            }
                            return;
                        } else {
                            // 判断是否在黑名单中
                            if (deepLinkModel != null
                                    && deepLinkModel.getBlackListData() != null
                                    && deepLinkModel.getBlackListData().size() > 0
                                    && resolveInfo.activityInfo != null
                                    && !TextUtils.isEmpty(resolveInfo.activityInfo.packageName)) {
                                // A package found in the blacklist ends the method with no launch
                                // and no dialog.
                                for (int i = 0; i < deepLinkModel.getBlackListData().size(); i++) {
                                    if (deepLinkModel.getBlackListData().get(i) != null
                                            && !TextUtils.isEmpty(deepLinkModel.getBlackListData().get(i).getPackageName())
                                            && resolveInfo.activityInfo.packageName.equals(deepLinkModel.getBlackListData().get(i).getPackageName())){
                                        return;
                                    }
                                }
                            }
                        }
                        // This is reached only when the resolved package is not blacklisted.
                        appName = pm.getApplicationLabel(resolveInfo.activityInfo.applicationInfo).toString();
                    }else{
                        appName = context.getResources().getString(R.string.some_application);
                    }
                }
                // The formatted title is used only by the check-box dialog; the call dialog uses a
                // fixed title.
                String confirmDialogTitle = String.format(context.getResources().getString(R.string.reschedule_open_application),
                        appName);

                String phoneNumber = "";
                // Exceptions are swallowed and leave the empty string. A null result is also
                // treated as empty by the check below.
                try{
                    phoneNumber = PhoneNumberUtils.getNumberFromIntent(intent, context);
                } catch (Exception e){
                }
                // These two listeners serve only the call dialog; the check-box dialog reports
                // through OpenAppCallback.
                OnClickListener confirmButtonListener = new ConfirmOpenListener(DeepLinkHandler.this);
                OnClickListener cancelButtonListener = new CancelOpenListener(DeepLinkHandler.this);
                // A non-empty number shows a call prompt with the number as its message;
                // confirming starts the intent.
                if(!TextUtils.isEmpty(phoneNumber)) {
                    final ConfirmDialog dialog = new ConfirmDialog(context);
                    dialog.setTitle(R.string.call_dialog_title);
                    dialog.setMessage(phoneNumber);
                    dialog.setPositiveButton(R.string.call_dialog_ok, confirmButtonListener);
                    dialog.setNegativeButton(R.string.action_search_cancel, cancelButtonListener);
                    dialog.show("OpenExternalProtocolAppDialog_call_phone");
                } else {
                    // This recomputes the same host as urlHost, from the same current tab URL.
                    String host = UrlHelper.getHostFromUri(TabManager.getInstance().getCurrentUrl());
                    // When this check fails, nothing is shown and the intent is never started.
                    if (PackageUtils2.canHandle(context, host))
                    {
                        final ConfirmDialog dialog = new ConfirmDialog(context);
                        // The check box starts with the "close" label, which
                        // AppCheckChangeListener swaps on toggle. The host is handed to
                        // OpenAppCallback, which launches it by package when the box is ticked.
                        dialog.setupConfirm(confirmDialogTitle,
                                context.getResources().getString(R.string.reschedule_open_application_hint),
                                R.string.reschedule_open_application_close,
                                new int[] {context.getResources().getColor(R.color.text_color_red_light),
                                        context.getResources().getColor(R.color.blue)},
                                false, new AppCheckChangeListener(DeepLinkHandler.this, dialog),
                                new OpenAppCallback(DeepLinkHandler.this, host));
                        dialog.show("OpenExternalProtocolAppDialog_call_app");
                    }
                }
            }
        }
