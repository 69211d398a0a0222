// Stand-in for com.qihoo360.torch.ICustomDialog: shows the Torch ad SDK's questions in the app's own dialog.
package com.qihoo360.torch;

public interface ICustomDialog {

    /** What the dialog asks, and who hears the answer. */
    class DialogInfo {
        public String mTitle;
        public String mMessage;
        public boolean mCancelableOnTouchOutside;
        public DialogListener mDialogListener;
    }

    interface DialogListener {
        void onDialogYes();

        void onDialogNo();
    }

    boolean showDialog(DialogInfo dialogInfo);
}
