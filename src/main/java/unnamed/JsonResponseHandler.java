package unnamed;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Request callback whose response body is parsed as JSON into T: a JSONObject when T is
 * JSONObject, otherwise with the handler's Gson. Success reaches onSuccess, errors onFailure.
 */
public abstract class JsonResponseHandler<T> extends RequestBuilder2<JsonResponseHandler<T>, String, T> {
    private Gson gson;

    public JsonResponseHandler() {
    }

    public JsonResponseHandler(Gson gson) {
        this.gson = gson;
    }

    /** The type argument T that the subclass declares; JSONObject when none can be found. */
    public Type getResultClass() {
        Class<?> clazz = getClass();
        while (clazz != null && clazz.getSuperclass() != JsonResponseHandler.class) {
            clazz = clazz.getSuperclass();
        }
        if (clazz != null && clazz.getGenericSuperclass() instanceof ParameterizedType) {
            return ((ParameterizedType) clazz.getGenericSuperclass()).getActualTypeArguments()[0];
        }
        return JSONObject.class;
    }

    public Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    public void setGson(Gson gson) {
        this.gson = gson;
    }

    public JsonResponseHandler<T> toHandler() {
        return this;
    }

    /** Results and errors are delivered on the main thread. */
    public JsonResponseHandler<T> onMainThread() {
        bothOnMain();
        return this;
    }

    public void notifySuccess(String url, T result) {
        deliverValue(url, result);
    }

    public void notifyFailure(String url, String error) {
        deliverError(url, error);
    }

    public void notifyError(String url, String error) {
        notifyFailure(url, error);
    }

    @Override
    protected void onDecoded(String url, T value) {
        onSuccess(url, value);
    }

    @Override
    protected void onError(String url, String error) {
        onFailure(url, error);
    }

    public void onSuccess(String url, T result) {
        onResult(url, result);
    }

    /** Same as onSuccess, for handlers that take the result under this name. */
    public void onResult(String url, T result) {
    }

    public void onFailure(String url, String error) {
    }
}
