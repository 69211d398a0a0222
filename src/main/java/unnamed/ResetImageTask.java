package unnamed;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.qihoo.expressbrowser.view.DragImageView;

/**
 * Springs the image view back from its current frame (setBounds) to its original frame, in
 * small steps on the UI thread, after a pinch left blank edges.
 */
public class ResetImageTask extends AsyncTask<Void, Float, Void> {
    private static final int STEPS = 10;
    private static final long STEP_MS = 20;

    private final DragImageView view;
    private final int screenWidth;
    private final int width;
    private final int height;
    private int left;
    private int top;
    private int right;
    private int bottom;

    public ResetImageTask(DragImageView view, int screenWidth, int width, int height) {
        this.view = view;
        this.screenWidth = screenWidth;
        this.width = width;
        this.height = height;
    }

    public void setBounds(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    protected Void doInBackground(Void... params) {
        for (int i = 1; i <= STEPS; i++) {
            publishProgress(i / (float) STEPS);
            SystemClock.sleep(STEP_MS);
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Float... values) {
        float f = values[0];
        DragImageView.updateFrame(view,
                step(left, DragImageView.getOriginLeft(view), f),
                step(top, DragImageView.getOriginTop(view), f),
                step(right, DragImageView.getOriginRight(view), f),
                step(bottom, DragImageView.getOriginBottom(view), f));
    }

    private static int step(int from, int to, float f) {
        return Math.round(from + (to - from) * f);
    }
}
