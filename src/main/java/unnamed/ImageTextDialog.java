/*
 * A dialog that shows a title, a bitmap icon, a message and one button. The constructor inflates
 * the layout through dismissImmediately, so every setter can use its view at once. Each setter
 * returns this, so calls can be chained before show.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ImageTextDialog extends BaseLoadingDialog {

    private LinearLayout container;

    private TextView titleView;

    private ImageView iconView;

    private TextView messageView;

    private TextView buttonView;

    public ImageTextDialog(Context context) {
        super(context);
        // Despite its name, this call inflates and binds the layout; the setters would throw
        // without it.
        dismissImmediately();
    }

    private void dismissImmediately() {
        setContentView(R.layout.dialog_image_text);
        container = (LinearLayout) findViewById(R.id.root_view);
        titleView = (TextView) findViewById(R.id.title);
        iconView = (ImageView) findViewById(R.id.icon);
        messageView = (TextView) findViewById(R.id.text);
        buttonView = (TextView) findViewById(R.id.button);
        // View.setOnClickListener marks the view clickable even when given null, so taps on the
        // root are consumed and do nothing.
        container.setOnClickListener(null);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Sets the title text; the name does not match this behavior.
     */
    public ImageTextDialog removeTag(String title) {
        titleView.setText(title);
        return this;
    }

    public ImageTextDialog setIcon(Bitmap icon) {
        iconView.setImageBitmap(icon);
        return this;
    }

    public ImageTextDialog setMessageText(String text) {
        messageView.setText(text);
        return this;
    }

    /**
     * The listener is not wrapped, so it must dismiss the dialog itself if needed.
     */
    public ImageTextDialog setButton(String text, View.OnClickListener clickListener) {
        buttonView.setText(text);
        buttonView.setOnClickListener(clickListener);
        return this;
    }

}
