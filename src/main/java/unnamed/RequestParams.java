package unnamed;

import java.util.HashMap;

/**
 * Multipart form parts of an upload: HttpClient sends File values as file parts and the others
 * as text fields.
 */
public class RequestParams extends HashMap<String, Object> {
}
