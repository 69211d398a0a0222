// Stand-in for com.qihoo360.torch.IFileProviderAdapter: gives the Torch ad SDK content URIs for files.
package com.qihoo360.torch;

import android.net.Uri;

import java.io.File;

public interface IFileProviderAdapter {
    Uri getUriForFile(File file);
}
