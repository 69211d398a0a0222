/*
 * Stores a receiver, a result code and a Bundle; run passes the code and Bundle to the receiver's
 * a method.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.os.ResultReceiver;

public class ResultDelivery implements Runnable {
	final ResultReceiver receiver;
	final int resultCode;
	final Bundle resultData;

	ResultDelivery(ResultReceiver receiver, int resultCode, Bundle resultData) {
		this.receiver = receiver;
		this.resultCode = resultCode;
		this.resultData = resultData;
	}

	@Override
	public void run() {
		receiver.a(resultCode, resultData);
	}

}
