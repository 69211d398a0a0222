/*
 * Dialog button handler that hides the search history layout, notifies that layout's dismiss
 * listener, saves the setting that keeps it hidden, and then closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.qihoo.expressbrowser.homepage.search.HomeHisLayout;

public class HomeHisDialogListener implements DialogInterface.OnClickListener {
	final HomeHisLayout layout;
	public HomeHisDialogListener(HomeHisLayout aLayout){
		layout = aLayout;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		layout.setVisibility(View.GONE);
		HomeHisLayout.getDismissListener(layout).onDismiss();
		AppSettings.getInstance().setHomeSearchHisLayoutShow(false);
		dialog.dismiss();
	}

}
