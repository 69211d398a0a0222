package unnamed;

import android.content.Context;

import com.qihoo360.mobilesafe.telephony_xt928.DoubleTelephonyManager;

/** The XT928's card in slot 0, read through the primary "phone" service. Its card id is its list index. */
public class PhoneCardSlot0 extends PhoneCard {

    public PhoneCardSlot0(int cardId, DoubleTelephonyManager owner) {
        super(0, owner.context, Context.TELEPHONY_SERVICE);
    }
}
