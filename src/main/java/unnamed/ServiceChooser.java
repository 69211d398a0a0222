package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Hands out the account services to try binding, one at a time: the highest service version first,
 * then the one whose app used it last. Services already handed out are added to the tried list.
 */
public class ServiceChooser {
    private final List<LocalServiceInfo<PackageDescriptor>> candidates;
    private final List<LocalServiceInfo<PackageDescriptor>> tried;

    public ServiceChooser(Context context, List<LocalServiceInfo<PackageDescriptor>> services, List<LocalServiceInfo<PackageDescriptor>> tried) {
        this.candidates = services != null ? new ArrayList<LocalServiceInfo<PackageDescriptor>>(services)
                : new ArrayList<LocalServiceInfo<PackageDescriptor>>();
        this.tried = tried;
        Collections.sort(candidates, new Comparator<LocalServiceInfo<PackageDescriptor>>() {
            @Override
            public int compare(LocalServiceInfo<PackageDescriptor> a, LocalServiceInfo<PackageDescriptor> b) {
                if (a.descriptor.version != b.descriptor.version) {
                    return b.descriptor.version - a.descriptor.version;
                }
                return Long.compare(b.descriptor.createTime, a.descriptor.createTime);
            }
        });
    }

    /** The next service not tried yet, or null when none is left. */
    public LocalServiceInfo<PackageDescriptor> next() {
        for (LocalServiceInfo<PackageDescriptor> candidate : candidates) {
            if (!tried.contains(candidate)) {
                tried.add(candidate);
                return candidate;
            }
        }
        return null;
    }
}
