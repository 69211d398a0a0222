/*
 * Decodes a drawable resource and sets it as a view's background. Both loadDrawable calls pass a
 * ViewBackgroundCallback to loadDrawableWithCallback, which asks isResourcePicture whether the
 * resource is an image file rather than a color or an XML drawable. Image files are decoded to
 * RGB_565 bitmaps, at full size or downsampled to the host view's current size, and kept in
 * resourceCache by resource id; nine-patch images are reloaded through Resources.getDrawable
 * instead. releaseResources recycles the cached bitmaps and nulls resources and the cache, after
 * which each load returns early.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

public class DrawableLoader {

  private Resources resources;

  public DrawableLoader(Resources resources) {
    this.resources = resources;
    resourceCache = new LongSparseArray2<>();
  }

  /**
   * Returns without a callback when the view or resources is null or resId is negative;
   * isNeedOptResource picks the decode scaled to the view's size.
   */
  public void loadDrawable(View mDrawableHost, int resId, boolean isNeedOptResource) {
    if (mDrawableHost == null || resources == null || resId < 0) {
      return;
    }
    loadDrawableWithCallback(mDrawableHost, resId, isNeedOptResource, new ViewBackgroundCallback(this));
  }

  public void loadDrawable(View mDrawableHost, int resId) {
    loadDrawable(mDrawableHost, resId, false);
  }

  private void loadDrawableWithCallback(View mDrawableHost, int resId, boolean isNeedOptResource, ResultCallback3<View, Drawable> callback) {
    AppLogger.verbose("DecodeDrawableHelper", "#loadDrawable : resId = " + resId);
    if (mDrawableHost == null || resources == null || resId < 0) {
      return;
    }
    // Stays null on any Exception or Error, including OutOfMemoryError, and then the callback is
    // not run, so the view keeps its old background.
    Drawable d = null;
    try {
      if (isResourcePicture(resId)) { // 特殊处理图片
        AppLogger.verbose("DecodeDrawableHelper", "#loadDrawable : [isResourcePicture]");
        Bitmap mBitmap = null;
        if (isNeedOptResource) {
          mBitmap = decodeSampledBitmap(mDrawableHost, resId);
        } else {
          mBitmap = decodeBitmap(resId);
        }
        // A bitmap carrying a nine-patch chunk is recycled and reloaded through
        // Resources.getDrawable, which builds a stretchable nine-patch drawable; the recycled
        // bitmap stays in resourceCache until a later decode finds it recycled and drops it.
        if (isNinePatch(mBitmap)) {
          if (!mBitmap.isRecycled()) {
            mBitmap.recycle();
          }
          d = resources.getDrawable(resId);
        } else {
          d = new BitmapDrawable(resources, mBitmap);
        }
      } else {
        AppLogger.verbose("DecodeDrawableHelper", "#loadDrawable : [is NOT ResourcePicture]");
        d = resources.getDrawable(resId);
      }
    } catch (Exception e) {
      AppLogger.verbose("DecodeDrawableHelper", "#loadDrawable : [Exception]" + e.getMessage());
      d = null;
    } catch (Error e) {
      AppLogger.verbose("DecodeDrawableHelper", "#loadDrawable : [Error]" + e.getMessage());
      d = null;
    }
    if (callback != null && d != null) {
      callback.onDrawableReady(mDrawableHost, d);
    }
  }

  private boolean isNinePatch(Bitmap mBitmap) {
    boolean result = false;
    if (mBitmap != null) {
      result = NinePatch.isNinePatchChunk(mBitmap.getNinePatchChunk());
      AppLogger.verbose("DecodeDrawableHelper", "#loadDrawable : [checkNinePatch]" + result);
    }
    return result;
  }

  /**
   * Keyed only by resource id and shared by both decode methods, so whichever decode ran first
   * supplies the bitmap to later calls of either, whatever size was requested.
   */
  private LongSparseArray2<Bitmap> resourceCache;

  /**
   * Decodes the resource downsampled toward the host view's width and height, returning a cached
   * bitmap when one is still usable.
   */
  private Bitmap decodeSampledBitmap(View mDrawableHost, int resId) {
    if (resources == null || resId < 0) {
      return null;
    }
    Bitmap result = null;
    if (resourceCache != null) {
      Bitmap mCacheBitmap = resourceCache.get(resId);
      if (mCacheBitmap != null) {
        AppLogger.verbose("DecodeDrawableHelper", "#decodeSampledBitmapFromResource : ResourceCache -- Hit !!!");
        // An entry can be recycled by the nine-patch path or by releaseResources; it is then
        // deleted and decoded again.
        if (!mCacheBitmap.isRecycled()) {
          return mCacheBitmap;
        } else {
          AppLogger.verbose("DecodeDrawableHelper", "#decodeSampledBitmapFromResource : ResourceCache -- Hit But Recycled !!!");
          resourceCache.delete(resId);
        }
      }
    }
    // A view that has not been laid out yet has zero size, so no sample size can be computed and
    // the full image is decoded instead.
    if (mDrawableHost == null || mDrawableHost.getWidth() == 0 || mDrawableHost.getHeight() == 0) {
      result = decodeBitmap(resId);
    } else {
      int mReqWidth = mDrawableHost.getWidth(), mRreqHeight = mDrawableHost.getHeight();
      try {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options1 = new BitmapFactory.Options();
        // The first pass only reads the image size into outWidth and outHeight, without allocating
        // pixels.
        options1.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options1);
        // Calculate inSampleSize
        options1.inSampleSize = calculateInSampleSize(options1, mReqWidth, mRreqHeight);
        // Asks for 16-bit pixels, half the memory of the 32-bit default; if either pass throws,
        // result stays null.
        options1.inPreferredConfig = Bitmap.Config.RGB_565;
        AppLogger.verbose("DecodeDrawableHelper", "#decodeSampledBitmapFromResource : resId = " + resId + " , inSampleSize = " + options1.inSampleSize);
        // Decode bitmap with inSampleSize set
        options1.inJustDecodeBounds = false;
        result = BitmapFactory.decodeResource(resources, resId, options1);
        resourceCache.put(resId, result);
      } catch (Exception e) {
      } catch (Error e) {
      }
    }
    return result;
  }

  /**
   * Decodes the full-size resource as RGB_565, reusing a cached bitmap that is not recycled, and
   * caches only non-null results.
   */
  private Bitmap decodeBitmap(int resId) {
    if (resources == null || resId < 0) {
      return null;
    }
    Bitmap result = null;
    if (resourceCache != null) {
      Bitmap mCacheBitmap = resourceCache.get(resId);
      if (mCacheBitmap != null) {
        AppLogger.verbose("DecodeDrawableHelper", "#decodeSampledBitmapFromResource : ResourceCache -- Hit !!!");
        if (!mCacheBitmap.isRecycled()) {
          return mCacheBitmap;
        } else {
          AppLogger.verbose("DecodeDrawableHelper", "#decodeSampledBitmapFromResource : ResourceCache -- Hit But Recycled !!!");
          resourceCache.remove(resId);
        }
      }
    }
    BitmapFactory.Options opt = new BitmapFactory.Options();
    opt.inPreferredConfig = Bitmap.Config.RGB_565;
    try {
      result = BitmapFactory.decodeResource(resources, resId, opt);
    } catch (OutOfMemoryError e) {
      // On OutOfMemoryError requests a garbage collection and tries once more; a second failure
      // yields null.
      System.gc();
      AppLogger.verboseFormatted("DecodeDrawableHelper", "decodeResource: out of memory, causing gc...");
      try {
        result = BitmapFactory.decodeResource(resources, resId, opt);
      } catch (OutOfMemoryError er) {
        AppLogger.verboseFormatted("DecodeDrawableHelper", "decodeResource: still no memory after gc...");
        result = null;
      }
    }
    if (result != null) {
      resourceCache.put(resId, result);
    }
    return result;
  }

  /**
   * setBackground exists only from API 16 (Jelly Bean), so older versions use
   * setBackgroundDrawable.
   */
  void setViewBackground(View view, Drawable drawable) {
    if (view != null) {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
        view.setBackgroundDrawable(drawable);
      } else {
        view.setBackground(drawable);
      }
    }
  }

  /**
   * 计算图片的缩放值
   */
  public static int calculateInSampleSize(final BitmapFactory.Options options, int reqWidth,
      int reqHeight) {
    // Raw height and width of image
    int inSampleSize = 1;
    // Returns 1 for null options or an image no larger than the request, otherwise the rounded
    // smaller of the two size ratios. For a 1200x600 image and a 400x400 request, width ratio 3
    // and height ratio round(1.5)=2 give 2. reqWidth and reqHeight must be nonzero, which
    // decodeSampledBitmap ensures.
    if (options == null) {
      return inSampleSize;
    }
    final int height = options.outHeight;
    final int width = options.outWidth;

    if (height > reqHeight || width > reqWidth) {
      // Calculate ratios of height and width to requested height and width
      final int heightRatio = Math.round((float) height / (float) reqHeight);
      final int widthRatio = Math.round((float) width / (float) reqWidth);

      // Choose the smallest ratio as inSampleSize value
      inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
    }

    return inSampleSize;
  }

  /**
   * Resolves the value, following references, and treats it as an image file unless it is a color
   * or its file name ends in .xml; res/drawable/bg.png gives true and res/drawable/bg.xml gives
   * false.
   */
  private boolean isResourcePicture(int resId) {
    Boolean result = false;
    AppLogger.verbose("DecodeDrawableHelper", "#isResourcePicture : resId = " + resId);
    if (resources == null || resId < 0) {
      return result;
    }
    TypedValue value = new TypedValue();
    // An unknown id makes getValue throw Resources.NotFoundException, which
    // loadDrawableWithCallback catches.
    resources.getValue(resId, value, true);
    AppLogger.verbose("DecodeDrawableHelper", "#isResourcePicture : resId = " + resId + ", file = " + value.string);
    if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
      AppLogger.verbose("DecodeDrawableHelper", "#isResourcePicture : resId = " + resId + " -- isColorDrawable!!!"); // isColorDrawable
      result = false;
    } else if (!TextUtils.isEmpty(value.string) && value.string.toString().endsWith(".xml")) {
      result = false;
    } else {
      result = true;
    }
    return result;
  }

  /**
   * Recycles every cached bitmap, including ones already shown as backgrounds, so call it only
   * when those views no longer draw them. A failure while recycling is logged and the fields are
   * still cleared.
   */
  public void releaseResources() {
    try {
      if (resourceCache != null) {
        for (int i = 0; i < resourceCache.size(); ++i) {
          Bitmap bitmap = resourceCache.valueAt(i);
          if (bitmap == null || bitmap.isRecycled()) {
            continue;
          }
          bitmap.recycle();
        }
        resourceCache.clear();
      }
    } catch (Exception e) {
      AppLogger.verbose("DecodeDrawableHelper", "#releaseSrc have exception:" + e.getMessage() + " -- !!!");
    }
    resources = null;
    resourceCache = null;
  }
}
