/*
 * Answers Torch's file Uri requests through TorchManager.fileProvider, which TorchInitTask sets
 * before registering this adapter.
 */
package unnamed;

import android.net.Uri;

import com.qihoo360.torch.IFileProviderAdapter;

import java.io.File;

class TorchFileProviderAdapter implements IFileProviderAdapter {

  final TorchInitTask initTask;

  TorchFileProviderAdapter(TorchInitTask initTask) {
    this.initTask = initTask;
  }

  @Override
  public Uri getUriForFile(File file) {
    return TorchManager.fileProvider.getUriForFile(file);
  }
}
