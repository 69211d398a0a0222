/*
 * Turns a raw response string into a JsonResponse.
 */
package unnamed;

public interface ResponseParser {
    JsonResponse parse(String response);
}
