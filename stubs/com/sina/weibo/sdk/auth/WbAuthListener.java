// Stand-in for com.sina.weibo.sdk.auth.WbAuthListener: hears how a Weibo sign-in ended.
package com.sina.weibo.sdk.auth;

public interface WbAuthListener {
    void onSuccess(Oauth2AccessToken token);

    void cancel();

    void onFailure(WbConnectErrorMessage errorMessage);
}
