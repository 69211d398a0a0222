/*
 * Orders templates by ascending index. compare casts both arguments to TemplateBase, so any other
 * object type throws ClassCastException.
 */
package unnamed;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import java.util.Comparator;

public final class TemplateIndexComparator implements Comparator {

    public TemplateIndexComparator() {
        // Intentionally empty
    }

    @Override
    public int compare(final Object o1, final Object o2) {
        final TemplateBase a = (TemplateBase) o1;
        final TemplateBase b = (TemplateBase) o2;
        return compareTemplates(a, b);
    }

    public int compareTemplates(final TemplateBase a, final TemplateBase b) {
        // For example, indexes 3 and 5 give -2, so index 3 sorts first.
        return a.index - b.index;
    }
}
