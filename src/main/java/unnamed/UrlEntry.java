/*
 * One suggested URL with its label and rank. CloudUrlConfigLoader fills url, label and priority,
 * and earlier lines get a higher priority.
 */
package unnamed;

class UrlEntry {
	String url;
	String label;
	int priority;
	MatchKind matchType;
}
