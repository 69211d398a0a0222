/*
 * Returns 1 for a right-to-left locale and 0 otherwise, using the platform call on API 17 and
 * later.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

public final class LayoutDirectionUtil{
  private static final Locale EMPTY_LOCALE = new Locale("", "");

  public static int getLayoutDirection(Locale locale) {
      int layoutDirection = 0;
      if (Build.VERSION.SDK_INT >= 17) {
          layoutDirection = TextUtils.getLayoutDirectionFromLocale(locale);
      } else {
          // A null locale or the empty locale counts as left-to-right.
          if (locale == null || locale.equals(EMPTY_LOCALE)) {
              return layoutDirection;
          }
          // When the likely script is known it decides the result: Arab or Hebr gives 1, and any
          // other script gives 0.
          String script = IcuLocaleCompat.maximizeAndGetScript(locale);
          if (script == null) {
              layoutDirection = getDirectionFromName(locale);
          } else if (script.equalsIgnoreCase("Arab") || script.equalsIgnoreCase("Hebr")) {
              layoutDirection = 1;
          }
      }
      return layoutDirection;
  }

  private static int getDirectionFromName(Locale locale) {
      // Looks at the first character of the locale's name in its own language. Directionality
      // values 1 and 2 are Character's right-to-left classes, so a name written in Hebrew letters
      // gives 1.
      switch (Character.getDirectionality(locale.getDisplayName(locale).charAt(0))) {
          case 1:
          case 2:
              return 1;
          default:
              return 0;
      }
  }
}
