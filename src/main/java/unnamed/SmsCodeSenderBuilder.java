/*
 * Collects settings for an SmsCodeSender and builds it. The defaults are the default
 * PassportConfig, the method CommonAccount.sendSmsCodeNew and condition "0", with no scene and no
 * listener.
 */
package unnamed;

import android.content.Context;

public final class SmsCodeSenderBuilder {
    Context context;
    PassportConfig config;
    String methodName;
    String condition;
    String smsScene;
    SmsListener listener;

    public SmsCodeSenderBuilder(Context context) {
        // The default config is read when the builder is created, so either call
        // PassportConfig.init before creating it or pass a config through setConfig.
        this.config = PassportConfig.getDefault();
        this.methodName = "CommonAccount.sendSmsCodeNew";
        this.condition = "0";
        this.context = context;
    }

    public SmsCodeSenderBuilder setConfig(PassportConfig config) {
        this.config = config;
        return this;
    }

    public SmsCodeSenderBuilder setCondition(String condition) {
        this.condition = condition;
        return this;
    }

    public SmsCodeSenderBuilder setSmsScene(String smsScene) {
        this.smsScene = smsScene;
        return this;
    }

    public SmsCodeSenderBuilder setListener(SmsListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The sender copies these fields when it is built, so setter calls made afterwards do not
     * affect it.
     */
    public SmsCodeSender build() {
        return new SmsCodeSender(this);
    }
}
