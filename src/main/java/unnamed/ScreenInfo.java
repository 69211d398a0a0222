/*
 * Carries density, screen size and a data string between a Bundle and live display metrics.
 * toBundle leaves out null and zero fields and fromBundle reads missing ones back as null or 0, so
 * a round trip keeps the same values.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

class ScreenInfo {
  String data;
  float density; // 密度
  int screenWidth, screenHeight;

  static ScreenInfo fromBundle(Bundle bundle) {
    // A null bundle gives an empty instance with null data and zero numbers.
    if(bundle == null) return new ScreenInfo();

    ScreenInfo screenInfo = new ScreenInfo();

    screenInfo.data = bundle.getString("dataString");
    screenInfo.density = bundle.getFloat("density");
    screenInfo.screenWidth = bundle.getInt("screenWidth");
    screenInfo.screenHeight = bundle.getInt("screenHeight");

    return screenInfo;
  }

  boolean readDisplayMetrics(Context context) {
    WindowManager wm = (WindowManager) (context.getSystemService(Context.WINDOW_SERVICE));
    if (wm == null) {
      // Without a WindowManager the method returns false and leaves the fields unchanged.
      return false;
    }

    DisplayMetrics dm = new DisplayMetrics();
    wm.getDefaultDisplay().getMetrics(dm);
    density = dm.density;
    // Width is always the longer side and height the shorter, so portrait 1080 × 1920 and
    // landscape both give 1920 × 1080.
    screenWidth = Math.max(dm.widthPixels, dm.heightPixels);
    screenHeight = Math.min(dm.widthPixels, dm.heightPixels);
    return true;
  }

  Bundle toBundle() {
    Bundle bundle = new Bundle();
    if(null != data) bundle.putString("dataString", data);
    if(density != 0f) bundle.putFloat("density", density);
    if(screenHeight != 0) bundle.putInt("screenHeight", screenHeight);
    if(screenWidth != 0) bundle.putInt("screenWidth", screenWidth);
    return bundle;
  }
}
