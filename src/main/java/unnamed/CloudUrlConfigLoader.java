/*
 * Decodes a downloaded URL list, stores it in static caches on CloudUrlSuggest, and passes both
 * the list and an index keyed by first host letter to a ResultCallback. The payload is inverted
 * byte by byte, then read as alternating URL and label lines. applyOptions skips the download once
 * the index exists, replaying the cached results instead.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class CloudUrlConfigLoader extends ByteArrayRequestBuilder {
	final ResultCallback callback;
	
	CloudUrlConfigLoader(ResultCallback onResult) {
		callback = onResult;
	}
	
	@Override
	protected void onDecoded(String url, byte[] result) {
		// Inverting every bit undoes the payload encoding; the received array itself is changed in
		// place.
		for (int i = 0; i < result.length; ++i) {
			result[i] = (byte)(result[i] ^ (byte)0xff);
		}
		String content = new String(result);		
		String[] urls = content.split("\n");
		// Both static caches are replaced, not appended to, so each successful load discards
		// earlier entries.
		CloudUrlSuggest.cachedUrlIndex = new HashMap<String, List<UrlEntry>>();
		CloudUrlSuggest.cachedUrls = new ArrayList<UrlEntry>();
		// Even lines are URLs and the following odd line is the label. Priority falls with
		// position: the first URL gets 10000 and the next (i=2) gets 9998. A trailing URL with no
		// label line keeps a null label.
		for (int i = 0; i < urls.length; i+=2) {
			urls[i] = urls[i].trim();
			UrlEntry ue = new UrlEntry();
			ue.priority = 10000 - i;
			ue.url = urls[i];
			if (i+1<urls.length) {
				urls[i+1] = urls[i+1].trim();
				ue.label = urls[i+1];
			}
			CloudUrlSuggest.cachedUrls.add(ue);
			try {
				String host = Uri.parse(ue.url).getHost();
				if (host.startsWith("www."))
					host = host.substring(4);		
				String key = host.substring(0, 1);
				List<UrlEntry> uel = CloudUrlSuggest.cachedUrlIndex.get(key);
				if (uel != null) {
					uel.add(ue);
				} else {
					uel = new ArrayList<UrlEntry>();
					uel.add(ue);
					CloudUrlSuggest.cachedUrlIndex.put(key, uel);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		callback.deliverResult(CloudUrlSuggest.cachedUrls);
		callback.deliverValue(url, CloudUrlSuggest.cachedUrlIndex);
	}
	
	@Override
	protected void onError(String msg, String errorInfo) {
		callback.deliverError(msg,"load cloud urls error : " + errorInfo);
	}
	
	@Override
	public ImageRequest applyOptions(ImageRequest msg) {
		// When the index is already filled, the cached list and index are delivered with an empty
		// url and null is returned instead of delegating, so no new request is built.
		if (CloudUrlSuggest.cachedUrlIndex != null) {
			callback.deliverResult(CloudUrlSuggest.cachedUrls);
			callback.deliverValue("", CloudUrlSuggest.cachedUrlIndex);
			return null;
		}
		return super.applyOptions(msg);	
	}
	
}
