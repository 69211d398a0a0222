/*
 * Records one dotting event through DottingInterceptData, loading that class's static instance
 * from the disk cache first when it is not yet in memory.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.qihoo.expressbrowser.cloudconfig.items.DottingInterceptData;

import java.io.IOException;

public final class DottingInterceptTask implements Runnable {
    final String category;
    final String lable;
    final boolean bool;
    final long timestamp;
    public DottingInterceptTask(String category, String lable, boolean bool, long timestamp) {
        this.category = category;
        this.lable = lable;
        this.bool = bool;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {

        // Fast path: the data is already loaded, so the event is recorded without any cache read.
        if (DottingInterceptData.instance != null) {
            DottingInterceptData.recordDotting(category, lable, bool, timestamp);
            return;
        }

        AsyncRequest request = (new HttpRequestBuilder())
                .setUrl("http://cloud-config.example/c/v2")
                .setTag("qihoo_cloud_config_data_dotting")
                .enableDiskCache()
                .build();
        // Synchronous cache read; if it returns null or an unsuccessful response, nothing is
        // parsed and this event is not recorded.
        HttpResponse response = CacheRequestHelper.getSync(request);
        if (response != null && response.isSuccessful()) {
            Gson gson = (new GsonBuilder())
                    .excludeFieldsWithoutExposeAnnotation().create();
            try {
                // Parsed with a Gson that reads only @Expose fields; an IOException while reading
                // the body resets the instance to null so a later run retries the load.
                DottingInterceptData.instance = gson.fromJson(response.body().string(), DottingInterceptData.class);
                DottingInterceptData.recordDotting(category, lable, bool, timestamp);
            } catch (IOException e) {
                DottingInterceptData.instance = null;
                e.printStackTrace();
            }
        }
    }
}
