/*
 * Sorts ad templates by ascending position by subtracting one position from the other.
 */
package unnamed;

import java.util.Comparator;

final class PositionComparator implements Comparator<AdTemplateBase> {
	@Override
	public int compare(AdTemplateBase lhs, AdTemplateBase rhs) {
		return compareByPosition(lhs, rhs);
	}

	public int compareByPosition(AdTemplateBase lhs, AdTemplateBase rhs) {
		// Example: positions 3 and 5 give -2, so the template at 3 sorts first.
		return lhs.position - rhs.position;
	}
}
