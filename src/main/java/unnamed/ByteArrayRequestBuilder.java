/*
 * Binds the request builder to string keys and byte-array results.
 */
package unnamed;

public abstract class ByteArrayRequestBuilder extends RequestBuilder2<ByteArrayRequestBuilder, String, byte[]> {

}
