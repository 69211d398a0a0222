/*
 * Download outcome: state 0, 1 or 2; json is set only for 1.
 */
package unnamed;

final class DownloadState3 {

	int state;
	String json;

}
