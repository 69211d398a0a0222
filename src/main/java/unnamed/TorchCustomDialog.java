/*
 * Shows the Torch SDK's confirm dialogs as a popup centred on the anchor view stored in
 * TorchManager, in night style when the night theme is set. It returns false when no anchor is
 * set, the anchor was collected, or showing throws. After a successful show the anchor reference
 * is cleared, so each anchor serves one dialog.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;

import com.qihoo360.torch.ICustomDialog;

class TorchCustomDialog implements ICustomDialog {

  final TorchInitTask initTask;

  TorchCustomDialog(TorchInitTask initTask) {
    this.initTask = initTask;
  }

  @Override
  public boolean showDialog(ICustomDialog.DialogInfo dialogInfo) {
    if (TorchManager.dialogAnchorRef != null) {
      View anchor = TorchManager.dialogAnchorRef.get();
      if (anchor != null) {
        ConfirmDialog2 confirmDialog = new ConfirmDialog2(initTask.context,
                dialogInfo.mTitle, dialogInfo.mMessage,
                AdSdkTheme.isNightTheme(), new TorchDialogCallback(this, dialogInfo));
        try {
          confirmDialog.setOutsideTouchable(dialogInfo.mCancelableOnTouchOutside);
          confirmDialog.showAtLocation(anchor, Gravity.CENTER, 0, 0);
          TorchManager.dialogAnchorRef.clear();
          return true;
        } catch (Throwable e) {
          e.printStackTrace();
        }
      }
    }
    return false;
  }
}
