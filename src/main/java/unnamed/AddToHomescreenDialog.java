package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.qihoo.expressbrowser.util.ShortCutUtil;

/**
 * Offers to put the current page on the home screen under the name the page gives. The page's
 * icon arrives later through setIcon. OK pins the shortcut; cancel records the time, which keeps
 * the offer away for some days (ExtensionEventClient).
 */
public class AddToHomescreenDialog extends ConfirmDialog {
    final String name;
    final String iconUrl;
    Bitmap icon;

    public AddToHomescreenDialog(final Context context, String name, String iconUrl) {
        super(context);
        this.name = name;
        this.iconUrl = iconUrl;
        setTitle(name);
        setMessage(R.string.bookmarkop_add_shortcut_tip);
        setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String url = TabManager.getInstance().getCurrentUrl();
                ShortCutUtil.createShortcut(context, AddToHomescreenDialog.this.name, url, icon, false, false);
                AppSettings.getInstance().setAddToHomescreenAddUrl(AddToHomescreenDialog.this.name, url);
                dismiss();
            }
        });
        setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppSettings.getInstance().setAddToHomescreenCancelTime(AddToHomescreenDialog.this.iconUrl, System.currentTimeMillis());
                dismiss();
            }
        });
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }
}
