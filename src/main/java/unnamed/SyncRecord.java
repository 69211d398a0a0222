/*
 * Plain holder for a result code, an md5 string and a path.
 */
package unnamed;

final class SyncRecord {
    int code;
    String md5;
    String path;
}
