/*
 * Turns a service info and an event name into a JSONObject. It builds a full record when the info
 * is present and an error object when it is null.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务信息转json
 */
public class ServiceInfoJson implements JsonObjectSource {
	private LocalServiceInfo<PackageDescriptor> info;
    private String type;

    public ServiceInfoJson(LocalServiceInfo<PackageDescriptor> localServiceInfo, String eventName) {
        info = localServiceInfo;
        type = eventName;
    }

    @Override
    public JSONObject toJson() {
        if (info != null) {
            return buildJson();
        } else {
            return buildErrJson();
        }
    }

    /**
     * Writes the event type, the uid and the descriptor fields under short keys. Any exception,
     * such as one from a null descriptor, stops filling early, and the partial object is returned.
     */
    private JSONObject buildJson() {
        JSONObject jSon = new JSONObject();
        try {
            jSon.put("type", this.type);
            jSon.put("uid", this.info.uid);
            jSon.put("package", this.info.descriptor.packageName);
            jSon.put("svc_v", this.info.descriptor.version);
            jSon.put("rv", this.info.descriptor.required);
            jSon.put("fit", this.info.descriptor.installTime);
            jSon.put("fct", this.info.descriptor.createTime);
            jSon.put("fmt", this.info.descriptor.modifyTime);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception ignore) {
        }
        return jSon;
    }

    /**
     * With no info, only the type and a fixed msg text are written.
     */
    private JSONObject buildErrJson() {
        JSONObject errJson = new JSONObject();
        try {
            errJson.put("type", type);
            errJson.put("msg", "ServerInfo is Empty");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception ignore) {
        }
        return errJson;
    }
}
