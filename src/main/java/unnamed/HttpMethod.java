package unnamed;

/**
 * HTTP request methods; the name is what goes on the request line.
 */
public enum HttpMethod {
    GET, POST, PUT, DELETE, PATCH, HEAD
}
