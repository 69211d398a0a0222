/*
 * Fluent builder that fills one CommonDialogParams and passes it to the CommonDialog constructor
 * in create(). Every setter returns this for chaining. There is no center-button setter, so
 * dialogs built here always take the two-button layout.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public class CommonDialogBuilder {

    private Context context;
    final private CommonDialogParams params;

    public CommonDialogBuilder(Context context) {
        this.context = context;
        params = new CommonDialogParams(context);
    }

    public CommonDialogBuilder setTitle(String title) {
        params.title = title;
        return this;
    }
    
    public CommonDialogBuilder setMessage(String message) {
        params.message = message;
        return this;
    }
    
    public CommonDialogBuilder setLeftButton(String leftString,View.OnClickListener leftListener) {
        params.leftText = leftString;
        params.leftListener = leftListener;
        return this;
    }

    public CommonDialogBuilder setRightButton(String rightString,View.OnClickListener rightListener) {
        params.rightText = rightString;
        params.rightListener = rightListener;
        return this;
    }
    
    public CommonDialogBuilder setNightMode(boolean nightMode) {
        params.nightMode = nightMode;
        return this;
    }

    /**
     * Each call builds a new dialog from the current params. The dialog reads params only while
     * constructing, so later setter calls affect only later create() calls.
     */
    public CommonDialog create() {
        return new CommonDialog(params);
    }

}
