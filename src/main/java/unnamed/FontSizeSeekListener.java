package unnamed;

import android.widget.SeekBar;

import com.qihoo.expressbrowser.view.FontSizeAdjuster;

/**
 * Font size bar of the settings: position 0 to 80 stands for text zoom 80 to 160 %. Each move is
 * shown through the adjuster's listener; the size is saved when the user lets go.
 */
public class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    static final int MIN_TEXT_SIZE = 80;

    final FontSizeAdjuster adjuster;

    public FontSizeSeekListener(FontSizeAdjuster adjuster) {
        this.adjuster = adjuster;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        FontSizeChangeListener2 listener = FontSizeAdjuster.getListener(adjuster);
        if (listener != null) {
            listener.onTextSizeChanged(progress + MIN_TEXT_SIZE);
        }
        adjuster.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        AppSettings.getInstance().setTextSizeFloat(seekBar.getProgress() + MIN_TEXT_SIZE);
    }
}
