package unnamed;

import android.content.Context;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.view.FontSizeAdjuster;

/**
 * Settings dialog around the font size bar. Each move of the bar tells the listener the new size's
 * name; the bar saves the size itself when the user lets go.
 */
public class FontSizeDialog extends CustomDialogBuilder implements FontSizeChangeListener2 {
    static final int DEFAULT_SIZE = 100;

    private FontSizeListener listener;

    public FontSizeDialog(Context context) {
        super(context);
    }

    public void setListener(FontSizeListener listener) {
        this.listener = listener;
    }

    /** Stores the default size without showing the dialog. */
    public void resetToDefault(Context context) {
        AppSettings.getInstance().setTextSizeFloat(DEFAULT_SIZE);
        notifyChanged(context, DEFAULT_SIZE);
    }

    @Override
    public void show() {
        // The bar is built only when shown: it registers itself as a theme listener until detached.
        FontSizeAdjuster adjuster = new FontSizeAdjuster(getContext());
        adjuster.setOnFontSizeChangeListener(this);
        setTitle(R.string.setting_font_size);
        setView(adjuster);
        setPositiveButton(android.R.string.ok, null);
        super.show();
    }

    @Override
    public void onTextSizeChanged(int size) {
        notifyChanged(getContext(), size);
    }

    private void notifyChanged(Context context, int size) {
        if (listener != null) {
            listener.onFontSizeChanged(BrowserSettings.getFontSizeName(context, size));
        }
    }
}
