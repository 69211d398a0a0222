/*
 * Cache value holding the app id that WeChatPlugin.init registers with the SDK.
 */
package unnamed;

public class AuthConfig implements CacheValue {

	public String appId;

}
