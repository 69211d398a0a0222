/*
 * Counts quick taps on a view and, at the threshold, shows a long toast with the SDK version,
 * build info and a marker line for each debug, test-environment or demo-mode flag that is on.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/** Shows build and environment info after several quick taps. */
public class DebugToastOnClick implements View.OnClickListener {
   private final int clickInterval;
   private int clickCount;
   private int clickThreshold;
   private long lastClickTime;

   public DebugToastOnClick() {
      this.clickInterval = 1000;
      this.clickCount = 0;
      this.clickThreshold = 5;
   }

   @Override
   public void onClick(View view) {
      long currentTime = System.currentTimeMillis();
      // A tap more than one second after the previous one restarts the count at 0, so six taps
      // each within a second of the last show the toast on the sixth.
      if(currentTime - this.lastClickTime > 1000L) {
         this.clickCount = 0;
         this.lastClickTime = currentTime;
      } else {
         this.lastClickTime = currentTime;
         ++this.clickCount;
         if(this.clickCount >= this.clickThreshold) {
            // Resetting before showing means the next toast needs another full run of taps.
            this.clickCount = 0;
            Context context = view == null?null:view.getContext();
            if(context != null) {
               try {
                  Toast.makeText(context, new StringBuilder().append(SdkVersionInfo.fullVersion).append("\n").append(AppContextHolder.getBuildInfo()).append(SdkParams.isDebug()?"\n:: Debug :: ":"").append(SdkParams.isTestEnv()?"\n:: TestEnv :: ":"").append(SdkParams.isDemoMode()?"\n:: DemoMode :: ":"").toString(), Toast.LENGTH_LONG).show();
               } catch (Exception e) {
                  ;
               }
            }
         }
      }

   }
}
