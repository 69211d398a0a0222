package unnamed;

import com.qihoo.expressbrowser.download.ui.CircleProgress;

/**
 * Progress of a CircleProgress as a share of its maximum.
 */
public class ProgressIndicator {
    final CircleProgress view;

    public ProgressIndicator(CircleProgress view) {
        this.view = view;
    }
}
