/*
 * Orders sources by ascending priority, returning -1, 0 or 1. For example, priorities 5 and 20 put
 * 5 first, and Collections.sort keeps equal priorities in their input order.
 */
package unnamed;

import java.util.Comparator;

class SourcePriorityComparator implements Comparator<AdSource>{
    final PolicyManager owner;

    SourcePriorityComparator(PolicyManager owner) {
        this.owner = owner;
    }

    @Override
    public int compare(AdSource first, AdSource second){
        return this.comparePriority(first, second);
    }

    public int comparePriority(AdSource first, AdSource second) {
        return first.priority < second.priority ? -1 : (first.priority > second.priority ? 1 : 0);
    }
}
