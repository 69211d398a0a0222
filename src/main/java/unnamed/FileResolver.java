/*
 * Resolves a given Uri to a File; implementations decide the mapping.
 */
package unnamed;

import android.net.Uri;

import java.io.File;

public interface FileResolver {
   File resolveFile(Uri uri);
}
