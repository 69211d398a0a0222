package unnamed;

import com.qihoo.expressbrowser.BrowserActivity;

/** Tells the news pages about the no-image setting (the web views follow the browser settings). */
public class WebImageSettings {

    public static void setNoImageMode(BrowserActivity controller, boolean noImage) {
        AppContextHolder.notifyNoImageMode(noImage);
    }
}
