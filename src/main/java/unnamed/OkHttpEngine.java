/*
 * HTTP engine built on OkHttp that also acts as the client's DNS resolver. send and sendAsync
 * build the request the same way: a single User-Agent from getUserAgent, a form body from params
 * for POST or PUT, a raw body when both content type and bytes are given, and then the caller's
 * headers. The blocking path executes the call and converts it with parseResponse. The async path
 * enqueues the call and lets OkHttpCallbackAdapter use the same converters. Failures become an
 * HttpResponse2 carrying -20001 and the error text rather than an exception.
 */
package unnamed;

import okhttp3.Call;
import okhttp3.Dns;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import android.text.TextUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class OkHttpEngine extends AbstractHttpClient implements Dns {
   private OkHttpClient okHttpClient = null;

   /**
    * These static entry points let the callback adapter reach the private converters.
    */
   static HttpResponse2 toResponse(OkHttpEngine engine, Response response) throws IOException {
      return engine.parseResponse(response);
   }

   static HttpResponse2 toErrorResponse(OkHttpEngine engine, Throwable error) {
      return engine.errorResponse(error);
   }

   public OkHttpEngine() {
      // Caps concurrent async requests on the dispatcher at HttpConfig.maxConnections, 64 by
      // default.
      this.buildClient().dispatcher().setMaxRequests(HttpConfig.maxConnections);
   }

   private OkHttpClient buildClient() {
      // The client is built once per engine, with the configured timeouts and this engine as its
      // resolver.
      if (this.okHttpClient == null) {
         synchronized(OkHttpEngine.class) {
            if (this.okHttpClient == null) {
               this.okHttpClient = (new OkHttpClient.Builder()).connectTimeout(HttpConfig.connectTimeout, TimeUnit.MILLISECONDS).readTimeout(HttpConfig.readTimeout, TimeUnit.MILLISECONDS).dns(this).build();
            }
         }
      }

      return this.okHttpClient;
   }

   @Override
   public HttpResponse2 send(String method, String url, Map<String, String> headers, Map<String, String> params, String contentType, byte[] body) {
      HttpResponse2 response;
      try {
         // Removing and then adding User-Agent leaves one value. A caller header with the same
         // name is added later rather than replacing it, so both are sent.
         Request.Builder requestBuilder = (new Request.Builder()).url(url).removeHeader("User-Agent").addHeader("User-Agent", this.getUserAgent());
         // A null method makes the switch throw, and the catch turns that into an error response.
         // Other methods, such as GET, get no form body.
         switch(method) {
         case "POST":
         case "PUT":
            if (params != null) {
               FormBody.Builder formBuilder = new FormBody.Builder();
               // Each entry becomes one form field, in the map's iteration order; for example,
               // {a=1, b=2} gives a=1&b=2.
               for (String key : params.keySet()) {
                  formBuilder.add(key, params.get(key));
               }

               requestBuilder.method(method, formBuilder.build());
            }
            break;
         default:
            break;
         }

         // A raw body replaces any form body set above, because the later method call wins. For
         // GET, OkHttp rejects a body, and the catch returns an error response.
         if (contentType != null && body != null) {
            requestBuilder.method(method, RequestBody.create(MediaType.parse(contentType), body));
         }

         if (headers != null) {
            for (String key : headers.keySet()) {
               requestBuilder.addHeader(key, headers.get(key));
            }
         }

         Request request = requestBuilder.build();
         response = this.parseResponse(this.buildClient().newCall(request).execute());
      } catch (Throwable e) {
         response = this.errorResponse(e);
      }

      return response;
   }

   @Override
   public HttpRequestHandle sendAsync(String method, String url, Map<String, String> headers, Map<String, String> params, String contentType, byte[] body, ResponseCallback2 callback) {
      AsyncRequestHandle handle;
      try {
         Request.Builder requestBuilder = (new Request.Builder()).url(url).removeHeader("User-Agent").addHeader("User-Agent", this.getUserAgent());
         switch(method) {
         case "POST":
         case "PUT":
            if (params != null) {
               FormBody.Builder formBuilder = new FormBody.Builder();
               for (String key : params.keySet()) {
                  formBuilder.add(key, params.get(key));
               }

               requestBuilder.method(method, formBuilder.build());
            }
            break;
         default:
            break;
         }

         if (contentType != null && body != null) {
            requestBuilder.method(method, RequestBody.create(MediaType.parse(contentType), body));
         }

         if (headers != null) {
            for (String key : headers.keySet()) {
               requestBuilder.addHeader(key, headers.get(key));
            }
         }

         Request request = requestBuilder.build();
         Call call = this.buildClient().newCall(request);
         // enqueue returns at once, and the adapter converts the result on OkHttp's thread.
         call.enqueue(new OkHttpCallbackAdapter(this, callback));
         handle = new AsyncRequestHandle(this, call);
      } catch (Throwable e) {
         e.printStackTrace();
         handle = null;
      }

      return handle;
   }

   private HttpResponse2 errorResponse(Throwable error) {
      // responseCode stays -1 here, which separates transport failures from HTTP error replies
      // that share this statusCode.
      HttpResponse2 response = new HttpResponse2(-20001);
      response.message = error.toString();
      return response;
   }

   private HttpResponse2 parseResponse(Response httpResponse) throws IOException {
      HttpResponse2 response = new HttpResponse2(0);
      response.responseCode = httpResponse.code();
      // isSuccessful covers codes 200 to 299. For example, 200 gives statusCode 0 with the body
      // bytes, while 404 gives -20001 with the reason phrase as the message.
      if (httpResponse.isSuccessful()) {
         ResponseBody responseBody = httpResponse.body();
         response.statusCode = 0;
         if (responseBody != null) {
            // bytes() reads the whole body into memory and closes it; an IOException here
            // propagates to the caller.
            response.body = responseBody.bytes();
         } else {
            response.statusCode = 1;
         }
      } else {
         response.statusCode = -20001;
         response.message = httpResponse.message();
         ResponseBody errorBody = httpResponse.body();
         if (errorBody != null) {
            // The unread error body is closed so that its connection is released.
            errorBody.close();
         }
      }

      Headers responseHeaders = httpResponse.headers();
      if (responseHeaders != null) {
         int i = 0;

         // Headers are copied in order into a map, so a repeated name keeps only its last value;
         // for example, two Set-Cookie lines leave one entry.
         for(int count = httpResponse.headers().size(); i < count; ++i) {
            String name = responseHeaders.name(i);
            String value = responseHeaders.value(i);
            response.headers.put(name, value);
         }
      }

      return response;
   }

   @Override
   public List<InetAddress> lookup(String host) throws UnknownHostException {
      if (this.hostRewriter != null) {
         String rewrittenHost = this.hostRewriter.rewriteHost(host);
         // the rewritten host is not used
         if (!TextUtils.isEmpty(rewrittenHost) && rewrittenHost.contains(".")) {
            ;
         }
      }

      try {
         // Resolution goes through the system resolver, and any failure, including a runtime
         // exception, is rethrown as an UnknownHostException naming the host.
         return Dns.SYSTEM.lookup(host);
      } catch (Throwable e) {
         throw new UnknownHostException(host);
      }
   }
}
