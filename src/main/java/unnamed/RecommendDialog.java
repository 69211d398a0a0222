package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;

import com.qihoo.expressbrowser.R;
import com.qihoo360.newssdkad.view.AdContainerBase;

import java.util.List;

/**
 * Lists the recommended apps (app ads) offered after an APK download, one ad view per template.
 */
public class RecommendDialog extends ConfirmDialog {

    public RecommendDialog(Context context, List<AdTemplateBase> apps) {
        super(context);
        setTitle(R.string.app_info_recommend);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (AdTemplateBase app : apps) {
            // Templates without a matching ad view are skipped.
            AdContainerBase view = AdContainerFactory.createContainer(context, app);
            if (view != null) {
                list.addView(view);
            }
        }
        setCustomView(list);
        setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }
}
