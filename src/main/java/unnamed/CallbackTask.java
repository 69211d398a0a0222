/*
 * Holds one reverse-geocode result and its address string, and hands both to the listener of the
 * task's owner when a Handler runs it.
 */
package unnamed;

import com.norbelix.mobile.lbs.geocoder.RegeocodeResult;

final class CallbackTask implements Runnable {

	CallbackTask(GeocodeTask task, RegeocodeResult result, String addressString)
	{
		this.task = task;
		this.result = result;
		this.address = addressString;
	}

	public final void run()
	{
		task.owner.listener.onResult(result, address);
    }

	private RegeocodeResult result;
	private String address;
	private GeocodeTask task;




}
