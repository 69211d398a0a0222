/*
 * Builds the signed parameter map for a points-increase request for one action (op) by the given
 * account. getParams first collects device, app and network fields plus a hash of an op-specific
 * source string. It then signs that map with the account's identifiers and cookies and stores the
 * result under 'sign'. The signing step reads bid and wid back out of the map, so the map must be
 * built before signing.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.expressbrowser.peas.Peas;
import com.qihoo.expressbrowser.peas.SignReqInfo;

import java.util.HashMap;

/**
 * Http请求，积分提交请求
 */
public class IntegralRequest extends PeasRequest {
    /**
     * Optional data for the action: read and search use 'url', and comment uses 'url' and
     * 'cmt_num'. May be null.
     */
    private final HashMap<String, String> extras;

    public IntegralRequest(String op, UserAccount host, HashMap<String, String> extras) {
        super(op, host);
        this.extras = extras;
    }

    /**
     * 积分提交url
     */
    public String getUrl() {
        return "http://u.mse.360.cn/integral/intg/increase";
    }

    /**
     * 带签名的请求参数
     */
    public HashMap<String, String> getParams() {
        HashMap<String, String> params = buildParams();
        // The signature is computed from the map before 'sign' itself is added.
        String sign = sign(params);
        params.put("sign", sign);
        AppLogger.info("Peas", "params: " + params);
        return params;
    }

    /**
     * 构建请求参数
     */
    private HashMap<String, String> buildParams() {
        HashMap<String, String> params = new HashMap<>();
        // A new bid on every call, since generateBid mixes in the current time.
        params.put("bid", generateBid());
        params.put("wid", ScreenUtils.getWid());
        params.put("sub_c", "llq");
        params.put("op", this.op);
        params.put("app_v", ScreenUtils.getAppVersion());
        params.put("brand", android.os.Build.BRAND);
        params.put("carrier_id", getCarrierId());
        params.put("dev_t", "2");
        params.put("model", android.os.Build.MODEL);
        params.put("net", String.valueOf(NetworkUtils.getNetworkType(AppContext.context)));
        params.put("os_t", "2");
        params.put("os_v", android.os.Build.VERSION.RELEASE);
        params.put("pke_n", AppContext.context.getPackageName());
        params.put("plugin_v", "3.0.3");
        // read and search hash the URL, and comment hashes the URL followed by the count. For
        // example, url 'u' with cmt_num '3' gives 'u3', so repeating an action on the same page
        // yields the same hash. Missing keys leave the bare op as the source. Any other op gets op
        // plus current millis, which differs on every call.
        String source = this.op;
        if ("read".equals(this.op) || "search".equals(this.op)) {
            if (this.extras != null && this.extras.containsKey("url")) {
                source = this.extras.get("url");
            }
        } else if ("comment".equals(this.op)) {
            if (this.extras != null && this.extras.containsKey("url")
                    && this.extras.containsKey("cmt_num")) {
                source = this.extras.get("url") + this.extras.get("cmt_num");
            }
        } else {
            source = this.op + System.currentTimeMillis();
        }
        // An empty result, such as an empty 'url' extra, falls back to op plus the current time.
        if (TextUtils.isEmpty(source)) {
            source = this.op + System.currentTimeMillis();
        }
        AppLogger.info("Peas", "source: " + source);
        params.put("source", Md5Util.md5(source));
        return params;
    }

    /**
     * 请求签名
     */
    private String sign(HashMap<String, String> params) {
        // Signing input: wid, the account qid, a 'Q=…\r\nT=…' cookie string built from the
        // account, bid, and the full parameter map.
        SignReqInfo info = new SignReqInfo(params.get("wid"), host.getQid(),
                "Q=" + host.getQCookie() + "\r\n"
                        + "T=" + host.getTCookie(),
                params.get("bid"), params);
        return Peas.getInstance().signRequest(AppContext.context, info);
    }

    /**
     * 获取运营商ID
     */
    private String getCarrierId() {
        // Operator names CHA, CHU and CMCC map to fixed codes; any other name, or null, yields
        // '0'.
        String carrierId = "0";
        String carrier = NetworkUtils.getOperatorName(AppContext.context);
        if (carrier != null) {
            switch (carrier) {
                case "CHA":
                    carrierId = "70121";
                    break;
                case "CHU":
                    carrierId = "70123";
                    break;
                case "CMCC":
                    carrierId = "70120";
                    break;
                default:
                    break;
            }
        }
        return carrierId;
    }
}
