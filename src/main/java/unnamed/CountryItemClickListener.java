/*
 * Handles a tap in the country list by handing the chosen Country back to the page that opened the
 * list, then closing the list.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.qihoo360.accounts.ui.model.Country;

/**
 * 国家/地区item的点击事件，点击之后将区号、正则等信息带回previous界面
 */
class CountryItemClickListener implements AdapterView.OnItemClickListener {
    final CountrySelectFragment fragment;

    CountryItemClickListener(CountrySelectFragment fragment) {
        this.fragment = fragment ;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Country country = (Country) this.fragment.adapter.getItem(position);
        // Null items are ignored, and so are items whose e() returns true; in both cases the list
        // stays open.
        if (country != null && !country.e()) {
            Intent intent = new Intent();
            intent.putExtra("data", country);
            // Calls the target's onActivityResult directly, with -1 (Activity.RESULT_OK) and the
            // target request code. FindPwdController applies the country only when that code is
            // 17.
            this.fragment.getTargetFragment().onActivityResult(this.fragment.getTargetRequestCode(), -1, intent);
            this.fragment.getActivity().onBackPressed();
        }
    }
}
