/*
 * Theme-aware layout that holds a single text view. It inflates its layout into itself, colours
 * the text for day or night at construction, and recolours it on each onThemeChanged. getText
 * returns an empty string instead of null when the view has no text.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.qihoo.expressbrowser.browser.mso.ThemeRelativeLayout;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

public class CreditTextLayout extends ThemeRelativeLayout {
    private TextView textView;

    public CreditTextLayout(Context context) {
        super(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.credit_text_layout, this);
        this.textView = ((TextView)findViewById(R.id.credit_text));
        updateTextColor(ThemeManager.getInstance().isNightMode());
    }

    /**
     * The early return stops the day colour from replacing the night colour just set.
     */
    private void updateTextColor(boolean isNight) {
        if (isNight)
        {
            this.textView.setTextColor(getResources().getColor(R.color.Grey_700_night));
            return;
        }
        this.textView.setTextColor(getResources().getColor(R.color.Grey_800));
    }

    public String getText()
    {
        String text = "";
        if (this.textView.getText() != null) {
            text = this.textView.getText().toString();
        }
        return text;
    }

    public void setText(CharSequence text)
    {
        this.textView.setText(text);
    }

    @Override
    public void onThemeChanged(ThemeModel themeModel)
    {
        // Uses the flag of the new theme model instead of ThemeManager, so the colour follows the
        // theme being applied.
        updateTextColor(themeModel.isNightTheme());
    }
}
