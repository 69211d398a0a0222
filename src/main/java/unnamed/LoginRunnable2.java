/*
 * Runnable that calls the stored launcher's onCreate with its context and null;
 * checkLoginAndPrompt posts it to start login.
 */
package unnamed;

import android.content.Context;

final class LoginRunnable2 implements Runnable {
  final PageLauncher loginHelper;
  final Context context;
  
  LoginRunnable2(PageLauncher helper, Context context)
  {
    this.loginHelper = helper;
    this.context = context;
  }
  
  public void run()
  {
    this.loginHelper.onCreate(this.context, null);
  }
}
