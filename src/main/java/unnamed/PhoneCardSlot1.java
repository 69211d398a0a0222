package unnamed;

import com.qihoo360.mobilesafe.telephony_xt928.DoubleTelephonyManager;

/** The XT928's card in slot 1, read through the second "phone2" service. Its card id is its list index. */
public class PhoneCardSlot1 extends PhoneCard {

    public PhoneCardSlot1(int cardId, DoubleTelephonyManager owner) {
        super(1, owner.context, "phone2");
    }
}
