/*
 * Runs Torch initialization on a daemon thread. It reads the torch app id, installs the CSJ dex if
 * needed, loads the Torch dex and creates the SDK, then registers file and dialog adapters and
 * starts the SDK. Each early exit clears TorchManager.initializing so a later initTorch can retry.
 * On success it marks Torch initialized and dispatches queued tasks to the main or daemon thread.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

final class TorchInitTask implements Runnable {

  final Context context;

  TorchInitTask(Context context) {
    this.context = context;
  }

  @Override public void run() {
    AdLog.printInfo(TorchManager.logTag, "initTorch on logic Thread!");

    String spaceId = AdSpaceManager.getInstance().getAppId("torch");
    if (TextUtils.isEmpty(spaceId)) {
      AdLog.printInfo(TorchManager.logTag, "initTorch empty space id!");

      synchronized (TorchManager.class) {
        TorchManager.initializing = false;
      }
      return;
    }

    if (!CsjInitHelper.isInitialized()) {
      // Its result is ignored, so Torch setup goes on when the CSJ dex is missing.
      CsjInitHelper.installDex(context);
    }

    if (!TorchManager.loadTorchDex(context)) {
      AdLog.printError(TorchManager.logTag, ">>>>>>>>>>>>>>> initProxyFactory failed");

      synchronized (TorchManager.class) {
        TorchManager.initializing = false;
      }
      return;
    }

    TorchManager.fileProvider = new FileUriProvider(context.getApplicationContext());
    TorchManager.torchAd.setFileProviderAdapter(new TorchFileProviderAdapter(this));
    TorchManager.torchAd.setCustomDialog(new TorchCustomDialog(this));
    TorchManager.torchAd.initSdk(context, spaceId, AppContextHolder.debug, false, DeviceInfo.getDeviceId());

    // Flags and the drain change under the TorchManager lock, which runWhenInitialized also holds,
    // so no task can be queued after the drain and then never run.
    synchronized (TorchManager.class) {
      // torch inited
      TorchManager.initializing = false;
      TorchManager.initialized = true;

      // run pending task list
      while (!TorchManager.pendingTasks.isEmpty()) {
        TorchCallbackTask task = TorchManager.pendingTasks.remove(0);
        if (task != null) {
          if (task.postToMain) {
            ThreadHelper.runOnMainDelayed(task, task.startTime);
          } else {
            ThreadHelper.runOnDaemonDelayed(task, task.startTime);
          }
        }
      }
    }
  }
}
