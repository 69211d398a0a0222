/*
 * Receives a resolved image location as a file URL, or null on failure.
 */
package unnamed;

interface ImageUrlCallback {
    void onImageResolved(String url);
}
