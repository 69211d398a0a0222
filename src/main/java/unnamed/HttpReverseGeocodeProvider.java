/*
 * Turns a GeoCoordinate into a reverse-geocode HTTP GET, reads the JSON reply and fills the
 * caller's RegeocodeResult with an address, POIs and a status code. fetchRegeocode builds the URL
 * from the static scheme and host. requestUrl signs it on the rgeo path, opens a connection
 * through GeocodeConfig and reads the body. The parsed regeocode object then becomes a QHAddress
 * plus a PoiInfo list from parsePois. The result is changed in place, and fetchRegeocode returns
 * null on every path. The static scheme, host, timeout, endpoint switch and debug flag are shared
 * by all instances.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.norbelix.mobile.lbs.geocoder.QHAddress;
import com.norbelix.mobile.lbs.geocoder.RegeocodeResult;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

final class HttpReverseGeocodeProvider implements ReverseGeocodeProvider {

    /**
     * Package-visible so ReverseGeocodeClient.setScheme can change it; that method lets only http
     * or https through.
     */
    static String scheme = "https";
    static String host = "api.map.so.com";
    private static int timeoutMs = 10000;
    /**
     * true selects the /rgeo path with a signed URL and cs and bglobal parameters; false uses the
     * bare base URL with sid and src parameters and no signing.
     */
    private static boolean useRgeoEndpoint = true;

    /**
     * When true, requestUrl logs each request URL and each response body.
     */
    static boolean debug = false;

    /**
     * One builder per instance, reused for each URL. buildBaseUrl resets its query before every
     * build.
     */
    private Uri.Builder uriBuilder;

    private String buildBaseUrl() {
        // Clearing first drops any query left from an earlier build, so each call yields only
        // scheme and host.
        uriBuilder.clearQuery();
        uriBuilder.scheme(scheme);
        uriBuilder.authority(host);
        Uri uri = uriBuilder.build();
        return uri.toString();
    }

    public HttpReverseGeocodeProvider() {
        uriBuilder = new Uri.Builder();
    }

    /**
     * Returns null, not an empty list, when pois is missing or empty. A non-object element gives a
     * null poi whose first read throws, and the catch then discards the POIs already read and
     * returns null.
     */
    private static List<PoiInfo> parsePois(JSONObject regeocode) {
        try{
            JSONArray poisArray = regeocode.optJSONArray("pois");
            List<PoiInfo> pois = null;
            if (poisArray != null && poisArray.length() > 0) {
                pois = new ArrayList<PoiInfo>();
                for (int i = 0; i < poisArray.length(); i++) {
                    JSONObject poi = poisArray.optJSONObject(i);
                    String id = poi.optString("id");
                    String name = poi.optString("name");
                    String address = poi.optString("address");
                    int adcode = poi.optInt("adcode");

                    // x is stored as longitude and y as latitude. Missing numbers come back as NaN
                    // from optDouble and as 0 from optInt, and missing strings come back empty.
                    double print_x = poi.optDouble("x");
                    double print_y = poi.optDouble("y");
                    double distance = poi.optDouble("distance");
                    PoiInfo poiInfo = new PoiInfo();
                    poiInfo.pid = id;
                    poiInfo.name = name;
                    poiInfo.address = address;
                    poiInfo.adminCode = adcode;
                    poiInfo.longitude = print_x;
                    poiInfo.latitude = print_y;
                    poiInfo.distance = distance;
                    pois.add(poiInfo);
                }
            }
            return pois;
        }catch (Exception e ){
            e.printStackTrace();
        }
        return null;
    }


    public final String fetchRegeocode(GeoCoordinate coord, GeocodeConfig config,
                                       RegeocodeResult result) {
        try {
            // Set before anything else, so any early exit that does not overwrite it leaves code at
            // 2.
            result.code = 2;

            String url = null;
            // Six decimals with US symbols keep a dot as the separator whatever the device locale.
            // Example: longitude 116.4 becomes 116.400000 before it is Base64-encoded.
            DecimalFormat df=new DecimalFormat("0.000000", new DecimalFormatSymbols(Locale.US));
            if (useRgeoEndpoint) {
                StringBuilder sb = new StringBuilder(buildBaseUrl());
                sb.append("/rgeo?");
                // NO_WRAP keeps line breaks out of the encoded value so it stays one URL
                // parameter. e_x carries the longitude and e_y the latitude.
                sb.append("e_x=").append(Base64.encodeToString(df.format(coord.longitude).getBytes(), Base64.NO_WRAP))
                        .append("&e_y=").append(Base64.encodeToString(df.format(coord.latitude).getBytes(), Base64.NO_WRAP));
                sb.append("&show_addr=true&formatted=true&addr_desc=true&poi_num=").append(coord.poiNum);
                // cs is left out when coordSystem is null. language is always appended, and with
                // the default it is an empty value.
                if(coord.coordSystem != null){
                    sb.append("&cs=").append(coord.coordSystem);
                }
                sb.append("&bglobal=").append(coord.globalSearch ? "true" : "false");
                sb.append("&language=").append(coord.language);
                url = sb.toString();
            } else {
                // This branch sends no cs or bglobal and names the POI count number instead of
                // poi_num.
                StringBuilder sb = new StringBuilder(buildBaseUrl());
                sb.append("?sid=7001");
                sb.append("&e_x=").append(Base64.encodeToString(df.format(coord.longitude).getBytes(), Base64.NO_WRAP))
                        .append("&e_y=").append(Base64.encodeToString(df.format(coord.latitude).getBytes(), Base64.NO_WRAP));
                sb.append("&show_addr=true&formatted=true&addr_desc=true&src=map_app&number=").append(coord.poiNum);
                sb.append("&language=").append(coord.language);
                url = sb.toString();
            }
            // Single-slot array passed down through requestUrl to the connection and read back
            // only after both attempts come back empty.
            int[] codes = new int[1];
            // An empty or null body is retried once. codes[0] replaces code only when it is nonzero;
            // otherwise code stays 2.
            String resp = requestUrl(url, useRgeoEndpoint, codes);
            if (TextUtils.isEmpty(resp)) {
                resp = requestUrl(url, useRgeoEndpoint, codes);
                if (TextUtils.isEmpty(resp)) {
                    if (codes[0] != 0) {
                        result.code = codes[0];
                    }
                    return null;
                }
            }

            JSONTokener tokener = null;
            JSONObject object = null;
            try {
                tokener = new JSONTokener(resp);
                // A top-level value that is not an object throws ClassCastException here. That
                // case is handled like malformed JSON and sets code to 3.
                object = (JSONObject) tokener.nextValue();
            } catch (Exception e) {
                result.code = 3;

                return null;
            }
            // optInt gives 0 when code is absent, so a reply without a code goes on to the status
            // check.
            int code = object.optInt("code");
            // A code above 10000 is copied into code. Lower codes fall through to the status check.
            if (code > 10000) {
                result.code = code;
            } else {
                // Example: a missing status reads as 0 and gives code 20000; status 5 gives 20005.
                int status = object.optInt("status");
                if (status != 1) {
                    result.code = (20000 + status);
                } else {
                    JSONObject regeocode = object.optJSONObject("regeocode");
                    if (regeocode == null) {
                        // A good status without a regeocode object sets code to 1.
                        result.code = 1;
                    } else {
                        // The address uses the configured locale and carries the requested point,
                        // not a point from the reply.
                        QHAddress qnAddress = new QHAddress(config.locale);
                        qnAddress.setLongitude(coord.longitude);
                        qnAddress.setLatitude(coord.latitude);

                        // formatted_address feeds the formatted address, the feature name and the
                        // first address line; a missing field gives an empty string.
                        String addressName = regeocode.optString("formatted_address");
                        qnAddress.setFormatedAddress(addressName);

                        qnAddress.setFeatureName(addressName);//显示地址名称

                        String formatLocation = regeocode.optString("formatted_location");
                        qnAddress.setDescription(formatLocation);

                        JSONObject addressInfo = regeocode.optJSONObject("addressComponent");
                        if (addressInfo != null) {
                            String country = addressInfo.optString("nation");
                            String countryCode = addressInfo.optString("nationcode");
                            String admin = addressInfo.optString("province");
                            String subAdmin = addressInfo.optString("city");
                            String subLocality = addressInfo.optString("district");//区
                            String adminCode = addressInfo.optString("adcode");
                            String locality = addressInfo.optString("city_name");
                            String township = addressInfo.optString("township");
                            String village = addressInfo.optString("village");

                            // Street and number start empty, so the third address line is still
                            // built when streetNumber is absent; the street setters run only when
                            // it is present.
                            String thoroughfare = "";
                            String subThoroughfare = "";
                            JSONObject streetInfo = addressInfo.optJSONObject("streetNumber");
                            if(streetInfo != null){
                                thoroughfare = streetInfo.optString("street");
                                subThoroughfare = streetInfo.optString("number");
                                qnAddress.setThoroughfare(thoroughfare);
                                qnAddress.setSubThoroughfare(subThoroughfare);

                                qnAddress.setStreet(thoroughfare);
                                qnAddress.setNumber(subThoroughfare);
                            }

                            //businessAreas 商圈
                            JSONArray businessAreas = addressInfo.optJSONArray("businessAreas");

                            qnAddress.setCountryName(country);
                            qnAddress.setCountryCode(countryCode);

                            qnAddress.setProvince(admin);
                            qnAddress.setCity(subAdmin);
                            qnAddress.setDistrict(subLocality);
                            qnAddress.setAdcode(adminCode);
                            qnAddress.setCityName(locality);
                            qnAddress.setTownship(township);
                            qnAddress.setVillage(village);

                            // The same values go again to the admin-area setters: province to
                            // AdminArea, city to SubAdminArea, city_name to Locality and district
                            // to SubLocality.
                            qnAddress.setAdminArea(admin);
                            qnAddress.setSubAdminArea(subAdmin);
                            qnAddress.setLocality(locality);
                            qnAddress.setSubLocality(subLocality);
                            //商圈
                            if (businessAreas != null && businessAreas.length() > 0) {
                                // Only the first business area is used. If that element is not an
                                // object, the exception comes before code is set to 0, so the outer
                                // catch leaves code at 2 and no address is attached.
                                qnAddress.setBusinessAreas(businessAreas.getJSONObject(0).optString("name"));
                            }

                            qnAddress.setAddressLine(0, addressName);
                            // The second and third address lines join township with village and
                            // street with number with no separator. Example: an empty village
                            // leaves just the township.
                            qnAddress.setAddressLine(1, township+village);
                            qnAddress.setAddressLine(2, thoroughfare+subThoroughfare);

                            // The address is attached before the emptiness check, so it stays on
                            // the result even when code is reset to 1 below.
                            result.setAddress(qnAddress);
                            result.code = 0;

                            //poi
                            List<PoiInfo> pois = parsePois(regeocode);
                            // parsePois can return null, and that null is set on the result as it
                            // is.
                            result.setPois(pois);

                            // If all seven administrative fields are empty, code becomes 1, although
                            // the address and any pois stay attached.
                            if (!((country != null) && (country.length() != 0) || (subAdmin != null)
                                    && (subAdmin.length() != 0) || (locality != null)
                                    && (locality.length() != 0)
                                    || (admin != null) && (admin.length() != 0)
                                    || (subLocality != null) && (subLocality.length() != 0)
                                    || (township != null) && (township.length() != 0)
                                    || (village != null) && (village.length() != 0))) {
                                result.code = 1;
                            }
                        } else {
                            // Without addressComponent no address is attached and code is set to 1.
                            result.code = 1;
                        }
                        if (result.getAddress() == null) {
                            // Logs the URL and raw response whenever result.getAddress() returns null.
                            Log.w("Geocoder", url + "=>" + resp);
                        }
                    }
                }
            }

        } catch (Throwable throwable) {
            // Any Throwable is printed and leaves the result as filled up to that point, with code
            // holding its last value.
            throwable.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the whole body decoded as UTF-8. It returns null when no connection is made, connect
     * returns false or anything throws. Any connection that was opened is closed in the finally
     * block.
     */
    private static String requestUrl(String url, boolean signFlag,
                                     int[] errCodes) {
        String encryptUrl = url;
        if (signFlag) {
            // Only the rgeo path is signed. ReverseGeocoder's constructor calls init on this
            // shared signer before it can issue any request.
            encryptUrl = RequestSigner.instance.sign(url);
        }

        if (HttpReverseGeocodeProvider.debug) {
            Log.d("geocoder", "req:" + encryptUrl);
        }
        StringBuffer errbuf = new StringBuffer();
        HttpConnection conn = null;
        String result = null;
        try {
            // timeoutMs is positive, so openConnection passes it through unchanged.
            conn = GeocodeConfig.openConnection(encryptUrl, false, null,
                    "", timeoutMs, errCodes, errbuf, 3, "GET");
            if (conn == null) {
                return null;
            }

            boolean ret = conn.connect();
            if (ret == true) {
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int count = 0;
                // Reads chunks of up to 1024 bytes until read returns -1, copying only count bytes
                // of each.
                while ((count = conn.read(buf, 1024)) != -1) {
                    os.write(buf, 0, count);
                }
                // Decoding once after all bytes are gathered keeps a multi-byte UTF-8 character
                // that spans two chunks intact.
                result = os.toString("UTF-8");
                if (HttpReverseGeocodeProvider.debug) {
                    Log.d("geocoder", "res:" + result);
                }
            } else {
                return null;
            }

        } catch (Throwable e) {
            e.printStackTrace();
            Log.d("Geocoder", encryptUrl);
        } finally {
            if (conn != null) {
                conn.close();
            }
        }
        return result;
    }
}
