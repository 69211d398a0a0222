/*
 * FrameLayout page that shows one photo from a NewsItemData2 list, either as a zoomable PhotoView
 * or, for .gif URLs, as a GifView fed by a downloaded file, with a spinning loading view and a
 * tap-to-reload fail view on top. bind picks the item and calls loadMedia, which lazily creates
 * the needed child and starts the download or image load. Load callbacks come back as numbered
 * messages through a WeakHandler2 into handleMsg, which toggles the loading and fail views and
 * ignores GIF results for a URL no longer current. Tap and long-click listeners must be set before
 * the first bind, since children copy them only when created.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo360.newssdk.ui.common.GifView;
import com.qihoo360.newssdk.ui.photowall.PhotoView;
import com.qihoo360.newssdk.video.widget.AutoRotateImageView;

import java.io.File;
import java.util.List;

public class PhotoItemView extends FrameLayout implements View.OnClickListener, MessageListener {

	private PhotoView photoView;
	private GifView gifView;
	private LinearLayout failView;
	private AutoRotateImageView loadingView;
	private String currentUrl;
	private PhotoTapListener photoTapListener;
	private OnLongClickListener longClickListener;
	private NewsItemData2 newsItemData;
	private PhotoItem currentItem;
	private ImageSize screenSize;
	/**
	 * Message codes; GifDownloadCallback and ViewLoadingStateListener send the same numbers as
	 * literals, so both sides must change together.
	 */
	private final int msgLoading = 1;
	private final int msgGifReady = 2;
	private final int msgGifFailed = 3;
	private final int msgImageDone = 4;

	/**
	 * Package-visible so the callback classes can obtain messages targeted at this view.
	 */
	WeakHandler2 handler = new WeakHandler2(this);

	public PhotoItemView(Context context) {
		super(context);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenSize = new ImageSize(dm.widthPixels, dm.heightPixels);
		ensureLoadingView();
	}

	public void bind(NewsItemData2 newsItemData, int position) {
		try {
			this.newsItemData = newsItemData;
			// A bad position or null data throws here, and the catch leaves the view showing
			// whatever it had before.
			currentItem = this.newsItemData.photoList.get(position);
			currentUrl = currentItem.imageUrl;
			setTag(currentUrl);
			loadMedia(currentItem.thumbUrl, currentUrl, currentItem.mediaUrl);
		} catch (Throwable e1) {
		}
	}

	private void loadMedia(final String thumbUrl, final String loadUrl, String mediaUrl) {
		try {
			setTag(loadUrl);

			// GIF mode is chosen when either the media URL or the image URL ends in .gif, but the
			// download always fetches the image URL.
			if ((mediaUrl != null && mediaUrl.endsWith(".gif")) || loadUrl.endsWith(".gif")) {
				showGif();
				gifView.setTag(loadUrl);
				// Each load gets a new callback whose messages carry the URL, so handleMsg can
				// tell stale results apart.
				DownloadManager.getInstance().download(getContext(), loadUrl, new GifDownloadCallback(this));

			} else {
				showPhoto();
				photoView.setTag(loadUrl);
				// The item's thumbnail URL serves as the quick preview and the image URL as the
				// full-size source.
				loadImage(photoView, thumbUrl, loadUrl, new ViewLoadingStateListener(this));
			}
		} catch (Throwable e) {
		}
	}


	private void showPhoto() {
		if (gifView != null) {
			gifView.setVisibility(View.GONE);
		}
		if (photoView == null) {
			photoView = new PhotoView(getContext());
			photoView.setOnPhotoTapListener(photoTapListener);
			// Index 0 puts the photo beneath the loading and fail views, which a FrameLayout draws
			// later and so on top.
			addView(photoView, 0);
			if (longClickListener != null) {
				photoView.setOnLongClickListener(longClickListener);
			}
		}
		photoView.setVisibility(View.VISIBLE);
	}

	private void showGif() {
		if (photoView != null) {
			photoView.setVisibility(View.GONE);
		}
		if (gifView == null) {
			gifView = new GifView(getContext());
			gifView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// The GIF view handles its own clicks, which onClick turns into photo taps.
			gifView.setOnClickListener(this);
			addView(gifView, 0);

			if (longClickListener != null) {
				gifView.setOnLongClickListener(longClickListener);
			}
		}
		gifView.setVisibility(View.VISIBLE);
	}

	private void ensureLoadingView() {
		if (loadingView == null) {
			loadingView = new AutoRotateImageView(getContext());
			loadingView.setImageResource(DrawableResources2.newssdk_img_loading);
			LayoutParams frameParams = new LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			frameParams.gravity = Gravity.CENTER;
			loadingView.setLayoutParams(frameParams);
			// Stays hidden until a loading message arrives.
			loadingView.setVisibility(View.GONE);
			addView(loadingView);
		}
	}

	private void showFailView() {
		if (failView == null) {
			failView = new LinearLayout(getContext());
			failView.setOrientation(LinearLayout.VERTICAL);
			failView.setGravity(Gravity.CENTER);
			LayoutParams frameParams = new LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			frameParams.gravity = Gravity.CENTER;
			failView.setLayoutParams(frameParams);
			addView(failView);
			// failure icon
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			imageView.setImageResource(DrawableResources2.newssdk_img_faillogo);
			failView.addView(imageView);
			// reload hint
			TextView textView = new TextView(getContext());
			textView.setTextSize(13);
			textView.setTextColor(Color.parseColor("#505050"));
			LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			textParams.topMargin = DensityUtil.dpToPx(getContext(), 16);
			textView.setLayoutParams(textParams);
			textView.setText(getResources().getString(StringResources.news_img_reload));
			failView.addView(textView);

			// A click anywhere on the fail view retries the load through onClick.
			failView.setOnClickListener(this);
		}
		failView.setVisibility(VISIBLE);
	}

	private void hideFailView() {
		if (failView != null) {
			failView.setVisibility(GONE);
		}
	}

	public NewsItemData2 getNewsItemData() {
		return newsItemData;
	}

	@Override
	public void handleMsg(Message msg) {
		if (msg != null) {
			try {
				switch (msg.what) {
					// Message 1 shows the spinner, blanks the photo and hides any fail view.
					case msgLoading:
						loadingView.setVisibility(VISIBLE);
						photoView.setImageResource(ColorResIds.transparent);
						hideFailView();
						break;

					case msgGifReady:
						loadingView.setVisibility(GONE);
						hideFailView();
						Bundle bundle = (Bundle) msg.obj;
						String fileUrl = bundle.getString("fileUrl");
						// A result for a URL other than the current one is dropped, so a slow
						// download from an earlier bind cannot replace the shown GIF; the spinner
						// still hides.
						if (currentUrl != null && currentUrl.equals(fileUrl)) {
							String filePath = bundle.getString("filePath");
							gifView.setMovieFile(filePath);
							gifView.setRepeatCount(-1); // loop forever
						}
						break;

					case msgGifFailed:
						String url = (String) msg.obj;
						// A failure shows the fail view only for the current URL, and failures of
						// older loads leave everything as it is.
						if (currentUrl != null && currentUrl.equals(url)) {
							loadingView.setVisibility(GONE);
							showFailView();
						}
						break;

					// Completion carries no URL, so it takes effect whichever image finished.
					case msgImageDone:
						loadingView.setVisibility(GONE);
						hideFailView();
						break;

				}
			} catch (Exception e) {
			}
		}
	}

	public void setOnPhotoTapListener(PhotoTapListener listener) {
		photoTapListener = listener;
	}

	@Override
	public void setOnLongClickListener(OnLongClickListener l) {
		longClickListener = l;
	}

	@Override
	public void onClick(View v) {
		if (v == failView) {
			// Without a network the retry is refused with a toast and the fail view stays.
			if (!NetworkUtils3.isNetworkAvailable(getContext())) {
				Toast.makeText(getContext(), getResources().getString(StringResources.net_no_connect_tips), Toast.LENGTH_SHORT).show();
				return;
			}
			// The retry reuses the stored item's thumb and media URLs with the current URL.
			loadMedia(currentItem.thumbUrl, currentUrl, currentItem.mediaUrl);

		} else if (v == gifView) {
			if (photoTapListener != null)
				photoTapListener.onPhotoTap(this, 0, 0);
		}
	}

	/**
	 * Chooses by which URLs are present: if only one of showUrl and originUrl is non-empty, that
	 * one is loaded plainly. Otherwise, including when both are empty, the full image is looked
	 * for in the memory cache and then the disk cache and shown at once. If it is in neither, any
	 * cached thumbnail becomes the fallback while both URLs load.
	 */
	private void loadImage(final ImageView iv, String showUrl, String originUrl, final ImageLoadingListener listener) {

		if (TextUtils.isEmpty(showUrl) && !TextUtils.isEmpty(originUrl)) {
			ImageLoader.getInstance().displayImage(originUrl, iv, ImageOptions.displayOptions, listener);

		} else if (TextUtils.isEmpty(originUrl) && !TextUtils.isEmpty(showUrl)) {
			ImageLoader.getInstance().displayImage(showUrl, iv, ImageOptions.displayOptions, listener);

		} else {
			if (listener != null) {
				// Start is reported by hand because this branch may finish from cache without the
				// loader calling back at all.
				listener.onLoadingStarted(originUrl, iv);
			}

			// look for the full-size image in the memory cache, then in the disk cache
			String key = ImageUrlUtils.buildCacheKey(originUrl, ImageDecodeConfig.create(new ImageViewAware(iv), screenSize));
			// The key combines the URL with a decode size derived from this ImageView and the
			// screen size, so a hit needs an entry cached under that same size.
			Bitmap bitmap = ImageLoader.getInstance().getMemoryCache().get(key);
			if (bitmap == null || bitmap.isRecycled()) {
				File file = ImageLoader.getInstance().getDiskCache().get(originUrl);
				if (file != null && file.exists() && file.length() > 0) {
					try {
						// The file is decoded at full resolution, and any error, OutOfMemoryError
						// included, is caught and leaves bitmap null.
						bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}

			if (bitmap != null && !bitmap.isRecycled()) {
				iv.setImageBitmap(bitmap);
				if (listener != null) {
					// Completion is reported directly because no loader request was made on this
					// path.
					listener.onLoadingComplete(originUrl, iv, bitmap);
				}

			} else {
				// show a cached thumbnail while the full-size image loads
				List<Bitmap> bitmaps = ImageUrlUtils.getRelatedBitmaps(showUrl, ImageLoader.getInstance().getMemoryCache());
				Bitmap showBitmap = null;
				// The first live bitmap among the cached variants of the thumbnail URL is used.
				if (bitmaps != null && bitmaps.size() > 0) {
					for (Bitmap bt : bitmaps) {
						if (bt != null && !bt.isRecycled()) {
							showBitmap = bt;
							break;
						}
					}
				}

				if (showBitmap == null) {
					// The disk cache is tried only when no thumbnail variant was found in memory.
					File file = ImageLoader.getInstance().getDiskCache().get(showUrl);
					if (file != null && file.exists() && file.length() > 0) {
						try {
							showBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
						} catch (Throwable e) {
							e.printStackTrace();
						}
					}
				}

				ImageLoader.getInstance().displayImage(showUrl, iv);
				// The thumbnail is requested first with default options, then the full image with
				// a FallbackLoadingListener that restores showBitmap on start and withholds
				// failures while that bitmap is usable.
				ImageLoader.getInstance().displayImage(originUrl, iv, new FallbackLoadingListener(this, showBitmap, listener));
			}
		}
	}
}
