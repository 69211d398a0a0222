/*
 * Orders ApplicationInfo objects by package name with a Collator for the default locale, so
 * sorting follows that locale's text rules instead of raw character codes.
 */
package unnamed;

import android.content.pm.ApplicationInfo;

import java.text.Collator;
import java.util.Comparator;

class AppInfoComparator implements Comparator {
    private final Collator collator;

    AppInfoComparator() {
        collator = Collator.getInstance();
    }

    @Override
    public int compare(Object a_lhs, Object a_rhs) {
        // Both arguments must be ApplicationInfo; any other type fails the cast with
        // ClassCastException.
        return comparePackageNames((ApplicationInfo)a_lhs, (ApplicationInfo)a_rhs);
    }

    public int comparePackageNames(ApplicationInfo a_app1, ApplicationInfo a_app2) {
        return collator.compare(a_app1.packageName, a_app2.packageName);
    }
}
