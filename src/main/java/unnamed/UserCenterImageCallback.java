/*
 * Shows a loaded avatar, or falls back to a placeholder, holding both views through weak
 * references so the callback does not keep them alive. If either view is gone, nothing changes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

import com.qihoo.expressbrowser.settings.UserCenterSettingPreference;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

import java.lang.ref.WeakReference;

/**
 * 头像图片加载回调，同时控制占位图显示
 *
 */
public class UserCenterImageCallback extends BitmapRequestBuilder {
	
	final UserCenterSettingPreference settingPreference;
	
	final WeakReference imageViewRef;
	
	final WeakReference placeholderRef;
	
	public UserCenterImageCallback(UserCenterSettingPreference settingPreference, WeakReference imageViewRef, WeakReference placeholderRef) {
		this.settingPreference = settingPreference;
		this.imageViewRef = imageViewRef;
		this.placeholderRef = placeholderRef;
	}

	@Override
	protected void onDecoded(String url, Bitmap b) {
		ImageView imageView = (ImageView) imageViewRef.get();
		ImageView placeholder = (ImageView) placeholderRef.get();
		if (imageView != null && placeholder != null) {
			placeholder.setVisibility(View.GONE);
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageBitmap(b);
			// 夜间模式，头像设置蒙层
			if (ThemeManager.getInstance().isNightMode()) {
				int color = imageView.getContext().getResources().getColor(R.color.mask_color);
				imageView.clearColorFilter();
				imageView.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
			}
		}
	}

	@Override
	protected void onError(String url, String reason) {
		ImageView placeholder = (ImageView) placeholderRef.get();
		ImageView imageView = (ImageView) imageViewRef.get();
		// image and placeholder both come from placeholderRef, so they are the same view, and the
		// drawable below goes onto the placeholder.
		ImageView image = (ImageView) placeholderRef.get();
		if (image != null && placeholder != null && imageView != null) {
			placeholder.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.GONE);
			ThemeModel theme = ThemeManager.getInstance().getCurrentTheme();
			// Display types 1 and 3 get the standard default avatar and type 4 gets the surface
			// variant. Any other type keeps whatever drawable the placeholder already had.
			switch (theme.getDisplayType()) {
			case 1:
				image.setImageResource(R.drawable.usercenter_default_avatar);
				break;

			case 3:
				image.setImageResource(R.drawable.usercenter_default_avatar);
				break;

			case 4:
				image.setImageResource(R.drawable.usercenter_default_avatar_surface);
				break;
			}
		}
	}
}
