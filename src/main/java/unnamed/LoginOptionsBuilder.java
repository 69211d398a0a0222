package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

public class LoginOptionsBuilder {

    private Bundle bundle;

    private int addEmail;
    private int addEmailType;
    private String socializeSetUserInfo;
    private String headIconSize;
    private String userInfoFields;
    private String oauthUserInfoFields;
    private boolean showLastAccount;
    private boolean supportOverseaType;

    public LoginOptionsBuilder() {
        bundle = new Bundle();

        //以下为参数默认值，无特殊需求不用改
        addEmail = 0x0FF;
        addEmailType = 0xFF00;
        socializeSetUserInfo = "0";
        headIconSize = "q";
        userInfoFields = "qid,username,nickname,loginemail,head_pic,mobile";
        oauthUserInfoFields = "qid,username,nickname,loginemail,head_pic,mobile";
        showLastAccount = true;
        supportOverseaType = true;
    }

    private void applyToBundle() {
        bundle.putInt("add_email", addEmail);
        if (addEmail == 0xFF00) {
            bundle.putInt("add_email_type", addEmailType);
        }
        bundle.putBoolean("show_last_account", showLastAccount);
        bundle.putBoolean("support_oversea_type", supportOverseaType);
        bundle.putString("socialize_login_set_userinfo", socializeSetUserInfo);
        bundle.putString("user_head_icon_size", headIconSize);
        bundle.putString("user_info_fields", userInfoFields);
        bundle.putString("oauth_user_info_fields", oauthUserInfoFields);
    }

    //=================================自定义参数=================================

    /**
     * 设置添加邮箱入口的显示方式
     */
    public LoginOptionsBuilder setAddEmail(int addEmail) {
        this.addEmail = addEmail;
        return this;
    }

    /**
     * 设置第三方登录的时候是否需要设置用户信息
     * 0    不设置用户信息(默认)
     */
    public LoginOptionsBuilder setSocializeSetUserInfo(String socializeSetUserInfo) {
        if (!TextUtils.isEmpty(socializeSetUserInfo)) {
            this.socializeSetUserInfo = socializeSetUserInfo;
        }
        return this;
    }

    /**
     * 设置手机登录页的标题
     */
    public LoginOptionsBuilder setPhoneLoginTitle(String title) {
        if (title != null) {
            bundle.putString("qihoo_account_phone_login_page_title", title);
        }
        return this;
    }

    /**
     * 设置账户登录页的标题
     */
    public LoginOptionsBuilder setAccountLoginTitle(String title) {
        if (title != null) {
            bundle.putString("qihoo_accounts_account_login_title", title);
        }
        return this;
    }

    /**
     * 设置夜间模式
     */
    public LoginOptionsBuilder setNightMode(boolean nightMode) {
        bundle.putBoolean("qihoo_accounts_is_night_mode", nightMode);
        return this;
    }

    /**
     * 设置window是否全屏
     */
    public LoginOptionsBuilder setFullscreen(boolean fullPage) {
        bundle.putBoolean("qihoo_account_is_full_page", fullPage);
        return this;
    }

    /**
     * 设置绑定手机入口的文字
     */
    public LoginOptionsBuilder setBindPhoneText(String text) {
        if (text != null) {
            bundle.putString("qihoo_account_bind_phone_text", text);
        }
        return this;
    }

    /**
     * 设置更多登录方式的标题
     */
    public LoginOptionsBuilder setMoreLoginTitle(String title) {
        if (title != null) {
            bundle.putString("qihoo_accounts_more_login_title", title);
        }
        return this;
    }

    public Bundle build() {
        applyToBundle();
        return bundle;
    }

}
