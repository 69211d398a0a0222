package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter that interleaves section header rows with item rows in one flat list.
 */
public interface SectionedAdapter {
    /**
     * Returns the header view of the given section.
     *
     * @see android.widget.Adapter#getView(int, View, ViewGroup)
     */
    View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    /**
     * Returns the section that contains the given position.
     */
    int getSectionForPosition(int position);
    
    /**
     * Returns The number of items in the data adapter
     * 
     * @return
     */
    int getCount();

    int getSectionHeaderViewType(int section);
    
    /**
     * Whether the given position is a section header.
     */
    boolean isSectionHeader(int position);
}
