package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The services installed apps declare for one action. A subclass turns each into the value kept
 * for it (null skips the service); the list is kept until release().
 */
public abstract class ServiceRegistry {
    protected final Context context;
    private final String action;
    private List<LocalServiceInfo> services;

    public ServiceRegistry(Context context, String action) {
        this.context = context;
        this.action = action;
    }

    public abstract Object resolveValue(PackageManager manager, ResolveInfo info, String pkg);

    /** The usable services, each with its component, the uid of its app and its value. */
    public synchronized List<LocalServiceInfo> loadServices() {
        if (services == null) {
            List<LocalServiceInfo> result = new ArrayList<LocalServiceInfo>();
            PackageManager manager = context.getPackageManager();
            List<ResolveInfo> infos = null;
            try {
                infos = manager.queryIntentServices(new Intent(action), PackageManager.GET_META_DATA);
            } catch (Throwable ignore) {
            }
            if (infos != null) {
                for (ResolveInfo info : infos) {
                    ServiceInfo si = info.serviceInfo;
                    if (si == null) {
                        continue;
                    }
                    Object value = resolveValue(manager, info, si.packageName);
                    if (value != null) {
                        LocalServiceInfo<Object> entry = new LocalServiceInfo<Object>(value, si.applicationInfo != null ? si.applicationInfo.uid : 0);
                        entry.component = new ComponentName(si.packageName, si.name);
                        result.add(entry);
                    }
                }
            }
            services = result;
        }
        return services;
    }

    public synchronized void release() {
        services = null;
    }

    protected static long getFirstInstallTime(PackageInfo info) {
        return info != null ? info.firstInstallTime : 0;
    }
}
