/*
 * Shows the country list with a section sidebar inside AddAccountActivity. onViewCreated wires the
 * title bar, the sidebar and an empty CountryAdapter, and onActivityCreated hands the merged
 * arguments to SortStateLoader. Back goes through the activity's back handling, while the right
 * button closes the whole sheet.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.accounts.ui.widget.Sidebar;

public class CountrySelectFragment extends BaseLoginViewFragment implements View.OnClickListener {
    TextView titleView;
    View backButton;
    View rightButton;
    View loadingView;
    ListView listView;

    Sidebar sidebar;
    SortStateLoader presenter;

    View rootView;

    CountryAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        return inflater.inflate(LayoutResources.view_fragment_country_select, container, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle state) {
        this.rootView = rootView;
        titleView = (TextView) rootView.findViewById(ViewIds.qihoo_accounts_top_title);
        backButton = rootView.findViewById(ViewIds.qihoo_accounts_top_back);
        backButton.setOnClickListener(this);
        rightButton = rootView.findViewById(ViewIds.qihoo_accounts_top_right);
        rightButton.setOnClickListener(this);

        loadingView = rootView.findViewById(ViewIds.qihoo_accounts_top_loading);


        String title = getString(StringIds.qihoo_accounts_select_countrys_top_title);
        titleView.setText(title);

        listView = (ListView) this.rootView.findViewById(ViewIds.qihoo_accounts_select_country_list);
        sidebar = (Sidebar) this.rootView.findViewById(ViewIds.side_bar);
        sidebar.setListView(listView);
        TextView header = (TextView) this.rootView.findViewById(ViewIds.touch_char);
        sidebar.setHeader(header);
        // There are no sections yet, and the adapter starts with a null list, so no rows show
        // until data is supplied.
        sidebar.setSections(null);

        adapter = new CountryAdapter(getActivity(), null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CountryItemClickListener(this));
    }

    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);
        Bundle args = getArguments();

        // Saved state is merged over the arguments, so restored values win when a key clashes;
        // getArguments must not return null here.
        if (state != null) {
            args.putAll(state);
        }

        presenter = new SortStateLoader(this);
        presenter.init(args);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == ViewIds.qihoo_accounts_top_back) {
            // ClickThrottle drops rapid repeat taps, and the keyboard is hidden before leaving
            // this screen.
            if (!ClickThrottle.isFastClick()) {
                KeyboardUtils2.hideKeyboard(getActivity(), rootView);
                getActivity().onBackPressed();
            }

        } else  if (viewId == ViewIds.qihoo_accounts_top_right) {
            if (!ClickThrottle.isFastClick()) {
                // This closes the whole sheet with RESULT_OK and no data, not just this screen;
                // the cast requires the host to be AddAccountActivity.
                KeyboardUtils2.hideKeyboard(getActivity(), rootView);
                ((AddAccountActivity) getActivity()).closeWithAnimation(Activity.RESULT_OK, null);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any loading dialog the presenter holds when the fragment is destroyed.
        DialogUtils.dismissDialog(getActivity(), presenter.loadingDialog);
    }
}
