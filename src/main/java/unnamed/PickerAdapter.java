/*
 * List adapter for CommonScrollPicker that makes the item list endless. It reports
 * Integer.MAX_VALUE rows and maps each position onto the picker's items by modulo, so scrolling
 * wraps around. Rows are centred TextViews with the picker's item height, reused through
 * convertView.
 */
package unnamed;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.view.CommonScrollPicker;

import java.util.Random;

public class PickerAdapter extends BaseAdapter {

        final CommonScrollPicker picker;

        Random random = new Random();

        public PickerAdapter(CommonScrollPicker commonScrollPicker) {
            picker = commonScrollPicker;
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public Object getItem(int position) {
            // Example: position 12 with 5 items returns item 12 % 5 = 2. A non-null item list must
            // not be empty, since its size is the divisor.
            return CommonScrollPicker.getItems(picker) == null ? null : CommonScrollPicker.getItems(picker).get(position % CommonScrollPicker.getItems(picker).size());
        }

        @Override
        public long getItemId(int position) {
            // Ids repeat every items-size positions; with no items, the position itself is the id.
            return CommonScrollPicker.getItems(picker) == null ? position : position % CommonScrollPicker.getItems(picker).size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView;
            if (convertView == null) {
                textView = new TextView(picker.getContext());
                // getDimension already returns pixels, hence the pixel unit.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, picker.getContext().getResources().getDimension(R.dimen.dp_16));
                textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, CommonScrollPicker.getItemHeight(picker)));
                textView.setGravity(Gravity.CENTER);
            } else {
                textView = (TextView) convertView;
            }
            if (CommonScrollPicker.getItems(picker) != null) {
                textView.setText(CommonScrollPicker.getItems(picker).get(position % CommonScrollPicker.getItems(picker).size()));
            }
            return textView;
        }
    }
