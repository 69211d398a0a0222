package unnamed;

import com.qihoo.expressbrowser.R;

/**
 * Attribute sets of the custom views; the views read them by index.
 */
public final class CustomStyleables {
    public static final int[] ProgressView = R.styleable.ProgressView;
    public static final int[] SelectEngineAttrs = R.styleable.SelectEngineAttrs;
    public static final int[] menu_grid = R.styleable.menu_grid;
}
