/*
 * Handles the main-page color config. When the data is within its time range, it inflates the
 * big-picture view if needed, then either downloads the image through BannerImageCallback or, with
 * no image URL, builds a solid-color ClipDrawable from the background color. Null or out-of-range
 * data clears pendingDrawable, so isBigPictureShown stops counting it.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewStub;
import android.widget.ImageView;

import com.qihoo.expressbrowser.cloudconfig.items.MainPageColorModel;

class MainPageColorCallback2 extends JsonResponseHandler<MainPageColorModel.ModelData> {
	
	final MainBannerView owner;
	
	MainPageColorCallback2(MainBannerView mainBannerView) {
		owner = mainBannerView;
	}

	@Override
	public void onSuccess(String url, MainPageColorModel.ModelData data) {
        // Stored before the checks, so isBigPictureShown and updateBigPicture see the new data
        // even when it is out of range.
        owner.colorData = data;
        if(owner.colorData != null && owner.colorData.isInTimeRange()){
            if (owner.bigPictureView == null) {
                ViewStub viewStub = (ViewStub) owner.bannerLayout.findViewById(R.id.stub_bigpicture);
                viewStub.inflate();
                owner.bigPictureView = (ImageView) owner.bannerLayout
                        .findViewById(R.id.iv_bigpicture);
            }
            
            // An image URL takes precedence over a background color; the download result arrives
            // later in BannerImageCallback.
            if (!TextUtils.isEmpty(owner.colorData.getImgUrl())) {
                CacheRequestHelper.enqueue(new GetRequestBuilder().setUrl(owner.colorData.getImgUrl())
                        .setLifecycle(new VisibilityTracker().withContext(owner.context))
                        .setCallback(new BannerImageCallback(this))
                        .setNoMemCache().build());
            } else if (!TextUtils.isEmpty(owner.colorData.getBgColor())){
                try {
                    // An unparsable color string makes Color.parseColor throw, and the catch then
                    // leaves both drawables unchanged.
                    int color = Color.parseColor(owner.colorData.getBgColor());
                    owner.clipDrawable = new ClipDrawable(
                            new ColorDrawable(color),
                            Gravity.TOP, ClipDrawable.VERTICAL);
                    owner.pendingDrawable = owner.clipDrawable;
                    owner.updateBigPicture();
                } catch (Exception e) {
                }
            }
        }else{
            owner.pendingDrawable = null;
        }
	}

	@Override
    public void onFailure(String oldUrl, String url){
        
    }
}
