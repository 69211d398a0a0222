/*
 * Derives one scene id from request parameters and writes it to every config's adSpaceType, but
 * only if the first config still holds -1; a null or empty list or null parameters change nothing.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

public class SceneAssigner {
    public static void assignSceneIds(List<AdSpaceConfig> adSpaceConfigs, HashMap<String, Object> parameters) {
        if ((adSpaceConfigs != null) && (adSpaceConfigs.size() != 0) && (parameters != null) && (adSpaceConfigs.get(0).adSpaceType == -1)) {
            String channel = MapUtils.getValue(parameters, "channel", "");
            int action = MapUtils.getValue(parameters, "action", -1).intValue();
            int scene = MapUtils.getValue(parameters, "scene", -1).intValue();
            int subscene = MapUtils.getValue(parameters, "subscene", -1).intValue();
            // Default 2; scene 9002 with subscene 3 gives 1001; scene 9001 with subscene 1 gives 3
            // for "youlike" with action 0, 2 for "youlike" otherwise, 8 for "video", and 4 for any
            // other channel.
            int sceneId = 2;
            if ((scene == 9002) && (subscene == 3)) {
                sceneId = 1001;
            } else if ((scene == 9001) && (subscene == 1)) {
                if ("youlike".equals(channel)) {
                    if (action == 0) {
                        sceneId = 3;
                    }
                } else {
                    sceneId = "video".equals(channel) ? 8 : 4;
                }
            }
            for (int i = 0; i < adSpaceConfigs.size(); i++) {
                adSpaceConfigs.get(i).adSpaceType = sceneId;
            }
        }
    }
}
