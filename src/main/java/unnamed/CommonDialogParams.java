/*
 * Mutable holder of everything CommonDialog's constructor reads: texts, click listeners, the night
 * flag and the Context used for inflation.
 */
package unnamed;

import android.content.Context;
import android.view.View;

class CommonDialogParams {

    public String title;
    public String message;
    public String leftText;
    public String rightText;
    public String centerText;
    public View.OnClickListener leftListener;
    public View.OnClickListener rightListener;
    /**
     * When non-null, this switches the dialog to the single-button layout and the left/right
     * fields are ignored.
     */
    public View.OnClickListener centerListener;
    public boolean nightMode;
    
    public Context context;
    
    public CommonDialogParams(Context context) {
        this.context = context;
    }
}
