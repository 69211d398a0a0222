/*
 * Caches a country row's name and code views between getView calls.
 */
package unnamed;

import android.widget.TextView;

class CountryViewHolder {
    TextView nameView;
    TextView codeView;
}
