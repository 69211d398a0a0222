/*
 * Loads the country code list for CountrySelectFragment from a local cache and from the network.
 * init prepares empty lists and defers loading to an idle handler. Both sources go through
 * parseSortStates, which fills the fragment's adapter and sidebar. Only a network reply that
 * parses is written back to the cache.
 */
package unnamed;

import android.os.Bundle;
import android.os.Looper;

import com.qihoo360.accounts.ui.model.Country;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 区号请求网络类
 */
class SortStateLoader implements ResponseListener {
    /**
     * Flat list for the adapter: each group's header entry, followed by that group's countries.
     */
    List<Country> countries;
    final CountrySelectFragment fragment;
    TimeoutDialog loadingDialog;
    /**
     * Section keys for the sidebar: every group key except the first.
     */
    List<String> sections;

    SortStateLoader(CountrySelectFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Must run before parseSortStates or loadSortStates, which both use these lists.
     */
    public void init(Bundle sis) {
        this.sections = new ArrayList<>();
        this.countries = new ArrayList<>();
        Looper.myQueue().addIdleHandler(new SortStateIdleHandler(this));
    }

    /**
     * Example: groups with keys K0, K1 and K2 give sections [K1, K2] and countries [Country(K0),
     * K0's countries, Country(K1), …]. The adapter and sidebar are updated only if the fragment
     * has created them.
     */
    void parseSortStates(String dataString) throws JSONException {
        JSONArray data = new JSONArray(dataString);
        List<CountryGroup> states = new ArrayList<>();
        this.sections.clear();
        for (int i = 0; i < data.length(); i++) {
            JSONObject obj = data.getJSONObject(i);
            CountryGroup group = new CountryGroup();
            group.parse(obj);
            this.sections.add(group.getKey());
            states.add(group);
        }
        // The first group's key never appears in the sidebar.
        this.sections.remove(0);
        this.countries.clear();
        for (CountryGroup group2 : states) {
            this.countries.add(new Country(group2.getKey()));
            this.countries.addAll(group2.getCountries());
        }
        if (this.fragment.adapter != null) {
            this.fragment.adapter.setData(this.countries);
            this.fragment.adapter.notifyDataSetChanged();
        }
        if (this.fragment.sidebar != null) {
            this.fragment.sidebar.setSections(this.sections);
            this.fragment.sidebar.refresh();
        }
    }

    public void loadSortStates() {
        // A progress dialog appears only when no cached list has been shown yet.
        if (this.countries == null || this.countries.size() <= 0) {
            this.loadingDialog = ProgressDialogHelper.getInstance().showProgressDialog(this.fragment.getActivity(), 8, null);
            this.loadingDialog.show();
        }
        RequestClient client = new RequestClient(this.fragment.getActivity(), PassportConfig.getDefault(), this);
        Map<String, String> sendParams = new HashMap<>();
        sendParams.put("language", this.fragment.getString(StringResourceIds.language));
        // Asks for the list in the UI's language, with a string response type.
        client.requestWithTag("CommonAccount.getSortStateList", sendParams, null, null, ResponseType.RESPONSE_STRING, "data");
    }

    @Override
    public void onSuccess(JsonResponse response) {
        DialogUtils.dismissDialog(this.fragment.getActivity(), this.loadingDialog);
        String data = response.getResponse();
        try {
            // Parsing comes before saving, so a reply that fails to parse never replaces the
            // cached copy; any exception gives a generic error toast.
            parseSortStates(data);
            CountryStore.saveCountryInfo(this.fragment.getActivity(), data);
        } catch (Exception e) {
            Toaster.getInstance().showToast(this.fragment.getActivity(), ErrorMessageResolver.resolveErrorMessage(this.fragment.getActivity(), 10002, 20001, null));
        }
    }

    @Override
    public void onError(int bizCode, int networkCode, String errMsg, JsonResponse response) {
        // The list already shown, from the cache or empty, stays as it is.
        DialogUtils.dismissDialog(this.fragment.getActivity(), this.loadingDialog);
        Toaster.getInstance().showToast(this.fragment.getActivity(), ErrorMessageResolver.resolveErrorMessage(this.fragment.getActivity(), bizCode, networkCode, errMsg));
    }
}
