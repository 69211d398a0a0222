/*
 * The callback AdTemplateBase.notifyRemoved uses to request a template's removal.
 */
package unnamed;

import android.os.Bundle;

public interface AdTemplateListener {
	void onAdTemplateRemove(AdTemplateBase template, Bundle extraInfo);
}
