/*
 * A dialog with a confirm view and a close view that sizes its root to the screen's shorter side
 * less a margin. The constructor inflates and measures everything, so the views exist before any
 * listener is set. setActionListener gives both views one shared listener, which must tell them
 * apart by view id.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 弹出框
 * 
 */
public class ActionDialog extends Dialog {

    /** context */
    protected Context context;

    private View rootView;

    private TextView confirmButton;

    private ImageView closeButton;

    /**
     * The context is cast to Activity in init, so passing a non-Activity context throws
     * ClassCastException during construction.
     */
    public ActionDialog(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private final void init() {
        getContext().setTheme(R.style.updater_search_input_bar);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.setContentView(R.layout.action_dialog);
        // These lookups need the content view set first; before that the views cannot be found.
        rootView = findViewById(R.id.root_view);
        confirmButton = (TextView) findViewById(R.id.download_360);
        closeButton = (ImageView) findViewById(R.id.close);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The shorter side is used so the dialog fits in both orientations. For example, 1080x1920
        // at density 3 gives 1080 - 90 = 990 pixels, because the 30dp margin is converted with
        // density and the compound assignment truncates to int.
        int width = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        width -= 30 * displayMetrics.density;
        rootView.getLayoutParams().width = width;
        setCanceledOnTouchOutside(true);
    }
    
    /**
     * Either view may be absent from the layout, so a missing one is skipped rather than throwing.
     */
    public void setActionListener(View.OnClickListener listener) {
        if (confirmButton != null) {
            confirmButton.setOnClickListener(listener);
        }

        if (closeButton != null) {
            closeButton.setOnClickListener(listener);
        }

    }

}
