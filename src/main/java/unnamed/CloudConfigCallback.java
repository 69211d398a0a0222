/*
 * Handles the JSON reply to a cloud config request for one ad type and scene pair. On errno 0 it
 * parses the data field into a DownloadConfig, caches it in the manager's configMap under the pair
 * key and persists it through saveCurrentConfig. Later getConfig calls then find it.
 */
package unnamed;

import org.json.JSONObject;

class CloudConfigCallback implements JsonCallback {
	
	final VideoAdManager mgr;
	final int adType;   
	final int sceneId;
	
	CloudConfigCallback(final VideoAdManager m, final int a, final int s) {
		mgr = m;
		adType = a;
		sceneId = s;
	}
	
	@Override
	public void onSuccess(JSONObject resp, Object... extra) {
		DownloadConfig config;
        try {
            if (resp != null) {
                if (resp != null) {
                	// A reply without errno defaults to -1, so it is treated as a failure; parse
                	// errors only get logged.
                	if (resp.optInt("errno", -1) == 0) {
                		String dataJson = resp.optString("data");
                		if (dataJson != null) {
                			config = DownloadConfig.fromJson(dataJson);
                			if (config != null) {
                				mgr.configMap.put(CacheKeyBuilder.formatPairKey(adType, sceneId), config);
                				mgr.saveCurrentConfig(adType, sceneId, config);
                			}
                		}
                	}
                }
        	}

        } catch (Exception ex) {
        	VideoAdLog.logInfo("VideoAdManager", "#syncCloudConfig : parse response error !!!");
        }
	}
	
	@Override
	public void onFailure(int errorCode, Object extra) {
		
	}
}
