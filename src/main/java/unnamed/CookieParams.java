/*
 * A named map from cookie names to values, consumed by CookieUtils.setCookies.
 */
package unnamed;

import java.util.HashMap;

public class CookieParams extends HashMap<String, String> {
    private static final long serialVersionUID = -4439552262504675698L;
}
