/*
 * Static front for HostAnalyzer's process-wide debug flag. The HostAnalyzer constructor checks
 * this flag to enable A/B testing.
 */
package unnamed;

import java.util.HashMap;

public class DebugSwitch {

	private final static HashMap<String, DebugSwitch> instances = new HashMap<String, DebugSwitch>();
	
	
	
	public static void setDebug(boolean debug) {
		HostAnalyzer.setDebugEnabled(debug);
	}
	
	public static boolean isDebug() {
		return HostAnalyzer.isDebugEnabled();
	}
	
}
