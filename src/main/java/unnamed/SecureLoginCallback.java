package unnamed;

class SecureLoginCallback implements UserInfoListener {
    final SecureLoginHandler owner;

    SecureLoginCallback(SecureLoginHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(TokenInfo token) {
        this.owner.callback.onResult(token);
    }

    @Override
    public void onError(int errCode, int extra, String errMsg) {
        this.owner.callback.dismissDialog();
        this.owner.callback.onError(errCode, extra, errMsg, null);
    }

    @Override
    public void onRawResponse(String response) {
    }

    @Override
    public void onSpecialError(int errCode, int extra, String errMsg) {
        this.owner.callback.dismissDialog();
        this.owner.callback.onError(errCode, extra, errMsg, null);
    }
}
