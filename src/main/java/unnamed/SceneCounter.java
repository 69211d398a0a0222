/*
 * Counts in memory how often each non-empty scene name has been recorded. Both methods share one
 * static map, and the counts are lost when the process ends.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;

public class SceneCounter {

    private static HashMap<String, Integer> sceneCounts = new HashMap<>();

    /**
     * 记录scene数值
     * @param scene
     */
    public static void recordScene(String scene) {
        AdLog.printDebug("AdConfigUtils", "scene="+scene);
        if (!TextUtils.isEmpty(scene)) {
            int count = 1;
            if (sceneCounts.get(scene) != null) {
                count = sceneCounts.get(scene);
                count++;
            }
            sceneCounts.put(scene, count);
        }
    }

    /**
     * 获取scene对应的数值
     * @param scene
     * @return
     */
    public static int getSceneCount(String scene) {
        // Unknown and null scenes also read as 1, so a scene recorded once cannot be told apart
        // from one never recorded.
        int count = 1;
        if (sceneCounts.get(scene) != null) {
            count = sceneCounts.get(scene);
        }
        return count;
    }

}
