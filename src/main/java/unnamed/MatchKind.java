/*
 * Match kinds; UrlEntry keeps one in its matchType field.
 */
package unnamed;

enum MatchKind {
	mt_url, mt_all_host, mt_part_host,
}
