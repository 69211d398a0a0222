package unnamed;

import android.content.Context;
import android.graphics.Canvas;

import com.qihoo.expressbrowser.BrowserActivity;
import com.qihoo.expressbrowser.homepage.HomeRootView;

public class InitHomeRootView extends HomeRootView {

    private final BrowserActivity activity;
    boolean firstDraw = true;

    public InitHomeRootView(BrowserActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // super draws first, so the startup dispatch follows a drawn frame.
        super.dispatchDraw(canvas);
        // Only the first draw posts the startup work. The flag is cleared before posting, so later
        // draws skip it.
        if (firstDraw) {
            ShareUtils.logElapsedSince("HomeRootView dispatchDraw");
            firstDraw = false;
            ThreadPoolManager.getInstance().postMain(new HomeDrawTask(this));
        }
    }
}
