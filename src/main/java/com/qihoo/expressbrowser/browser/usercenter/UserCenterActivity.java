/*
 * Shows the logged-in account's profile screen and lets the user change avatar, nickname, sex,
 * birthday, bound phone and password, cancel the account or log out. onCreate either builds the
 * views or, when no account is logged in, opens the add-account flow and closes. initViews fills
 * the summaries from the cached account and asks the server for a sex or birthday that is still
 * missing. Edits leave through dialogs and child activities and come back in onActivityResult,
 * which runs nickname validation, the capture/pick, crop and upload avatar chain, the bind-phone
 * cookie update, or a return to login after a password, cancellation or phone change. Callback
 * objects are built with this activity and reach its private views through the static accessors at
 * the end.
 */
package com.qihoo.expressbrowser.browser.usercenter;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.activity.SingleTabActivity;
import com.qihoo.expressbrowser.settings.ListPreference;
import com.qihoo.expressbrowser.theme.models.ThemeModel;
import com.qihoo.expressbrowser.view.CircularImage;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppContext;
import unnamed.BaseActivity2;
import unnamed.ViewUtils2;
import unnamed.UserAccount;
import unnamed.AccountManager;
import unnamed.AccountPrefs;
import unnamed.LoginManager;
import unnamed.SexUpdateCallback;
import unnamed.BirthdayUpdateCallback;
import unnamed.LogoutDialogListener;
import unnamed.NicknameCallback;
import unnamed.UserInfoCallback;
import unnamed.AvatarUploadCallback;
import unnamed.AvatarUploadTask;
import unnamed.AvatarLoadCallback;
import unnamed.HeadShotRequests;
import unnamed.UserCenterUtils;
import unnamed.BirthdayDialog;
import unnamed.SexDialog;
import unnamed.ImageSourceDialog;
import unnamed.DialogUtil;
import unnamed.LoadingDialog;
import unnamed.StatisticsUtil;
import unnamed.ThemeManager;
import unnamed.AesBase64Codec;
import unnamed.BitmapUtil;
import unnamed.ToastManager;
import unnamed.UriUtils;
import unnamed.PoolTaskBuilder;
import unnamed.ThreadPoolManager;
import unnamed.BindMobileLauncher;
import unnamed.ResponseType;
import unnamed.NicknameModifier;
import unnamed.HeadShotUploader;
import unnamed.RequestClient;
import unnamed.UserInfoClient;
import unnamed.ResponseListener;
import unnamed.PermissionCompat;
import unnamed.CollectionMap;

/**
 * Serves as the click listener for every row and button, and as the dismiss listener for popups,
 * where onDismiss resets the dim overlay.
 */
public class UserCenterActivity extends BaseActivity2 implements View.OnClickListener, PopupWindow.OnDismissListener {
    /**
     * Request codes 55 to 63 are all distinct, so onActivityResult can tell which child screen
     * returned. REQUEST_PERMISSION is only matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_CAPTURE_IMAGE = 57;
    private static final int REQUEST_PICK_IMAGE = 55;
    private static final int REQUEST_CROP_IMAGE = 56;
    private static final int REQUEST_PERMISSION = 58;
    private static final int REQUEST_EDIT_PASSWORD = 59;
    private static final int REQUEST_UNSUBSCRIBE = 60;
    private static final int REQUEST_BIND_PHONE = 61;
    private static final int REQUEST_MODIFY_PHONE = 62;
    private static final int REQUEST_EDIT_NICKNAME = 63;

    /**
     * Upper bounds passed to BitmapUtil.decodeSampledFile when a captured or picked photo is
     * loaded before cropping.
     */
    private static final float PHOTO_WIDTH = 1920.0F;
    private static final float PHOTO_HEIGHT = 1080.0F;

    /**
     * Carries the photo between this screen and the crop step. It is filled before
     * PhotoClipActivity is started with no extras, read again when the crop result returns, and
     * cleared in onDestroy.
     */
    public static Bitmap clipBitmap;
    public static boolean clipping;
    /** Set when the user's info was changed from this screen. */
    public static boolean infoChanged;
    private ListPreference phonePref;
    private ListPreference sexPref;
    private ListPreference nicknamePref;
    private ListPreference birthdayPref;
    private ListPreference passwordPref;
    private ListPreference unsubscribePref;
    private CircularImage avatarView;
    private RelativeLayout avatarLayout;
    private TextView usernameView;
    private TextView logoutButton;
    private ImageView iconView;
    private View contentView;
    private View headerBackground;
    private View separatorView;
    private ImageSourceDialog imageSourceDialog;
    private BirthdayDialog birthdayDialog;
    private SexDialog sexDialog;
    private LoadingDialog loadingDialog;
    private View maskView;
    /**
     * Self reference used as the Context for toasts, requests and statistics. It is nulled in
     * onDestroy, so it is usable only while the screen lives.
     */
    private UserCenterActivity activity;
    // 当用户选择 注销的时候
    private DialogInterface.OnClickListener logoutListener = new LogoutDialogListener(this);

    /**
     * The back button and title are set up before the login check, so they exist in both outcomes.
     * The remaining views are looked up only when an account is logged in.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usercenter);
        View backButton = findViewById(R.id.secondary_nav_button_back);
        backButton.setOnClickListener(this);
        TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(R.string.usercenter_title_text);
        // Must be assigned before initViews, because refreshUserInfo may pass it to RequestClient.
        activity = this;
        if (AccountManager.getInstance().isLoggedIn()) {
            initViews();
        } else {
            // With no account, the add-account flow is opened with the application Context and the
            // screen finishes at once. The view fields stay unassigned, and refreshUserInfo and
            // loadAvatar never run.
            Bundle bundle = new Bundle();
            bundle.putString("from_page", "authenticator");
            bundle.putInt("login_destination", 0);
            bundle.putInt("launch_mode", 0);
            LoginManager.getInstance().openAddAccount(AppContext.context, bundle);
            finish();
        }

    }

    // 初始化相关页面控件
    private void initViews() {
        // Every view is looked up and every row wired before refreshUserInfo runs, because that
        // method writes summaries into these preferences and may start server requests.
        contentView = findViewById(R.id.card);
        avatarLayout = (RelativeLayout) findViewById(R.id.rl_avatar);
        avatarLayout.setOnClickListener(this);
        iconView = (ImageView) findViewById(R.id.iv_arrow);
        usernameView = (TextView) findViewById(R.id.tv_avatar);
        avatarView = (CircularImage) findViewById(R.id.iv_avatar);
        headerBackground = findViewById(R.id.rel_usercenter_title);
        separatorView = findViewById(R.id.view_separator);
        nicknamePref = ((ListPreference) findViewById(R.id.listpref_nickname));
        nicknamePref.setTitle(R.string.usercenter_display_name);
        nicknamePref.setDividerVisible(true);
        nicknamePref.setOnClickListener(this);

        sexPref = ((ListPreference) findViewById(R.id.listpref_sex));
        sexPref.setTitle(R.string.usercenter_sex);
        sexPref.setDividerVisible(true);
        sexPref.setOnClickListener(this);

        birthdayPref = ((ListPreference) findViewById(R.id.listpref_birthday));
        birthdayPref.setTitle(R.string.usercenter_birthday);
        birthdayPref.setDividerVisible(true);
        birthdayPref.setOnClickListener(this);

        phonePref = ((ListPreference) findViewById(R.id.listpref_phone));
        phonePref.setTitle(R.string.usercenter_bind_phone);
        phonePref.setDividerVisible(true);
        // The phone row is the only one whose summary colour is changed later, by
        // updatePhoneSummaryColor.
        phonePref.setChangeSummaryTextColor(true);
        phonePref.setOnClickListener(this);

        passwordPref = ((ListPreference) findViewById(R.id.listpref_password));
        passwordPref.setTitle(R.string.usercenter_password);
        passwordPref.setDividerVisible(true);
        passwordPref.setOnClickListener(this);

        unsubscribePref = ((ListPreference) findViewById(R.id.listpref_unsubscribe));
        unsubscribePref.setTitle(R.string.usercenter_unsubscribe);
        unsubscribePref.setDividerVisible(true);
        unsubscribePref.setOnClickListener(this);
        logoutButton = (TextView) findViewById(R.id.tv_logout);
        logoutButton.setOnClickListener(this);
        // Dim overlay: #99000000 is black at alpha 0x99 (153 of 255, about 60%). It is created
        // fully transparent, and onDismiss sets it back to alpha 0 and detaches it when a popup
        // closes.
        maskView = new View(this);
        maskView.setBackground(new ColorDrawable(Color.parseColor("#99000000")));
        maskView.setAlpha(0);
        // Created before refreshUserInfo and before any upload can start, since the crop branch of
        // onActivityResult shows it.
        loadingDialog = new LoadingDialog(this);
        refreshUserInfo();
        loadAvatar();
        // The birthday and sex dialogs are each built with the preference row they belong to.
        imageSourceDialog = new ImageSourceDialog(this);
        birthdayDialog = new BirthdayDialog(this, birthdayPref);
        sexDialog = new SexDialog(this, sexPref);
    }

    // 获取用户其他信息（性别 生日）
    private void requestUserCustomInfo(final int sessionType) {
        // Builds one CommonAccount.getUserCustomInfo call, with the account qid as the parameter
        // and the Q and T cookies, and asks for a string response. sessionType picks the listener:
        // 0 gives SexUpdateCallback and 1 gives BirthdayUpdateCallback. Any other value leaves
        // responseListener null, and the request is still sent.
        CollectionMap<String, String> requiredInfo = new CollectionMap<>();
        requiredInfo.put("qid", AccountManager.getInstance().getQid());
        Map<String, String> cookies = new HashMap<>();
        cookies.put("Q", AccountManager.getInstance().getQCookie());
        cookies.put("T", AccountManager.getInstance().getTCookie());
        ResponseListener responseListener = null;
        switch (sessionType) {
        case 0:
            responseListener = new SexUpdateCallback(this);
            break;
        case 1:
            responseListener = new BirthdayUpdateCallback(this);
            break;
        default:
            break;
        }
        new RequestClient(activity, LoginManager.getInstance().getClient(), responseListener)
                .request("CommonAccount.getUserCustomInfo", requiredInfo, cookies,
                        ResponseType.RESPONSE_STRING);
    }

    // 显示昵称，昵称为空或为默认昵称时显示用户名
    private void updateDisplayName(String username, String displayName) {
        // Chooses in this order: a non-empty display name without the prefix tested here, then the
        // username, then an empty summary. Example: an empty display name with username "alice"
        // shows "alice", and display name "Bob" shows "Bob".
        if (!TextUtils.isEmpty(displayName) && !displayName.startsWith("360U")) {
            nicknamePref.setSummary(displayName);
        } else if (!TextUtils.isEmpty(username)) {
            nicknamePref.setSummary(username);
        } else {
            nicknamePref.setSummary("");
        }
    }

    // 更新用户性别
    private void updateSex(int sex) {
        // Maps 0, 1 and 2 to the male, female and secret strings. Any other value leaves the
        // previous summary in place.
        switch (sex) {
        case 0:
            sexPref.setSummary(getResources().getString(R.string.male));
            break;
        case 1:
            sexPref.setSummary(getResources().getString(R.string.female));
            break;
        case 2:
            sexPref.setSummary(getResources().getString(R.string.secret));
            break;
        default:
            break;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id. Each row either opens a dialog built in initViews or
        // starts a child screen under one of the request constants, so its result is routed in
        // onActivityResult.
        int id = v.getId();
        if (id == R.id.secondary_nav_button_back) {
            finish();
        } else if (id == R.id.rl_avatar) {
            // 更换头像
            imageSourceDialog.showDialog();
        } else if (id == R.id.listpref_nickname) {
            // 更换昵称
            Intent intent = new Intent(this, EditActivity.class);
            // The current display name goes along as key_nickname. The reply is read back under
            // the different key "nickName" in onActivityResult.
            intent.putExtra("key_edit_type", 1);
            intent.putExtra("key_nickname", AccountManager.getInstance().getDisplayName());
            startActivityForResult(intent, REQUEST_EDIT_NICKNAME);
        } else if (id == R.id.listpref_sex) {
            // 更换性别
            StatisticsUtil.trackEvent(activity, "MainNav_mine_User_Sex_Onclick");
            sexDialog.show();
        } else if (id == R.id.listpref_password) {
            // 修改密码
            if (!AccountManager.requireLogin(activity)) {
                StatisticsUtil.trackEvent(activity, "MainNav_mine_User_Password");
                // Opens the password web page in SingleTabActivity with the row title. An OK
                // result under REQUEST_EDIT_PASSWORD sends the user back to login.
                Intent changePassIntent = new Intent(activity, SingleTabActivity.class);
                changePassIntent.putExtra("extra_url",
                        "https://account.example/profile/chuserpwdwap?appJumpNotify=1&client=app&src=mpc_se_and");
                changePassIntent.putExtra("extra_title",
                        activity.getResources().getString(R.string.usercenter_password));
                startActivityForResult(changePassIntent, REQUEST_EDIT_PASSWORD);
            }
        } else if (id == R.id.listpref_unsubscribe) {
            // 注销
            if (!AccountManager.requireLogin(activity)) {
                StatisticsUtil.trackEvent(UserCenterActivity.this, "UserCenter_unsubscribe_OnClick");
                Intent cancelIntent = new Intent(activity, SingleTabActivity.class);
                cancelIntent.putExtra("extra_url",
                        "https://account.example/cancel/wap?appJumpNotify=1&client=app&src=mpc_se_and");
                cancelIntent.putExtra("extra_title",
                        activity.getResources().getString(R.string.usercenter_unsubscribe));
                startActivityForResult(cancelIntent, REQUEST_UNSUBSCRIBE);
            }
        } else if (id == R.id.tv_logout) {
            StatisticsUtil.trackEvent(AppContext.context, "UserCenter_Logout_OnClick");
            // 显示提示对话框
            Dialog dialog = DialogUtil.createClearConfirmDialog(this, logoutListener);
            dialog.show();
        } else if (id == R.id.listpref_birthday) {
            // 生日
            StatisticsUtil.trackEvent(UserCenterActivity.this, "MainNav_mine_User_birthday");
            birthdayDialog.show();
        } else if (id == R.id.listpref_phone) {
            // 修改绑定
            if (!AccountManager.requireLogin(activity)) {
                // With no mobile on the cached account, the native bind flow starts, and its
                // result arrives with result code 1 or 2. With a bound mobile, the change-mobile
                // web page opens instead, and an OK result sends the user back to login.
                if (TextUtils.isEmpty(((UserAccount) AccountManager.getInstance().getAccount()).getMobile())) {
                    StatisticsUtil.trackEvent(UserCenterActivity.this, "MainNav_mine_User_PhoneNumber");
                    AccountManager accountManager = AccountManager.getInstance();
                    BindMobileLauncher.startBindMobileActivity(this, REQUEST_BIND_PHONE, accountManager.getQCookie(),
                            accountManager.getTCookie(), accountManager.getQid());
                } else {
                    StatisticsUtil.trackEvent(UserCenterActivity.this, "MainNav_mine_User_Modify_PhoneNumber");
                    Intent changePhoneIntent = new Intent(activity, SingleTabActivity.class);
                    changePhoneIntent.putExtra("extra_url",
                            "https://account.example/security/changemobilewap?appJumpNotify=1&client=app&src=mpc_se_and");
                    changePhoneIntent.putExtra("extra_title",
                            activity.getResources().getString(R.string.usercenter_modify_phone));
                    startActivityForResult(changePhoneIntent, REQUEST_MODIFY_PHONE);
                }
            }

        }
    }

    // 检查昵称是否合法
    private void checkNickname(String nickname) {
        // The checks run in a fixed order and stop at the first failure, each with its own toast:
        // empty, length outside 2 to 14, the reserved substring, digits only, equal to the current
        // display name, any listed punctuation. Only a name that passes every check reaches
        // NicknameModifier.
        if (TextUtils.isEmpty(nickname)) {
            ToastManager.getInstance().showToast(activity, activity.getString(R.string.error_nickname_empty));
        } else {
            // Length counts Java chars. "a" (1 char) and any 15-char name are rejected, while "ab"
            // and any 14-char name pass.
            if (nickname.length() < 2 || nickname.length() > 14) {
                ToastManager.getInstance().showToast(activity, activity.getString(R.string.error_nick_length));
                return;
            }
            // 使用360作为昵称
            if (nickname.contains("360")) {
                ToastManager.getInstance().showToast(activity, activity.getString(R.string.error_nick_wrong));
            } else {
                // 纯数字昵称不被支持
                Pattern numericPattern = Pattern.compile("[0-9]*");
                Matcher numericMatcher = numericPattern.matcher(nickname);
                if (numericMatcher.matches()) {
                    ToastManager.getInstance().showToast(activity, activity.getString(R.string.error_nick_number));
                } else if (nickname.equals(AccountManager.getInstance().getDisplayName())) {
                    ToastManager.getInstance().showToast(activity, activity.getString(R.string.error_nick_same));
                } else {
                    // find() rejects on a single match anywhere, for example "ab#c". The class
                    // covers ASCII and full-width punctuation but not underscore, hyphen or
                    // period, so "a_b" and "a.b" pass.
                    Pattern specialCharPattern = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\]<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
                    Matcher specialCharMatcher = specialCharPattern.matcher(nickname);
                    if (specialCharMatcher.find()) {
                        ToastManager.getInstance().showToast(activity, activity.getString(R.string.error_nick_special));
                    } else {
                        // 修改昵称
                        NicknameModifier modifier = new NicknameModifier(activity, LoginManager.getInstance().getClient(),
                                new NicknameCallback(this, nickname));
                        StatisticsUtil.trackEvent(activity, "MainNav_mine_User_ModifyNickname");
                        modifier.modifyNickname(AccountManager.getInstance().getQCookie(),
                                AccountManager.getInstance().getTCookie(), nickname);
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nickname edits are handled first and end the method. Every other result goes through the
        // camera check and then the result-code switch.
        if (requestCode == REQUEST_EDIT_NICKNAME && resultCode == RESULT_OK) {
            String nickname = data.getStringExtra("nickName");
            checkNickname(nickname);
        } else {
            // Camera results are handled before the switch and are not matched inside it. The
            // photo is read from a fixed file under external storage, decoded within the 1920x1080
            // bounds, and sent to the crop screen unless decoding returns null.
            if (resultCode == RESULT_OK && requestCode == REQUEST_CAPTURE_IMAGE) {
                String cameraPath = Environment.getExternalStorageDirectory() + File.separator + "360ExpBrowser"
                        + File.separator + "data" + File.separator + "temp.png";
                clipBitmap = BitmapUtil.decodeSampledFile(cameraPath, PHOTO_WIDTH, PHOTO_HEIGHT);
                if (clipBitmap != null) {
                    startActivityForResult(new Intent(this, PhotoClipActivity.class), REQUEST_CROP_IMAGE);
                } else {
                    ToastManager.getInstance().showToast(activity, getResources().getString(R.string.error_empty_pic));
                }
            }
            // One bundle is shared by the password and cancellation branches. The phone-change
            // branch builds its own with the same single entry.
            Bundle bundle = new Bundle();
            // The outer switch is on the result code. RESULT_OK is -1, so the codes 1 and 2 used
            // by the bind-phone flow cannot collide with it, and those two are handled whatever
            // the request code is.
            switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                case REQUEST_PICK_IMAGE:
                    // A pick that returns no Intent is ignored without a message. A path that
                    // UriUtils cannot resolve shows the select-picture toast instead of opening
                    // the crop screen.
                    if (data != null) {
                        Uri uri = data.getData();
                        String path = UriUtils.getPath(activity, uri);
                        if (!TextUtils.isEmpty(path)) {
                            clipBitmap = BitmapUtil.decodeSampledFile(path, PHOTO_WIDTH, PHOTO_HEIGHT);
                            startActivityForResult(new Intent(this, PhotoClipActivity.class), REQUEST_CROP_IMAGE);
                        } else {
                            ToastManager.getInstance().showToast(activity, getResources().getString(R.string.error_select_pic));
                        }
                    }
                    break;
                case REQUEST_CROP_IMAGE:
                    // The flag is set only when an upload starts. If no bitmap is left after
                    // cropping, the upload-error toast is shown instead.
                    boolean uploadError = false;
                    if (clipBitmap != null) {
                        // Resizes to 150x150 (100 * 150 / 100 = 150) before uploading.
                        clipBitmap = BitmapUtil.scaleBitmap(clipBitmap, 100 * 150 / 100, 100 * 150 / 100);
                        uploadError = true;
                        loadingDialog.removeTag(getString(R.string.loading_upload_avatar));
                        // The loading dialog stays up during the upload. uploadAvatar hands its
                        // callback a weak reference to this dialog.
                        loadingDialog.showWithTag("UserCenter_progressDialog");
                        uploadAvatar(clipBitmap);
                    }
                    if (!uploadError) {
                        ToastManager.getInstance().showToast(activity, getString(R.string.error_avatar_upload));
                    }
                    break;
                case REQUEST_EDIT_PASSWORD:
                    StatisticsUtil.trackEvent(activity, "MainNav_mine_User_Password_Success");
                    // 修改密码后退出行为
                    bundle.putInt("login_destination", 0);
                    LoginManager.getInstance().openAddAccount(AppContext.context, bundle);
                    finish();
                    break;
                case REQUEST_UNSUBSCRIBE:
                    StatisticsUtil.trackEvent(activity, "UserCenter_unsubscribe_OnClick_Success");
                    // 注销成功后
                    bundle.putInt("login_destination", 0);
                    LoginManager.getInstance().openAddAccount(AppContext.context, bundle);
                    finish();
                    break;
                case REQUEST_MODIFY_PHONE: {
                    StatisticsUtil.trackEvent(activity, "Modify_PhoneNumber_Success");
                    Bundle modifyPhoneBundle = new Bundle();
                    modifyPhoneBundle.putInt("login_destination", 0);
                    LoginManager.getInstance().openAddAccount(AppContext.context, modifyPhoneBundle);
                    finish();
                    break;
                }
                default:
                    break;
                }
                break;
            case 1:
                // 绑定手机号成功
                StatisticsUtil.trackEvent(activity, "Bind_PhoneNumber_Success");
                handleBindMobileResult(data);
                break;
            case 2:
                // 绑定手机号异常
                ToastManager.getInstance().showToast(UserCenterActivity.this, "绑定手机号异常，请重新操作！");
                break;
            default:
                break;
            }
        }
    }

    /**
     * Runs after a successful bind. The returned Q and T cookies replace the ones on the cached
     * account, are stored encrypted per username through AccountPrefs, and the user info is
     * fetched again for the fields "q" and "mobile". A null Intent does nothing. An Intent missing
     * either cookie sends the user back to login and closes this screen.
     */
    private void handleBindMobileResult(Intent data) {
        Bundle addAccountOptions = new Bundle();
        if (data != null) {
            String newQ = data.getStringExtra("Q");
            String newT = data.getStringExtra("T");
            if (!TextUtils.isEmpty(newQ) && !TextUtils.isEmpty(newT)) {
                UserAccount mAccount = (UserAccount) AccountManager.getInstance().getAccount();
                mAccount.setQCookie(newQ);
                mAccount.setTCookie(newT);

                // Each cookie is turned into bytes with the platform default charset and passed
                // through AesBase64Codec.encryptToBase64 before being stored under the account's
                // username.
                byte[] qBytes = "".getBytes();
                if (!TextUtils.isEmpty(newQ)) {
                    qBytes = newQ.getBytes();
                }
                String enQ = AesBase64Codec.encryptToBase64(qBytes);

                byte[] tBytes = "".getBytes();
                if (!TextUtils.isEmpty(newT)) {
                    tBytes = newT.getBytes();
                }
                String enT = AesBase64Codec.encryptToBase64(tBytes);

                AccountPrefs.getInstance().setNewLatestQString(mAccount.getUsername(), enQ);
                AccountPrefs.getInstance().setNewLatestTString(mAccount.getUsername(), enT);

                // 用新的 Q、T 重新获取用户信息
                UserInfoClient client = new UserInfoClient(activity, LoginManager.getInstance().getClient(),
                        new UserInfoCallback(this));
                client.getUserInfoWithFields(mAccount.getQid(), mAccount.getQCookie(), mAccount.getTCookie(),
                        "q", "mobile");
            } else {
                ToastManager.getInstance().showToast(activity, "获取信息失败，请重新登录");
                addAccountOptions.putInt("login_destination", 0);
                addAccountOptions.putInt("launch_mode", 0);
                LoginManager.getInstance().openAddAccount(activity, addAccountOptions);
                finish();
            }
        }
    }

    private void uploadAvatar(Bitmap uploadBitmap) {
        // The view and dialog are wrapped in weak references, so the callback does not keep them
        // reachable while the upload runs. The same bitmap goes to both the callback and the task.
        WeakReference<CircularImage> avatarViewRef = new WeakReference<>(avatarView);
        WeakReference<LoadingDialog> loadingDialogRef = new WeakReference<>(loadingDialog);
        HeadShotUploader headShotUploader = new HeadShotUploader(this, LoginManager.getInstance().getClient(),
                new AvatarUploadCallback(this, avatarViewRef, loadingDialogRef, uploadBitmap));
        // The AvatarUploadTask wrapping the HeadShotUploader is submitted to the shared
        // ThreadPoolManager pool instead of running here.
        ThreadPoolManager.getInstance().submitTask(new PoolTaskBuilder().setTaskRunnable(new AvatarUploadTask(this, new Void[0], uploadBitmap, headShotUploader)).build());
    }

    private void refreshUserInfo() {
        // Fills each row from the cached UserAccount and falls back to a server request where a
        // value is missing.
        AccountManager accountManager = AccountManager.getInstance();
        UserAccount mAccount = (UserAccount) accountManager.getAccount();
        String username = accountManager.getUsername();
        int sex = mAccount.getSex();
        // A sex of 0 counts as missing. In that case the display name and sex rows are left
        // untouched here, and request type 0 is sent instead. Because updateSex shows 0 as male, a
        // stored male value also takes this path.
        if (sex != 0) {
            updateDisplayName(username, accountManager.getDisplayName());
            updateSex(sex);
        } else {
            requestUserCustomInfo(0);
        }

        // The phone number has no server fallback: an empty number shows the bind-phone prompt
        // instead.
        String phone = mAccount.getMobile();
        if (!TextUtils.isEmpty(phone)) {
            phonePref.setSummary(phone);
        } else {
            phonePref.setSummary(getResources().getString(R.string.bind_phone));
        }

        // An empty birthday triggers request type 1. When sex is also 0, one call to this method
        // sends two requests.
        String birthday = "";
        UserAccount tmp = (UserAccount) AccountManager.getInstance().getAccount();
        birthday = tmp.getBirthday();
        if (!TextUtils.isEmpty(birthday)) {
            birthdayPref.setSummary(birthday);
        } else {
            requestUserCustomInfo(1);
        }
    }

    // 显示头像
    private void loadAvatar() {
        // Guarded because avatarView is set only in initViews. measureView returns the width in
        // sizes[0] and the height in sizes[1], which become the requested head-shot size.
        // AvatarLoadCallback holds the view only weakly.
        if (avatarView != null) {
            WeakReference<CircularImage> avatarViewRef = new WeakReference<>(avatarView);
            int[] sizes = ViewUtils2.measureView(avatarView);
            HeadShotRequests.loadHeadShot(sizes[0], sizes[1], new AvatarLoadCallback(this, avatarViewRef).toListener());
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static bitmap so it does not outlive the screen, dismisses the loading dialog
        // if it is showing, and drops the dialog and self references. infoChanged is left
        // unchanged.
        super.onDestroy();
        clipBitmap = null;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        imageSourceDialog = null;
        sexDialog = null;
        birthdayDialog = null;
        activity = null;
    }

    /**
     * The flag means a mobile number is bound. Night mode picks between the two night colours.
     * Otherwise display type 1 uses the normal pair and type 3 the others pair, and any other type
     * leaves the colour unchanged.
     */
    private void updatePhoneSummaryColor(boolean isLogined) {
        boolean isNightTheme = ThemeManager.getInstance().isNightMode();
        if (isNightTheme) {
            if (isLogined) {
                phonePref.setSummaryTextColor(UserCenterActivity.this.getResources().getColor(
                        R.color.list_summary_text_change_color_night));
            } else {
                phonePref.setSummaryTextColor(UserCenterActivity.this.getResources().getColor(
                        R.color.list_summary_phone_text_color_night));
            }
        } else {
            switch (ThemeManager.getInstance().getCurrentTheme().getDisplayType()) {
            case 1:
                if (isLogined) {
                    phonePref.setSummaryTextColor(UserCenterActivity.this.getResources().getColor(
                            R.color.list_summary_text_change_color_normal));
                } else {
                    phonePref.setSummaryTextColor(UserCenterActivity.this.getResources().getColor(
                            R.color.list_summary_phone_text_color_normal));
                }
                break;
            case 3:
                if (isLogined) {
                    phonePref.setSummaryTextColor(UserCenterActivity.this.getResources().getColor(
                            R.color.list_summary_text_change_color_others));
                } else {
                    phonePref.setSummaryTextColor(UserCenterActivity.this.getResources().getColor(
                            R.color.list_summary_phone_text_color_others));
                }
                break;
            default:
                break;
            }
        }
    }

    @Override
    public void onThemeChanged(ThemeModel t) {
        // Restyles the avatar row, logout button, header, username, separator and arrow for night
        // mode or for display types 1 and 3. Other display types change none of these. Night mode
        // is read from the passed ThemeModel and the display type from ThemeManager.
        super.onThemeChanged(t);
        final boolean isNightTheme = t.isNightTheme();
        if (isNightTheme) {
            avatarLayout.setBackgroundResource(R.drawable.usercenter_picker_bg_night_setting_selector);
            logoutButton.setBackgroundResource(R.drawable.usercenter_picker_bg_night_setting_selector);
            headerBackground.setBackgroundColor(getResources().getColor(R.color.card_bg_color_night));
            logoutButton.setTextColor(activity.getResources().getColor(
                    R.color.usercenter_logout_button_text_color_night));
            usernameView.setTextColor(activity.getResources().getColor(R.color.usercenter_logout_button_text_color_night));
            separatorView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            iconView.setImageResource(R.drawable.usercenter_arrow_night);
        } else {
            switch (ThemeManager.getInstance().getCurrentTheme().getDisplayType()) {
            case 1:
                avatarLayout.setBackgroundResource(R.drawable.usercenter_picker_bg_normal_setting_selector);
                logoutButton.setBackgroundResource(R.drawable.usercenter_picker_bg_normal_setting_selector);
                headerBackground.setBackgroundColor(getResources().getColor(R.color.card_bg_color_normal));
                usernameView.setTextColor(activity.getResources().getColor(
                        R.color.usercenter_logout_button_text_color_normal));
                logoutButton.setTextColor(activity.getResources().getColor(
                        R.color.usercenter_logout_button_text_color_normal));
                separatorView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                iconView.setImageResource(R.drawable.usercenter_arrow_normal);
                break;
            case 3:
                avatarLayout.setBackgroundResource(R.drawable.usercenter_picker_bg_others_setting_selector);
                logoutButton.setBackgroundResource(R.drawable.usercenter_picker_bg_others_setting_selector);
                headerBackground.setBackgroundColor(getResources().getColor(R.color.card_bg_color_others));
                usernameView.setTextColor(activity.getResources().getColor(
                        R.color.usercenter_logout_button_text_color_others));
                logoutButton.setTextColor(activity.getResources().getColor(
                        R.color.usercenter_logout_button_text_color_others));
                // Display type 3 is the only case where the separator gets a visible colour. Night
                // mode and type 1 make it transparent.
                separatorView.setBackgroundColor(getResources().getColor(R.color.spliter_view_color_others));
                iconView.setImageResource(R.drawable.usercenter_arrow_others);
                break;
            default:
                break;
            }
        }
        // A null account counts as having no bound phone. The phone row colour is refreshed on
        // every theme change, whichever branch ran above.
        UserAccount mAccount = (UserAccount) AccountManager.getInstance().getAccount();
        String phone = mAccount != null ? mAccount.getMobile() : "";
        boolean isLogined = TextUtils.isEmpty(phone) ? false : true;
        updatePhoneSummaryColor(isLogined);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For REQUEST_PERMISSION, the current grants are checked again instead of reading
        // grantResults. Each missing permission shows its own toast, so both can appear.
        boolean granted = true;
        switch (requestCode) {
        case REQUEST_PERMISSION:
            if (PermissionCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                ToastManager.getInstance().showToast(activity, "请授予浏览器读写权限，否则浏览器无法获取手机相片！！！");
            }
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                ToastManager.getInstance().showToast(UserCenterActivity.this, "请授予相机权限，否则浏览器无法使用相机功能！！！");
            }

            // 读写与相机权限都已授予时才启动拍照
            if (granted) {
                UserCenterUtils.startImageCapture(UserCenterActivity.this);
            }
            break;
        default:
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            break;
        }
    }

    @Override
    public void onDismiss() {
        // Hides the overlay and detaches it from whatever parent it was added to. The null check
        // is needed because maskView exists only after initViews.
        if (maskView != null) {
            maskView.setAlpha(0);
            if (maskView.getParent() != null) {
                ((ViewGroup) maskView.getParent()).removeView(maskView);
            }
        }
    }
    // Accessors for the account request callbacks.
    public static View getUserInfoView(UserCenterActivity activity) {
        // Each of these statics reads the field as assigned in initViews. For a screen that
        // finished in onCreate, these fields are null.
        return activity.contentView;
    }

    public static void updateUserNames(UserCenterActivity activity, String username, String displayName) {
        activity.updateDisplayName(username, displayName);
    }

    public static void updateSex(UserCenterActivity activity, int sex) {
        activity.updateSex(sex);
    }

    public static ListPreference getBirthdayPreference(UserCenterActivity activity) {
        return activity.birthdayPref;
    }

    public static ListPreference getNicknamePreference(UserCenterActivity activity) {
        return activity.nicknamePref;
    }

    /**
     * Returns the activity itself typed as a Context.
     */
    public static Context getContext(UserCenterActivity activity) {
        return activity;
    }

    public static ListPreference getMobilePreference(UserCenterActivity activity) {
        return activity.phonePref;
    }

    /** Colours the phone summary for a bound ("change") or unbound ("bind phone") number. */
    public static void setMobileBound(UserCenterActivity activity, boolean bound) {
        activity.updatePhoneSummaryColor(bound);
    }
}
