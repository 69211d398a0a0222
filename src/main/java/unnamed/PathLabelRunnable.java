/*
 * Sets a preference's path label to its ellipsized summary. When that summary shortened the path,
 * it swaps in a compact form built from the path's first and last segments.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.TextView;

import com.qihoo.expressbrowser.settings.ListPreference;

public class PathLabelRunnable implements Runnable {

    final ListPreference preference;
    final TextView view;
    final String path;
    
    public PathLabelRunnable(ListPreference preference, TextView view, String path){
        this.preference = preference;
        this.view = view;
        this.path = path;
    }
    
    @Override
    public void run() {
        String string = (String) ListPreference.ellipsizeSummary(preference, view, path);
        view.setText(string);
        int length = string.length();
        // 路径过长时显示为 /首段...末段
        if (!TextUtils.isEmpty(path) && path.length() > length && path.contains("/")) {
            // Example: "/storage/emulated/0/Download" splits with an empty first element, giving
            // "/storage...Download" (19 chars), which a 12-char summary cuts to "/storage...D". A
            // path of just "/" splits to no elements, and the size check skips it.
            String[] paths = path.split("/");
            StringBuffer sBuffer = new StringBuffer();
            int size = paths.length;
            if (size > 1) {
                sBuffer.append("/").append(paths[1]).append("...").append(paths[size - 1]);
	            if (sBuffer.length() > length) {
	                view.setText(sBuffer.subSequence(0, length));
	            } else {
	                view.setText(sBuffer);
	            }
            }
        }
    }
}
