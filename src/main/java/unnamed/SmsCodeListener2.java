package unnamed;

public interface SmsCodeListener2 {

    void onCodeReceived(String smsCode);

}
