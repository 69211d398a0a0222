/*
 * Forwards the confirm dialog's OK and cancel clicks to the Torch dialog listener as yes and no,
 * and does nothing when the dialog info has no listener.
 */
package unnamed;

import com.qihoo360.torch.ICustomDialog;

class TorchDialogCallback implements DialogCallback {

  final TorchCustomDialog dialogAdapter;
  final ICustomDialog.DialogInfo dialogInfo;

  TorchDialogCallback(TorchCustomDialog dialogAdapter, ICustomDialog.DialogInfo dialogInfo) {
    this.dialogAdapter = dialogAdapter;
    this.dialogInfo = dialogInfo;
  }

  @Override
  public void onClickOk() {
    if (dialogInfo.mDialogListener != null) {
      dialogInfo.mDialogListener.onDialogYes();
    }
  }

  @Override
  public void onClickCancel() {
    if (dialogInfo.mDialogListener != null) {
      dialogInfo.mDialogListener.onDialogNo();
    }
  }
}
