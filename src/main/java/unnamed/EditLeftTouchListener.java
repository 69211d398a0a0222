package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo.expressbrowser.download.ui.DownloadActivity;

/**
 * Pressed look of the download list's left (edit/delete) button: dimmed while a finger is on it. The
 * touch is not consumed, so the click still happens.
 */
public class EditLeftTouchListener implements View.OnTouchListener {
    static final float PRESSED_ALPHA = 0.5f;

    final DownloadActivity activity;

    public EditLeftTouchListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!view.isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view.setAlpha(PRESSED_ALPHA);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setAlpha(1f);
                break;
            default:
                break;
        }
        return false;
    }
}
