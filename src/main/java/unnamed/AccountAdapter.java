package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.qihoo.expressbrowser.usercenter.SelectAccountActivity;
import com.qihoo360.accounts.QihooAccount;

/** The accounts SelectAccountActivity offers, one name a row; a click logs in with that account. */
public class AccountAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private final SelectAccountActivity activity;
    private final QihooAccount[] accounts;

    public AccountAdapter(SelectAccountActivity activity, QihooAccount[] accounts) {
        this.activity = activity;
        this.accounts = accounts;
    }

    @Override
    public int getCount() {
        return accounts != null ? accounts.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return (accounts == null || position >= accounts.length) ? null : accounts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        AccountViewHolder holder;
        if (view == null || view.getTag() == null) {
            view = LayoutInflater.from(activity).inflate(LayoutResources.account_list_item, parent, false);
            holder = new AccountViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (AccountViewHolder) view.getTag();
        }
        holder.setTextById(IdResources.qihoo_accounts_sso_login_name, accounts[position].a());
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.loginWithAccount(accounts[position]);
    }
}
