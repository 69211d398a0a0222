/*
 * Tracks news templates waiting for a page-view report, and the view containers that can report
 * them, through weak references so this static state keeps neither alive. reportPvList marks
 * eligible news templates and queues them under a scene, subscene and suffix key.
 * removeReportedContainers asks each registered container to prepare its report and drops it once
 * it does. checkSyncInterval runs a once-per-process check that calls ListStats.showLlqSlip after
 * a 30-minute gap.
 */
package unnamed;

import android.content.Context;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.view.ContainerBase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class PvReportManager {
	
	private final static Map<String, ArrayList<WeakReference<TemplateBase>>>
		templateCache = new HashMap<String, ArrayList<WeakReference<TemplateBase>>>();

    /**
     * Keyed by the scene, subscene and suffix key from CacheKeyBuilder; each list holds weak
     * references, so a collected template leaves a cleared entry behind.
     */
    private static final Map<String, ArrayList<WeakReference<TemplateNews>>>
        newsTemplateCache = new HashMap<String, ArrayList<WeakReference<TemplateNews>>>();
    
	/**
	 * 通过 registerContainer() 注册过的容器
	 */
    private static final LinkedHashSet<WeakReference<ContainerBase>>
    	containers = new LinkedHashSet<WeakReference<ContainerBase>>();
	
	private static boolean launchChecked = false;
	/**
	 * Read once when the class loads; checkSyncInterval uses this value only on its first call.
	 */
	private static long lastCheckTime = NewsSdkStatus.getLastScrollReportTime(AppContext.getContext());
	
    /**
     * 缓存待上报pv的新闻模板
     */
    public static void cacheNewsTemplate(int scene, int subscene,String suffix, TemplateBase dc, int deviceinfo) {
    	String key = CacheKeyBuilder.formatPairKeyWithSuffix(scene, subscene,suffix);
    	// Only deviceinfo 1 caches anything, and then dc must be a TemplateNews because of the
    	// cast.
    	if (deviceinfo == 1) {
	    	ArrayList<WeakReference<TemplateNews>> clist = newsTemplateCache.get(key);
	    	if (clist == null) {
	    		clist = new ArrayList<WeakReference<TemplateNews>>();
	    		newsTemplateCache.put(key, clist);
	    	}
	    	clist.add(new WeakReference<TemplateNews>((TemplateNews) dc));
    	}
    }
    
    public synchronized static void flushPvReport(final Context context, int scene, int subscene,String suffix) {
    }

    public static void checkSyncInterval(final Context context, SceneConfig sceneConfig) {
        if (!launchChecked) {
            launchChecked = true;
            long nowTime = System.currentTimeMillis();
            // Thirty minutes in milliseconds; for example, a saved time 45 minutes ago passes, and
            // the new time is saved before showLlqSlip runs.
            if (Math.abs(nowTime - lastCheckTime) > 1000 * 60 * 30) {
                NewsSdkStatus.setLastScrollReportTime(AppContext.getContext(),nowTime);
                ListStats.showLlqSlip(context);
            }
        }
    }
    
    public static void reportPvList(Context context, int scene, int subscene,String suffix, List<TemplateBase> templates) {
        if (templates == null || templates.size() <= 0)
            return;
        for (TemplateBase item : templates)
            if (item != null && !item.pv_reported && !item.pv_added &&
                    item instanceof TemplateNews) {
                item.pv_added = true;
                cacheNewsTemplate(scene, subscene, suffix, item, 1);
            }
        flushPvReport(context, scene, subscene, suffix);
    }
    
    public static void registerContainer(WeakReference<ContainerBase> wp) {
    	
        // wp must be non-null; a cleared reference is ignored without being stored.
        ContainerBase volume1 = wp.get();
        if (volume1 != null) {
	    	boolean found = false;
	    	Iterator<WeakReference<ContainerBase>> iterator = containers.iterator();
	    	for (; iterator.hasNext();) {
	    		WeakReference<ContainerBase> item = iterator.next();
	    		if (item == null) continue;
	            ContainerBase volume2 = item.get();
	            if (volume2 == null) continue;
	            TemplateBase dc1 = volume2.getTemplate();
	            TemplateBase dc2 = volume1.getTemplate();
	            // A duplicate is the same container object still showing the same template;
	            // entries whose container was collected are skipped, not removed.
	            if (volume1 == volume2 && dc2 == dc1) {
	                found = true;
	                break;
	            }
	    	}
	        if (!found)
	        	containers.add(wp);
        }
    }

    /**
     * 上报并清理已注册的容器，dispatch 为 true 时全部移除
     */
    public static void removeReportedContainers(boolean dispatch) {
    	Iterator<WeakReference<ContainerBase>> iterator = containers.iterator();
    	for (; iterator.hasNext();) {
    		WeakReference<ContainerBase> entry = iterator.next();
    		boolean removed = false;
    		if (entry != null) {
    			ContainerBase container = entry.get();
    			if (container != null && container.dispatchPreparePvReport()) {
    				iterator.remove();
    				removed = true;
    			}
    		}
    		// With dispatch false, only containers that prepared their report leave the set;
    		// cleared references and containers that returned false stay for a later call.
    		if (dispatch && !removed) {
    			iterator.remove();
    		}
    	}
    }
    
}
