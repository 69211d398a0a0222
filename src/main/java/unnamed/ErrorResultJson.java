/*
 * Builds a JSON error string with type and errorMsg. When a service info is given, it adds the uid
 * and the descriptor fields packageName, version, required, installTime, createTime and modifyTime
 * under short keys.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 错误信息转json
 */
public class ErrorResultJson implements JsonSource {
	LocalServiceInfo<PackageDescriptor> info;
    String type;
    String errorMsg;

    public ErrorResultJson(LocalServiceInfo<PackageDescriptor> info, String type, String errorMsg) {
        this.info = info;
        this.type = type;
        this.errorMsg = errorMsg;
    }

    @Override
    public String toJsonString() {
        JSONObject jSon = new JSONObject();
        try {
            jSon.put("type", this.type);
            jSon.put("errorMsg", this.errorMsg);
            // A null info, as SsoAccountApi passes, produces only type and errorMsg.
            if (this.info != null) {
                jSon.put("uid", this.info.uid);
                jSon.put("package", this.info.descriptor.packageName);
                jSon.put("svc_v", this.info.descriptor.version);
                jSon.put("rv", this.info.descriptor.required);
                jSon.put("fit", this.info.descriptor.installTime);
                jSon.put("fct", this.info.descriptor.createTime);
                jSon.put("fmt", this.info.descriptor.modifyTime);
            }
        } catch (JSONException e) {
            // After a JSON error the stack trace is printed and the partly filled object is still
            // returned.
            e.printStackTrace();
        }
        return jSon.toString();
    }
}
