/*
 * Inherits ListLoadingBgConfig unchanged but uses the cloud key "video_list_loading_bg".
 */
package unnamed;

public class VideoListLoadingBgConfig extends ListLoadingBgConfig {
	@Override
	public String getConfigKey() {
		return "video_list_loading_bg";
	}
}
