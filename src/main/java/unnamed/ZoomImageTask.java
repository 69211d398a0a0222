package unnamed;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.qihoo.expressbrowser.view.DragImageView;

/**
 * Animates a double-tap zoom of the image view around its centre: execute(1) zooms in to twice its
 * size, execute(0) back to the screen width. The frame moves in small steps on the UI thread.
 */
public class ZoomImageTask extends AsyncTask<Integer, Integer, Void> {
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

    public ZoomImageTask(DragImageView view, int screenWidth, int width, int height) {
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
    protected Void doInBackground(Integer... params) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        boolean zoomIn = params.length > 0 && params[0] == 1;
        float targetWidth = zoomIn ? width * 2f : screenWidth;
        for (int i = 1; i <= STEPS; i++) {
            float w = width + (targetWidth - width) * i / STEPS;
            publishProgress(Math.round(w));
            SystemClock.sleep(STEP_MS);
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        int w = values[0];
        int h = Math.round(w * (float) height / width);
        int cx = (left + right) / 2;
        int cy = (top + bottom) / 2;
        DragImageView.updateFrame(view, cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
    }
}
