/*
 * Shows a two-row chooser dialog; clicking a row either starts the camera flow or opens a system
 * image picker, and then dismisses the dialog. The context passed in must be an Activity, because
 * both paths cast it to start activities or request permissions. showDialog must run before any
 * click, since onClick dismisses the dialog that it created.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.LinearLayout;

import com.qihoo.expressbrowser.settings.ListPreference;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog that lets the user take a photo or pick an existing image.
 */
public class ImageSourceDialog implements DialogInterface.OnDismissListener, View.OnClickListener {
    /**
     * Set by showDialog and cleared when the dialog is dismissed.
     */
    private BaseLoadingDialog dialog;
    private Context context;

    public ImageSourceDialog(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // When isMarshmallowOrLater holds, any storage and camera permissions missing at click
        // time are requested together under code 58, and the capture is skipped. Capture starts
        // only when neither permission is missing.
        if (id == R.id.take_photo) {
            boolean goThroughPreCheck = true;
            if (DeviceUtils.isMarshmallowOrLater()) {
                // permission check stuff
                List<String> list = new ArrayList<String>();
                if (PermissionCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                if (ActivityCompat.checkSelfPermission(context,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    list.add(Manifest.permission.CAMERA);
                }
                if (list.size() > 0) {
                    goThroughPreCheck = false;
                    ActivityCompat.requestPermissions((Activity) context, list.toArray(new String[list.size()]),
                            58);
                }
            }
            if (goThroughPreCheck) {
                UserCenterUtils.startImageCapture((Activity) context);
            }
        } else if (id == R.id.select_photo) {
            // Accepts any image type; the result comes back to the activity under request code 55.
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType("image/*");
            ((Activity) context).startActivityForResult(intent, 55);
        }
        dialog.dismiss();
    }

    public void showDialog() {
        View vContent = View.inflate(context, R.layout.user_center_image_source_chooser, null);
        ListPreference pTakePhoto = (ListPreference) vContent.findViewById(R.id.take_photo);
        pTakePhoto.setUseDayThemeForSkin(true);
        pTakePhoto.setTitle(R.string.user_center_take_photo);
        pTakePhoto.setDividerVisible(false);
        pTakePhoto.setOnClickListener(this);
        ListPreference pSelectPhoto = (ListPreference) vContent.findViewById(R.id.select_photo);
        pSelectPhoto.setUseDayThemeForSkin(true);
        pSelectPhoto.setTitle(R.string.user_center_select_photo);
        pSelectPhoto.setDividerVisible(false);
        pSelectPhoto.setOnClickListener(this);
        // Width -1 is MATCH_PARENT; the height is 112 dp converted to pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, DensityUtils.dipToPx(context, 112.0F));
        dialog = new BaseLoadingDialog(context);
        dialog.setContentView(vContent, params);
        dialog.setOnDismissListener(this);
        dialog.showWithTag(ImageSourceDialog.class.getName());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Drops the reference; a later showDialog builds a new dialog.
        this.dialog = null;
    }
}
