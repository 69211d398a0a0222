/*
 * Result of an HTTP call: statusCode holds the engine's outcome, responseCode the HTTP status,
 * plus the body bytes and headers.
 */
package unnamed;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpResponse2 {
   /**
    * 0 means success with a body and 1 means success without one; OkHttpEngine uses -20001 for
    * failures.
    */
   public int statusCode = -1;
   public String message = "";
   public byte[] body = null;
   public int responseCode = -1;
   public LinkedHashMap<String, String> headers = new LinkedHashMap<>();

   public HttpResponse2(int statusCode) {
      this.statusCode = statusCode;
   }

   public boolean isSuccess() {
      boolean success;
      if (this.statusCode != 0 && this.statusCode != 1) {
         success = false;
      } else {
         success = true;
      }

      return success;
   }

   public String getBodyString() {
      String text;
      if (this.body != null) {
         // Decodes the bytes with the platform default charset.
         text = new String(this.body);
      } else {
         text = null;
      }

      return text;
   }

   public JSONObject getJson() {
      JSONObject json = null;
      String text = this.getBodyString();
      // Returns null when there is no body or when the body does not parse as a JSON object.
      if (text != null) {
         try {
            json = new JSONObject(text);
         } catch (JSONException e) {
            json = null;
         }
      }

      return json;
   }
}
