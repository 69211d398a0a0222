/*
 * Reads an ImageView's XML attributes and tries to show its src and background resources as GIF
 * drawables. When that fails, it reports the resource id instead. loadAttributes drives the flow:
 * for each of the two android attributes it resolves the id and attempts the GIF load. It then
 * bundles the ids with the animated flag from the view's styled attributes into GifAttributes. The
 * setters return whether a GIF drawable was installed.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;

public final class GifViewHelper {
   public static GifAttributes loadAttributes(ImageView view, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      GifAttributes attributes;
      // Without attributes, or in the layout editor, nothing is loaded and every value defaults to
      // 0 or false.
      if (attrs == null || view.isInEditMode()) {
         attributes = new GifAttributes(0, 0, false);
      } else {
         int srcId = resourceIdFromAttribute(view, attrs, true);
         int backgroundId = resourceIdFromAttribute(view, attrs, false);
         boolean animatedFlag = readAnimatedFlag(view, attrs, defStyleAttr, defStyleRes);
         attributes = new GifAttributes(srcId, backgroundId, animatedFlag);
      }

      return attributes;
   }

   // Returns the resource id only when it could not be set as a GIF drawable, otherwise 0.
   private static int resourceIdFromAttribute(ImageView view, AttributeSet attrs, boolean isSrc) {
      int resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", isSrc ? "src" : "background", 0);
      // Only drawable or raw resources are attempted; other types, or the 0 returned for a missing
      // attribute, give 0.
      if (resId > 0) {
         String typeName = view.getResources().getResourceTypeName(resId);
         if (("drawable".equals(typeName) || "raw".equals(typeName)) && !setResourceDrawable(view, isSrc, resId)) {
            return resId;
         }
      }

      return 0;
   }

   @TargetApi(16)
   public static boolean setResourceDrawable(ImageView view, boolean isSrc, int resId) {
      Resources resources = view.getResources();

      // Load and lookup failures are swallowed and reported as false, so the caller can fall back
      // to the plain resource id.
      try {
         if (resources != null) {
            GifDecoder drawable = new GifDecoder(resources, resId);
            if (isSrc) {
               view.setImageDrawable(drawable);
            } else if (Build.VERSION.SDK_INT >= 16) {
               view.setBackground(drawable);
            } else {
               view.setBackgroundDrawable(drawable);
            }
            return true;
         }
      } catch (IOException e) {
      } catch (Resources.NotFoundException e) {
      }

      return false;
   }

   static boolean readAnimatedFlag(View view, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      TypedArray array = view.getContext().obtainStyledAttributes(attrs, ResourceIds.GifView, defStyleAttr, defStyleRes);
      boolean flag = array.getBoolean(2, false);
      // The TypedArray must be recycled after reading. The flag at index 2 of the GifView
      // styleable defaults to false.
      array.recycle();
      return flag;
   }

   public static boolean setUriDrawable(ImageView view, Uri uri) {
      boolean result;
      // A null uri or an IOException while decoding both yield false and leave the view's drawable
      // unchanged.
      if (uri != null) {
         try {
            view.setImageDrawable(new GifDecoder(view.getContext().getContentResolver(), uri));
            result = true;
            return result;
         } catch (IOException e) {
            ;
         }
      }

      result = false;
      return result;
   }
}
