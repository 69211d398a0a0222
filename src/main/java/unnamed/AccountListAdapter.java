/*
 * Adapts the dialog's account list to a ListView and forwards taps to the dialog's selection
 * listener. It holds the same list object the dialog fills, so the dialog's changes show after
 * notifyDataSetChanged. It also takes its inflating Context and its row binding from the dialog.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.qihoo360.accounts.QihooAccount;

import java.util.ArrayList;

public class AccountListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    /**
     * The same list instance AccountListDialog mutates, handed over by its initViews.
     */
    public ArrayList<QihooAccount> accounts;
    final AccountListDialog dialog;

    public AccountListAdapter(AccountListDialog accountListDialog, ArrayList arrayList) {
        this.dialog = accountListDialog;
        this.accounts = arrayList;
    }

    @Override
    public int getCount() {
        return this.accounts != null ? this.accounts.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Lookups past the end, or with no list, return null instead of throwing.
        return (this.accounts == null || i >= this.accounts.size()) ? null : this.accounts.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        AccountViewHolder accountViewHolder;
        // A recycled row that has no holder tag is inflated again rather than reused.
        if (view == null || view.getTag() == null) {
            LayoutInflater from = LayoutInflater.from(this.dialog.context);
            view = from.inflate(LayoutResources.account_list_item, viewGroup, false);
            accountViewHolder = new AccountViewHolder(view);
            view.setTag(accountViewHolder);
        } else {
            accountViewHolder = (AccountViewHolder) view.getTag();
        }
        this.dialog.bindAccountItem(accountViewHolder, this.accounts.get(i));
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // No selection callback fires while the dialog has no listener set.
        QihooAccount qihooAccount = this.accounts.get(i);
        if (this.dialog.listener != null) {
            this.dialog.listener.onAccountSelected(qihooAccount);
        }
    }
}
