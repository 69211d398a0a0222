package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.qihoo.expressbrowser.R;
import com.qihoo.weibo.ReaderShareBlogActivity;

/**
 * OK of the share screen's exit-account dialog: signs the Weibo account out and shows the login
 * button again in place of the account one.
 */
public class ExitAccountListener implements DialogInterface.OnClickListener {
    final ReaderShareBlogActivity activity;

    public ExitAccountListener(ReaderShareBlogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AccountManager2.getInstance(activity).logout();
        activity.findViewById(R.id.btnAccount).setVisibility(View.GONE);
        activity.findViewById(R.id.btnLogin).setVisibility(View.VISIBLE);
    }
}
