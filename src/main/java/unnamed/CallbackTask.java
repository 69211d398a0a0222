package unnamed;

import com.norbelix.mobile.lbs.geocoder.RegeocodeResult;

final class CallbackTask implements Runnable {

	CallbackTask(GeocodeTask task2, RegeocodeResult result, String addressString)
	{
		this.task = task2;
		this.result = result;
		this.address = addressString;
	}

	public final void run()
	{
		// The listener is read at delivery time, so a listener replaced after the request receives
		// this result.
		task.owner.listener.onResult(result, address);
    }

	private RegeocodeResult result;
	private String address;
	private GeocodeTask task;




}
