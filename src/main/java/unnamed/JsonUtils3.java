package unnamed;

/**
 * The JSON put/add helpers of the ad code; they are JsonUtils's.
 */
public class JsonUtils3 extends JsonUtils {
}
