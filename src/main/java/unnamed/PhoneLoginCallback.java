/*
 * Wraps another AuthResultHandler so each successful login also attaches the resulting account to
 * an SsoAccountApi. Error and failure callbacks pass straight through. handleSuccess and
 * handleCompletion both attach the normalized account, then call the delegate's handleSuccess.
 * Results come from the delegate, or are false when there is none. writeObject and readObject
 * carry only the delegate.
 */
package unnamed;

import android.app.Activity;

import com.qihoo360.accounts.QihooAccount;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class PhoneLoginCallback implements AuthResultHandler {
    private SsoAccountApi accountApi;
    private AuthResultHandler delegate;

    public PhoneLoginCallback(SsoAccountApi ssoAccountApi, AuthResultHandler authResultHandler) {
        this.accountApi = ssoAccountApi;
        this.delegate = authResultHandler;
    }

    @Override
    public boolean handleError(int code, int errType, String msg) {
        if (this.delegate != null) {
            return this.delegate.handleError(code, errType, msg);
        }
        return false;
    }

    @Override
    public boolean handleSuccess(Activity activity, TokenInfo tokenInfo) {
        // Attaching runs before the delegate, so the account is stored even when the delegate
        // returns false.
        if (this.accountApi != null) {
            this.accountApi.attachAccount(normalizeAccount(tokenInfo));
        }
        if (this.delegate != null) {
            return this.delegate.handleSuccess(activity, tokenInfo);
        }
        return false;
    }

    @Override
    public boolean handleFailure(int code, int errType, String msg) {
        if (this.delegate != null) {
            return this.delegate.handleFailure(code, errType, msg);
        }
        return false;
    }

    @Override
    public boolean handleCompletion(Activity activity, TokenInfo tokenInfo) {
        if (this.accountApi != null) {
            this.accountApi.attachAccount(normalizeAccount(tokenInfo));
        }
        if (this.delegate != null) {
            return this.delegate.handleSuccess(activity, tokenInfo);
        }
        return false;
    }

    // Drops the "+86" country code prefix from the account name
    private QihooAccount normalizeAccount(TokenInfo tokenInfo) {
        QihooAccount toAccount = tokenInfo.toAccount();
        // Example: a value of "+86 12345" becomes "12345", and a value without the leading prefix
        // is left untouched.
        if (toAccount.a.startsWith("+86")) {
            toAccount.a = toAccount.a.trim().substring(3).trim();
        }
        return toAccount;
    }

    private void writeObject(ObjectOutputStream objectOutputStream) throws IOException {
        if (this.delegate != null) {
            objectOutputStream.writeObject(this.delegate);
        } else {
            objectOutputStream.writeObject(null);
        }
    }

    /**
     * A null read from the stream leaves the current delegate in place.
     */
    private void readObject(ObjectInputStream objectInputStream) throws IOException, ClassNotFoundException {
        Object handler = objectInputStream.readObject();
        if (handler != null) {
            this.delegate = (AuthResultHandler) handler;
        }
    }
}
