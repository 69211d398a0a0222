/*
 * Recycler holder for a title row. It finds its TextView once, and setText skips null or unchanged
 * text, so rebinding the same title leaves the view alone.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public class TitleViewHolder extends RecyclerHolder {

        public TextView titleView;
        public String text;

        public TitleViewHolder(View convertView) {
            super(convertView);
            this.titleView = (TextView) convertView.findViewById(ResourceIds3.webnative_tag_title);
        }

        public void setText(String text) {
            if (text != null && !text.equals(this.text)) {
                this.titleView.setText(text);
                this.text = text;
            }
        }
    }
