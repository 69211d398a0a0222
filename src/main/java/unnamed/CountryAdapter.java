/*
 * Backs the country list with two row kinds, group headers and countries, chosen by
 * Country.isGroup, and indexes it for a section sidebar. getSections builds both section maps, one
 * from section index to first position and one from position to section index.
 * getPositionForSection and getSectionForPosition only read those maps, so getSections must run
 * first. The list stays null until setCountries or setData supplies the first non-null list.
 */
package unnamed;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.qihoo360.accounts.ui.model.Country;

import java.util.ArrayList;
import java.util.List;

public class CountryAdapter extends BaseAdapter implements SectionIndexer {
    private Context context;
    private List<Country> countries;

    private SparseIntArray sectionPositions;
    private SparseIntArray positionSections;

    public CountryAdapter(Context context, List<Country> countries) {
        this.context = context;
        this.countries = countries;
    }

    @Override
    public int getCount() {
        return countries == null ? 0 : countries.size();
    }

    public Country getCountry(int position) {
        return countries == null ? null : countries.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getCountry(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (countries == null) return null;

        // Type 0 is a group header and type 1 a country; getItemViewType keeps each recycled
        // convertView to its own kind, so the tag cast in each builder matches.
        if (getItemViewType(position) == 0) {
            return getGroupView(position, convertView, parent);

        } else {
            return getCountryView(position, convertView, parent);
        }
    }

    private View getCountryView(int position, View convertView, ViewGroup parent) {
        CountryViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutResources.qihoo_accounts_country_item_view,
                    parent, false);
            holder = new CountryViewHolder();
            holder.nameView = (TextView) convertView.findViewById(ViewIds.qihoo_accounts_country_name);
            holder.codeView = (TextView) convertView.findViewById(ViewIds.qihoo_accounts_country_code);
            convertView.setTag(holder);
        } else {
            holder = (CountryViewHolder) convertView.getTag();
        }

        Country country = countries.get(position);
        // Name and code are trimmed before display.
        holder.nameView.setText(country.getName().trim());
        holder.codeView.setText(country.getCode().trim());
        return convertView;
    }

    private View getGroupView(int position, View convertView, ViewGroup parent) {
        ViewHolder4 holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutResources.qihoo_accounts_country_group_item_view,
                    parent, false);
            holder = new ViewHolder4();
            holder.textView = (TextView) convertView.findViewById(ViewIds.qihoo_accounts_country_group_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder4) convertView.getTag();
        }

        Country country = countries.get(position);
        holder.textView.setText(country.getGroupName());
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With no list, every position reports type 0, but getCount is then 0, so no row is
        // requested.
        return countries == null ? 0 : (countries.get(position).isGroup() ? 0 : 1);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // SparseIntArray.get returns 0 for a missing key, so an unknown section maps to position 0
        // and an unknown position to section 0.
        return sectionPositions.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        return positionSections.get(position);
    }

    /** Same as setCountries. */
    public void setData(List<Country> countries) {
        setCountries(countries);
    }

    public void setCountries(List<Country> countries) {
        // Only the first non-null list is taken; once one is set, later calls leave it unchanged.
        if (this.countries == null) this.countries = countries;
    }

    @Override
    public Object[] getSections() {
        // Both maps are replaced on every call, so they reflect the list as it was at the last
        // getSections call.
        sectionPositions = new SparseIntArray();
        positionSections = new SparseIntArray();

        // Section 0 is always the common-countries label and starts at position 0. The loop begins
        // at 1, so the group name at position 0 is never compared.
        int count = getCount();
        String sectionName;
        int sectionIndex;

        List<String> sections = new ArrayList<>();
        sections.add(context.getResources().getString(StringIds.qihoo_accounts_select_country_common));
        //优先将常用段落的起始位置添加到集合中
        sectionPositions.put(0, 0);
        positionSections.put(0, 0);

        // A new section starts only when a group name differs from the last section's name, so
        // each group must be contiguous. E.g. names A, A, B at positions 1..3 give sections
        // [common, A, B], starts {0:0, 1:1, 2:3} and positions {0:0, 1:1, 2:1, 3:2}.
        for (int i = 1; i < count; i++) {
            sectionName = getCountry(i).getGroupName();
            sectionIndex = sections.size() - 1;
            //根据国家中的段落名称获得每个段落对应的起始位置,Item和段落的对应位置
            if (sections.get(sectionIndex) != null && !sections.get(sectionIndex).equals(sectionName)) {
                sections.add(sectionName);
                sectionIndex += 1;

                sectionPositions.put(sectionIndex, i);
            }

            positionSections.put(i, sectionIndex);
        }

        return sections.toArray(new String[sections.size()]);
    }
}
