/*
 * Comparator that orders views by Y translation, with the largest first.
 */
package unnamed;

import android.view.View;

import java.util.Comparator;

public class ViewPositionComparator
        implements Comparator
{

    public ViewPositionComparator()
    {
    }

    /**
     * Both arguments are cast to View, so any other type throws ClassCastException.
     */
    public int compare(Object x0, Object x1)
    {
        return compareByTranslation((View)x0, (View)x1);
    }

    // Views with the larger translation come first.
    public int compareByTranslation(View v1, View v2)
    {
        float yt1 = ViewUtils3.getTranslationY(v1);
        float yt2 = ViewUtils3.getTranslationY(v2);
        // Example: translations 12 and 5 return -1, which puts the view at 12 first; equal values
        // or NaN return 0.
        if (yt1 > yt2)
        {
            return -1;
        }
        if (yt1 < yt2)
        {
            return 1;
        } else
        {
            return 0;
        }
    }
}
