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
        // Takes the text size (80 to 160), not the bar's position. Integer division gives steps
        // of 10: 80 gives 12sp, 100 gives 14sp and 160 gives 20sp.
        FontSettingActivity.getPreviewText(activity).setTextSize(TypedValue.COMPLEX_UNIT_SP, (progress/10) + 4);
    }
}
