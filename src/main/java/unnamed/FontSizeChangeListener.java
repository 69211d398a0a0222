package unnamed;

import android.util.TypedValue;

import com.qihoo.expressbrowser.activity.FontSettingActivity;

public class FontSizeChangeListener implements
        FontSizeChangeListener2 {
    final FontSettingActivity activity;

    public FontSizeChangeListener(FontSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextSizeChanged(int progress) {
        // Integer division gives steps of 10: progress 0 gives 4sp, 55 gives 9sp and 100 gives
        // 14sp.
        FontSettingActivity.getPreviewText(activity).setTextSize(TypedValue.COMPLEX_UNIT_SP, (progress/10) + 4);
    }
}
