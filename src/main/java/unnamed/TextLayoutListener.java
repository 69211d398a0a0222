package unnamed;

import android.view.ViewTreeObserver;

import com.qihoo360.newssdk.ui.common.ColorTextRedDotView;
import com.qihoo360.newssdk.ui.common.ColorTextView;

/** Once the channel title is laid out, draws its colour line under the text only; runs once. */
public class TextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final ColorTextRedDotView view;

    public TextLayoutListener(ColorTextRedDotView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        ColorTextView title = ColorTextRedDotView.getTitleView(view);
        title.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        CharSequence text = title.getText();
        int textWidth = text == null ? 0 : Math.round(title.getPaint().measureText(text.toString()));
        int left = title.getLeft() + (title.getWidth() - textWidth) / 2;
        view.setLineRange(left, left + textWidth);
    }
}
