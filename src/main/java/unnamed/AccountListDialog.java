/*
 * Shows a dialog that lists accounts and reports the one the user taps. showDialog must run before
 * setAccounts or removeAccount, because initViews creates the ListView and adapter those methods
 * use. The accounts list is owned here and shared with the adapter. The adapter reads the listener
 * and context fields directly.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.qihoo360.accounts.QihooAccount;

import java.util.ArrayList;
import java.util.List;

public class AccountListDialog {
    OnAccountSelectedListener listener;
    Context context;
    private ArrayList<QihooAccount> accounts = new ArrayList();
    private ListView listView;
    private AccountListAdapter adapter;

    public AccountListDialog(Context context) {
        this.context = context;
    }

    public Dialog showDialog(Activity activity) {
        Dialog dialog = new Dialog(activity, StyleResourceIds.qihoo_accounts_dialog_style);
        dialog.setCanceledOnTouchOutside(false);
        LayoutInflater from = LayoutInflater.from(activity);
        View inflate = from.inflate(LayoutResources.account_list_dialog, null, false);
        initViews(inflate, dialog);
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);
        // -2 is WRAP_CONTENT, so the width comes from DialogSizeUtils and the height follows the
        // content.
        dialog.getWindow().setLayout(DialogSizeUtils.getDialogWidth(activity), -2);
        // A finishing activity gets nothing shown and the caller receives null, even though the
        // views were already built.
        if (activity.isFinishing()) {
            dialog = null;
        } else {
            dialog.show();
        }
        return dialog;
    }

    private void initViews(View view, Dialog dialog) {
        view.findViewById(IdResources.qihoo_accounts_other_accounts_login).setOnClickListener(new DismissClickListener8(this, dialog));
        this.listView = (ListView) view.findViewById(IdResources.qihoo_accounts_list);
        // The adapter wraps this same list, so setAccounts and removeAccount only need to notify
        // it after changing the list.
        this.adapter = new AccountListAdapter(this, this.accounts);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this.adapter);
    }

    protected void bindAccountItem(AccountViewHolder viewHolder, QihooAccount qihooAccount) {
        viewHolder.setTextById(IdResources.qihoo_accounts_sso_login_name, qihooAccount.a());
    }

    public void setListener(OnAccountSelectedListener onAccountSelectedListener) {
        this.listener = onAccountSelectedListener;
    }

    public void setAccounts(List<QihooAccount> list) {
        // Clearing first makes the call a replacement rather than an append; the scroll-bar choice
        // then follows the new size.
        this.accounts.clear();
        this.accounts.addAll(list);
        // Keep the scroll bar visible once the list holds more than three accounts
        if (this.accounts.size() > 3) {
            this.listView.setVerticalScrollBarEnabled(true);
            this.listView.setScrollbarFadingEnabled(false);
        } else {
            this.listView.setVerticalScrollBarEnabled(false);
            this.listView.setScrollbarFadingEnabled(true);
        }
        this.adapter.notifyDataSetChanged();
    }

    public void removeAccount(QihooAccount qihooAccount) {
        // Removes the first element equal to the given account; when it is absent the list is
        // unchanged and the refresh is harmless.
        this.accounts.remove(qihooAccount);
        this.adapter.notifyDataSetChanged();
    }
}
