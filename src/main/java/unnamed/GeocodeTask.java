/*
 * Runs one reverse-geocode request on a worker thread. It then gives the result and address to the
 * owner's listener, directly when the owner has no Handler, otherwise posted through it.
 */
package unnamed;

import com.norbelix.mobile.lbs.geocoder.RegeocodeResult;

final class GeocodeTask implements Runnable {

	GeocodeTask(ReverseGeocodeClient owner, GeoCoordinate coord)
	{
		this.owner = owner;
		request = coord;
	}

	public final void run()
	{
		try
		{
			RegeocodeResult result = owner.geocoder.reverseGeocode(request);
			String addressString = owner.extractAddress(result);
			if (owner.handler == null)
			{
				owner.listener.onResult(result, addressString);
			} else
			{
				owner.handler.post(new CallbackTask(this, result, addressString));
			}
		}
		catch (Exception e)
		{
		    // A failure here, such as a null listener on the direct path, is only printed and no
		    // callback is made.
		    e.printStackTrace();
		}
	}

    private GeoCoordinate request;

    final ReverseGeocodeClient owner;







}
