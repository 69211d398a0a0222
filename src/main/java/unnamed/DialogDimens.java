package unnamed;

import com.qihoo.expressbrowser.R;

/**
 * Dimensions of the bottom dialogs.
 */
public final class DialogDimens {
    public static final int dialog_content_horizontal_width = R.dimen.dialog_content_horizontal_width;
    public static final int dialog_content_margin = R.dimen.dialog_content_margin;
}
