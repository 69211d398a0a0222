/*
 * Receives decoded cover bitmaps for the book list and sets them, in order, as backgrounds of the
 * activity's book views 0 to 2. Afterwards it may swap the refresh button for the book panel, send
 * a popup statistic with the three book names and post a refresh. The books-loading flag is
 * cleared on error, and on success only if the activity is still present.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.qihoo.expressbrowser.chargingprotect.ChargingProtectActivity;
import com.qihoo.expressbrowser.cloudconfig.models.Book;

import java.util.List;

public class ChargingBookCoverCallback extends BitmapListRequestBuilder
{
	final ChargingProtectActivity activity;

    public ChargingBookCoverCallback(ChargingProtectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected void onDecoded(List<String> list, List<Bitmap> list1)
    {
        if(!ChargingProtectActivity.isActivityGone(activity))
        {
        	int i = 0;
            do
            {
                if(i >= list1.size())
                    break;
                // Bitmaps past index 2 match no case and are ignored. Fewer than three bitmaps
                // update only the first views.
                switch(i)
                {
                case 0:
                	ChargingProtectActivity.getBookView(activity, 0).setBackground(new BitmapDrawable(list1.get(i)));
                    break;

                case 1:
                	ChargingProtectActivity.getBookView(activity, 1).setBackground(new BitmapDrawable(list1.get(i)));
                    break;

                case 2:
                	ChargingProtectActivity.getBookView(activity, 2).setBackground(new BitmapDrawable(list1.get(i)));
                    break;
                }
                i++;
            } while(true);
            // The panel is shown when isNotAdType2(0) is false, or when the first news view's tag
            // is the Integer 21.
            if(!activity.isNotAdType2(0) || (ChargingProtectActivity.getNewsView1(activity).getTag() instanceof Integer) && ((Integer)ChargingProtectActivity.getNewsView1(activity).getTag()).intValue() == 21)
            {
            	ChargingProtectActivity.getRefreshButton(activity).setVisibility(View.GONE);
                ChargingProtectActivity.getBookPanel(activity).setVisibility(View.VISIBLE);
                // The statistic needs exactly three books, the count that BookRankManager.getBooks
                // hands out.
                if(ChargingProtectActivity.getBookList(activity) != null && ChargingProtectActivity.getBookList(activity).size() == 3)
                    ChargeNovelStats.trackPopup(AppContext.context, ChargingProtectActivity.getBookList(activity).get(0).getName(), ChargingProtectActivity.getBookList(activity).get(1).getName(), ChargingProtectActivity.getBookList(activity).get(2).getName());
                ChargingProtectActivity.postRefresh(activity);
            }
            ChargingProtectActivity.setBooksLoading(activity, false);
        }
    }

    @Override
    protected void onError(List<String> list, String s)
    {
        // Only the flag is reset; each book view keeps its old background.
        ChargingProtectActivity.setBooksLoading(activity, false);
    }
}
