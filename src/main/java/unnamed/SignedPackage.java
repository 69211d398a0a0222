package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/** A package that holds accounts, with its signature, sent when accounts are synced. */
public class SignedPackage {
    public String packageName;
    public String signature;
    public String version;
    /** The id of the package (the hash of its name). */
    public int id;
    public int hash;
    public int appId;

    /** The packages as a JSON array; "[]" for none. */
    public static String toJson(List<SignedPackage> packages) {
        JSONArray array = new JSONArray();
        if (packages != null) {
            for (SignedPackage p : packages) {
                JSONObject json = new JSONObject();
                try {
                    json.put("pkg", p.packageName);
                    json.put("sig", p.signature);
                    json.put("ver", p.version);
                    json.put("id", p.id != 0 ? p.id : p.hash);
                } catch (Exception e) {
                    continue;
                }
                array.put(json);
            }
        }
        return array.toString();
    }
}
